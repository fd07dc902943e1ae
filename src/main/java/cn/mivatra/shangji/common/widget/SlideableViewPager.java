/*
 * ViewPager that reports, for a direction code, whether it can still page that way: code 0 unless
 * on the first page, code 1 unless on the last, and never for any other code.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;

public class SlideableViewPager extends ViewPager implements DispatchChildListView.ChildSlideable {

    public SlideableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean isSlideable(int from) {
        boolean result = false;
        int cur = getCurrentItem();
        // With no adapter, max stays 0, so code 1 on page 0 compares 0 with -1 and returns true.
        int max = 0;
        if (getAdapter() != null) {
            max = getAdapter().getCount();
        }
        switch (from) {
        case 0:
            // slideable unless on the first page
            result = cur != 0;
            break;
        case 1:
            // slideable unless on the last page
            result = cur != max - 1;
            break;
        default:
            result = false;
            break;
        }
        return result;
    }

}

/*
 * Adds no behavior: the three constructors pass context, attributes and default style to the
 * same-named list view in the shared widget package, which does the dispatching to child views.
 */
package cn.mivatra.shangji.common.widget.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向滑动交给登记过的子控件（ChildSlideable）的ListView，
 * 与新版的 cn.mivatra.wireless.common.widget.pullrefreshview.DispatchChildListView 相同
 */
public class DispatchChildListView extends cn.mivatra.wireless.common.widget.pullrefreshview.DispatchChildListView {

    public DispatchChildListView(Context context) {
        super(context);
    }

    public DispatchChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

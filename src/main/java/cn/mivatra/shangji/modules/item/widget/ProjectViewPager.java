/*
 * A ViewPager whose height follows its current page's content instead of the height its parent
 * offers.
 */
package cn.mivatra.shangji.modules.item.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ProjectViewPager extends ViewPager{

	public ProjectViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public ProjectViewPager(Context context) {
		super(context);
	}

	// Sizes the pager to the measured height of the page tagged with the current item index
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Pages must be tagged with their integer position for this lookup. If none matches, the
		// parent's own height spec is used unchanged.
		View mCurrentView = findViewWithTag(getCurrentItem());
	    if (mCurrentView != null) {
	      // UNSPECIFIED lets the page report its full natural height, which EXACTLY then imposes
	      // on the pager.
	      mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
	          MeasureSpec.UNSPECIFIED));
	      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
	          mCurrentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
	    }
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

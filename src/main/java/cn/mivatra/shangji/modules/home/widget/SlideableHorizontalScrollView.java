/*
 * Horizontal scroll view that takes part in DispatchChildListView's ChildSlideable checks.
 */
package cn.mivatra.shangji.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;

public class SlideableHorizontalScrollView extends HorizontalScrollView implements DispatchChildListView.ChildSlideable
{
	public SlideableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public SlideableHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SlideableHorizontalScrollView(Context context)
	{
		super(context);
	}

	@Override
	public boolean isSlideable(int direction)
	{
		// Ignores direction and returns true for every value, so it always reports that it can
		// slide.
		return true;
	}

}

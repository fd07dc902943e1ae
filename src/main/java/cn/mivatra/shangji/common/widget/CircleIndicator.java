/*
 * Draws one dot per page of a bound ViewPager and highlights the current page. It reads the page
 * count from the pager's adapter each time it is measured or drawn, and it redraws when a page is
 * selected. Nothing is drawn until setViewPager is called.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.mivatra.shangji.common.util.ScreenUtil;

/**
 * ViewPager的圆点指示器：每页一个圆点，当前页的圆点高亮
 */
public class CircleIndicator extends View {

	private ViewPager viewPager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int radius;
	private int spacing;
	private int normalColor = 0x88FFFFFF;
	private int selectedColor = Color.WHITE;

	public CircleIndicator(Context context) {
		super(context);
		init(context);
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The dot radius is 3 dp and the gap between dots is 8 dp, converted to pixels once, at
		// construction.
		radius = ScreenUtil.dip2px(context, 3);
		spacing = ScreenUtil.dip2px(context, 8);
	}

	/**
	 * 绑定ViewPager，翻页时刷新圆点
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		// The width depends on the page count, so binding a pager needs a new layout as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		if (viewPager == null) {
			return 0;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// With 3 pages, a radius of 9 px and a spacing of 24 px, the width is 3*18 + 2*24 = 102 px
		// plus padding; resolveSize then applies the parent's constraint.
		int width = getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * spacing;
		int height = getPaddingTop() + getPaddingBottom() + radius * 2;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		int current = viewPager.getCurrentItem();
		int total = count * radius * 2 + (count - 1) * spacing;
		// The row is centered in the full width, and padding is not used here. For a view 200 px
		// wide and a row of 102 px, the dot centers are at 58, 100 and 142.
		float startX = (getWidth() - total) / 2f + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? selectedColor : normalColor);
			canvas.drawCircle(startX + i * (radius * 2 + spacing), cy, radius, paint);
		}
	}
}

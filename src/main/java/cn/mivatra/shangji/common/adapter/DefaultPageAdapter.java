/*
 * Lets a ViewPager show a fixed list of views that the caller has already built, one view per
 * page. Each page is keyed by the view object itself, so adding it in instantiateItem and removing
 * it in destroyItem let the same view be shown again later.
 */
package cn.mivatra.shangji.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组View为页面的ViewPager适配器（广告条等）
 */
public class DefaultPageAdapter extends PagerAdapter {

	private List<View> views;

	public DefaultPageAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives a pager with no pages.
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

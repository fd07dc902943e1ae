/*
 * Serves pages from a fragment list fixed at construction. The page count is the list size, and
 * each position returns the fragment at that index, so the list order is the page order.
 */
package cn.mivatra.shangji.user.adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我的收藏：项目、资讯两页
 */
public class CollectionFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public CollectionFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

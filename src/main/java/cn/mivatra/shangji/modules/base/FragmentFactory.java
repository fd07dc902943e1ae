/*
 * Hands out one fragment per bottom-tab index and caches each in a static map of soft references.
 * Later calls return the same instance until the collector clears it under memory pressure. The
 * map is shared by every caller in the process.
 */
package cn.mivatra.shangji.modules.base;

import android.support.v4.app.Fragment;

import cn.mivatra.shangji.modules.cata.CataFragment;
import cn.mivatra.shangji.modules.home.HomeFragment;
import cn.mivatra.shangji.modules.more.MoreFragment;
import cn.mivatra.shangji.modules.search.SearchFragment;
import cn.mivatra.shangji.news.NewsFregment;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 旧版主页底部标签对应的Fragment
 */
public class FragmentFactory {
	/** 创业商机 */
	public static final int HOME = 1;
	/** 商机分类 */
	public static final int CATA = 2;
	/** 商机资讯 */
	public static final int NEWS = 3;
	/** 我的 */
	public static final int USER = 4;
	/** 搜商机 */
	public static final int SEARCH = 5;

	private static HashMap<Integer, SoftReference<Fragment>> mHashMap = new HashMap<Integer, SoftReference<Fragment>>();

	public static Fragment getInstanceByIndex(int index) {
		SoftReference<Fragment> sr = mHashMap.get(index);
		Fragment fragment = null;

		if (sr != null && sr.get() != null) {
			return sr.get();
		} else {
			// A missing or cleared entry creates a new fragment and overwrites its map slot; for
			// example, index 3 builds NewsFregment. An index outside 1 to 5 returns null and
			// stores nothing.
			switch (index) {
			case HOME:
				fragment = new HomeFragment();
				mHashMap.put(index, new SoftReference<Fragment>(fragment));
				break;
			case CATA:
				fragment = new CataFragment();
				mHashMap.put(index, new SoftReference<Fragment>(fragment));
				break;
			case NEWS:
				fragment = new NewsFregment();
				mHashMap.put(index, new SoftReference<Fragment>(fragment));
				break;
			case USER:
				fragment = new MoreFragment();
				mHashMap.put(index, new SoftReference<Fragment>(fragment));
				break;
			case SEARCH:
				fragment = new SearchFragment();
				mHashMap.put(index, new SoftReference<Fragment>(fragment));
				break;
			}
		}
		return fragment;
	}
}

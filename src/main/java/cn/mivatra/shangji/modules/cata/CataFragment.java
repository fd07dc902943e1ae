/*
 * Builds the category screen as one header view that loads its own local data and becomes the
 * fragment's whole layout, tells the push agent the app has started, and marks the page's start
 * and end for analytics as the fragment resumes and pauses.
 */
package cn.mivatra.shangji.modules.cata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.cata.widget.CataHeaderView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class CataFragment extends ZwBaseFragment {

	// 头视图
	private CataHeaderView mHeaderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHeaderView = new CataHeaderView(getActivity());
		mHeaderView.loadLocalData();
		PushAgent.getInstance(getActivity()).onAppStart();
		return mHeaderView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("CataFragment"); // 统计页面
    }
    
    @Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CataFragment"); // 结束页面统计
	}
}

/*
 * Builds the user-center page as a single header view and keeps it in step with the login state.
 * onCreateView creates the MoreHeaderView and hands it to UserInfoMation. Each later onResume asks
 * UserInfoMation to redraw for the logged-in or logged-out case. onResume and onPause bracket the
 * page for Umeng page statistics.
 */
package cn.mivatra.shangji.modules.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;
import cn.mivatra.shangji.modules.more.widget.MoreHeaderView;
import cn.mivatra.shangji.user.common.UserInfoMation;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 我的：用户中心（登录、收藏、留言、浏览历史、奖品、设置）
 */
public class MoreFragment extends ZwBaseFragment {

	// 头视图
	private MoreHeaderView mHeaderView;
	// 用户中心
	private UserInfoMation userInfoMation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHeaderView = new MoreHeaderView(getActivity());
		// Created here rather than in onResume, so it stays null until a view exists; the null
		// check in onResume relies on that.
		userInfoMation = new UserInfoMation(getActivity(), mHeaderView);
		PushAgent.getInstance(getActivity()).onAppStart();
		return mHeaderView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreFragment"); // 统计页面
		// MainActivity 切换标签时会在视图创建前调用 onResume
		if (userInfoMation != null) {
			if (SharePreferenceUtil.isLogin()) {
				userInfoMation.refershViewLogin();
			} else {
				userInfoMation.refershViewUnLogin();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreFragment"); // 结束页面统计
	}
}

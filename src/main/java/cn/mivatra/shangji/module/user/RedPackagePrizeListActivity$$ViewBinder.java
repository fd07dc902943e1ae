/*
 * Binds the pull-to-refresh list and the title bar of RedPackagePrizeListActivity from its layout.
 * Each lookup throws if the id is missing. unbind nulls both fields again.
 */
package cn.mivatra.shangji.module.user;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class RedPackagePrizeListActivity$$ViewBinder<T extends RedPackagePrizeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prize_redpackage_list_rv, "field 'mPullToRefreshRv'");
    target.mPullToRefreshRv = finder.castView(view, R.id.prize_redpackage_list_rv, "field 'mPullToRefreshRv'");
    view = finder.findRequiredView(source, R.id.prize_red_package_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.prize_red_package_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshRv = null;
    target.mTitle = null;
  }
}

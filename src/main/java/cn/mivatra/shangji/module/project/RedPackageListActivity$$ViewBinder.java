/*
 * Binds the title bar, rule link and pull-to-refresh list of RedPackageListActivity by id, and
 * nulls them in unbind. findRequiredView and castView make a missing or wrongly typed view stop
 * binding with an error naming the field.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class RedPackageListActivity$$ViewBinder<T extends cn.mivatra.shangji.module.project.RedPackageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = (CommonTitleView) finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
    view = finder.findRequiredView(source, R.id.red_package_rule_ll, "field 'mRuleLl'");
    target.mRuleLl = (LinearLayout) finder.castView(view, R.id.red_package_rule_ll, "field 'mRuleLl'");
    view = finder.findRequiredView(source, R.id.red_package_list_content_ptrrv, "field 'mContentPtrrv'");
    target.mContentPtrrv = (PullToRefreshRecycleView) finder.castView(view, R.id.red_package_list_content_ptrrv, "field 'mContentPtrrv'");
  }

  @Override
  public void unbind(T target) {
    // Clears the three references that bind set, so any null check on mContentPtrrv in the
    // activity sees null after this runs.
    target.mTitleCtv = null;
    target.mRuleLl = null;
    target.mContentPtrrv = null;
  }
}

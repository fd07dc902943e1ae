/*
 * Binds the title view with id title_ctv into the target activity's mTitleCtv field, cast to the
 * field's type, and clears that field again when unbind is called.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;

public class RedPackageRuleActivity$$ViewBinder<T extends RedPackageRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
  }

  @Override public void unbind(T target) {
    target.mTitleCtv = null;
  }
}

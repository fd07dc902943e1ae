/*
 * Binds and releases the three view fields of ProjectConditionSearchActivity that carry @Bind.
 * bind looks up each required view by its id in the source, casts it to the field's type and
 * stores it on the target. unbind sets the same fields back to null.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.store.customview.DropDownMenu;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class ProjectConditionSearchActivity$$ViewBinder<T extends ProjectConditionSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
    view = finder.findRequiredView(source, R.id.project_condition_content_rv, "field 'mContentPtrrv'");
    target.mContentPtrrv = finder.castView(view, R.id.project_condition_content_rv, "field 'mContentPtrrv'");
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  /**
   * Clears exactly the fields that bind sets, so any field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.mTitleCtv = null;
    target.mContentPtrrv = null;
    target.mDropDownMenu = null;
  }
}

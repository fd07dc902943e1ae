/*
 * Binds two required views of the selectable project list activity into the target's fields by id,
 * the title bar and the pull-to-refresh list, casting each to its field type. On unbind it nulls
 * both fields so the activity no longer holds them.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class SelectableProjectListActivity$$ViewBinder<T extends SelectableProjectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
    // The quoted field name is used in the error ButterKnife raises when the id is not found in
    // the layout.
    view = finder.findRequiredView(source, R.id.project_list_content_ptrrv, "field 'mContentPtrrv'");
    target.mContentPtrrv = finder.castView(view, R.id.project_list_content_ptrrv, "field 'mContentPtrrv'");
  }

  @Override public void unbind(T target) {
    target.mTitleCtv = null;
    target.mContentPtrrv = null;
  }
}

/*
 * Binds the pull-to-refresh list and the common title view of the project home fragment to its
 * fields, and nulls them on unbind.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ProjectHomeFragment$$ViewBinder<T extends ProjectHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: binding fails if fragment_project_home lacks this id, and the fragment then
    // has no list to set up.
    view = finder.findRequiredView(source, R.id.project_home_content_ptrrv, "field 'mContentPtrrv'");
    target.mContentPtrrv = finder.castView(view, R.id.project_home_content_ptrrv, "field 'mContentPtrrv'");
    view = finder.findRequiredView(source, R.id.title_ctv, "field 'mTitleCtv'");
    target.mTitleCtv = finder.castView(view, R.id.title_ctv, "field 'mTitleCtv'");
  }

  @Override
  public void unbind(T target) {
    target.mContentPtrrv = null;
    target.mTitleCtv = null;
  }
}

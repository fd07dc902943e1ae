/*
 * Binds the image view and the play control of a project header view to its fields, and nulls
 * those two fields on unbind. Both ids must be present in the inflated layout.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ProjectHeaderImageView$$ViewBinder<T extends ProjectHeaderImageView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vphi_content_sdv, "field 'mContentSdv'");
    target.mContentSdv = finder.castView(view, R.id.vphi_content_sdv, "field 'mContentSdv'");
    view = finder.findRequiredView(source, R.id.vphi_play_ll, "field 'mPlayLl'");
    target.mPlayLl = finder.castView(view, R.id.vphi_play_ll, "field 'mPlayLl'");
  }

  @Override
  public void unbind(T target) {
    target.mContentSdv = null;
    target.mPlayLl = null;
  }
}

/*
 * Binds ProjectHotSearchView's two containers, hotLl and wordLl, to their ids in the source, and
 * unbind nulls both again.
 */
package cn.mivatra.shangji.module.project;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ProjectHotSearchView$$ViewBinder<T extends ProjectHotSearchView>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required; a missing or mistyped view throws with the quoted field name, leaving
   * later fields unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_hot_search_hot_ll, "field 'hotLl'");
    target.hotLl = finder.castView(view, R.id.project_hot_search_hot_ll, "field 'hotLl'");
    view = finder.findRequiredView(source, R.id.project_hot_search_words_ll, "field 'wordLl'");
    target.wordLl = finder.castView(view, R.id.project_hot_search_words_ll, "field 'wordLl'");
  }

  @Override public void unbind(T target) {
    target.hotLl = null;
    target.wordLl = null;
  }
}

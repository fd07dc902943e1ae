/*
 * ButterKnife binder for ArticleHeadView: bind looks up the banner by its ID in the source and
 * casts it into the field, and unbind clears the field.
 */
package cn.mivatra.shangji.module.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class ArticleHeadView$$ViewBinder<T extends ArticleHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks this ID.
    view = finder.findRequiredView(source, R.id.article_head_banner_vp, "field 'mArticleHeadBannerVp'");
    target.mArticleHeadBannerVp = finder.castView(view, R.id.article_head_banner_vp, "field 'mArticleHeadBannerVp'");
  }

  @Override public void unbind(T target) {
    target.mArticleHeadBannerVp = null;
  }
}

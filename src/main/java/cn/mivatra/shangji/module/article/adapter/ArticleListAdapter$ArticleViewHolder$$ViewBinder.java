/*
 * Fills ArticleViewHolder's three fields from the item view passed as source: a
 * RectangleFrescoView for the picture, and TextViews for the title and the date. Each id is
 * required and cast to its field's type, and unbind nulls all three. ArticleViewHolder's
 * constructor triggers this through ButterKnife.bind(this, view), so the fields are set before
 * onBindViewHolder uses them.
 */
package cn.mivatra.shangji.module.article.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;

public class ArticleListAdapter$ArticleViewHolder$$ViewBinder<T extends ArticleListAdapter.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_item_bg_iv, "field 'mArticleItemBgIv'");
        target.mArticleItemBgIv = finder.<RectangleFrescoView>castView(view, R.id.article_item_bg_iv, "field 'mArticleItemBgIv'");
        view = finder.findRequiredView(source, R.id.article_item_title_tv, "field 'mArticleItemTitleTv'");
        target.mArticleItemTitleTv = finder.<TextView>castView(view, R.id.article_item_title_tv, "field 'mArticleItemTitleTv'");
        view = finder.findRequiredView(source, R.id.article_item_time_tv, "field 'mArticleItemTimeTv'");
        target.mArticleItemTimeTv = finder.<TextView>castView(view, R.id.article_item_time_tv, "field 'mArticleItemTimeTv'");
    }

    @Override
    public void unbind(T target) {
        target.mArticleItemBgIv = null;
        target.mArticleItemTitleTv = null;
        target.mArticleItemTimeTv = null;
    }
}

/*
 * Ties MyCollectArticleActivity's mArticleCollectionRv field to the view with id
 * article_collection_rv in the source, and fails if that id is missing. unbind sets the field back
 * to null so the activity stops referencing the view.
 */
package cn.mivatra.shangji.module.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class MyCollectArticleActivity$$ViewBinder<T extends MyCollectArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_collection_rv, "field 'mArticleCollectionRv'");
        target.mArticleCollectionRv = finder.castView(view, R.id.article_collection_rv, "field 'mArticleCollectionRv'");
    }

    @Override
    public void unbind(T target) {
        target.mArticleCollectionRv = null;
    }
}

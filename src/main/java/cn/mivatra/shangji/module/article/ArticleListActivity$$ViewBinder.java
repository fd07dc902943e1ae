/*
 * Connects ArticleListActivity's two view fields to the views with ids article_rv and
 * article_title_view inside the given source, and clears them again. bind must run after the
 * layout is set, because findRequiredView fails when an id is absent. unbind nulls both fields so
 * the activity stops holding its views.
 */
package cn.mivatra.shangji.module.article;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_rv, "field 'mArticleRv'");
        target.mArticleRv = finder.castView(view, R.id.article_rv, "field 'mArticleRv'");
        view = finder.findRequiredView(source, R.id.article_title_view, "field 'mArticleTitleView'");
        target.mArticleTitleView = finder.castView(view, R.id.article_title_view, "field 'mArticleTitleView'");
    }

    @Override
    public void unbind(T target) {
        target.mArticleRv = null;
        target.mArticleTitleView = null;
    }
}

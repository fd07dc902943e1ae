/*
 * Callbacks a news list screen implements to receive a loaded page, a refreshed list, or a load
 * failure.
 */
package cn.mivatra.shangji.module.article.view;

import cn.mivatra.shangji.module.article.entity.Article;
import cn.mivatra.shangji.module.base.view.IBaseView;

import java.util.List;

public interface IArticleView extends IBaseView {
    void onLoadFinished(List<Article> list);

    void onRereshFinished(List<Article> list);

    void initInfo(List<Article> list, boolean isAdd);

    void onError();
}

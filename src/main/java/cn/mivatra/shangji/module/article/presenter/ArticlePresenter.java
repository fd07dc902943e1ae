/*
 * Abstract presenter for the article list, tied to IArticleView through ABasePresenter. loadData
 * and the lifecycle callbacks take no action here, so subclasses supply any behaviour by
 * overriding them.
 */
package cn.mivatra.shangji.module.article.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.article.view.IArticleView;
import cn.mivatra.shangji.module.base.presenter.ABasePresenter;

public abstract class ArticlePresenter extends ABasePresenter<IArticleView> {

    /**
     * 加载文章列表
     *
     * @param page  请求的页码
     * @param isAdd true 加载更多，追加到列表；false 刷新
     */
    public void loadData(int page, boolean isAdd) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        // Reports false for any intent passed in, including null.
        return false;
    }
}

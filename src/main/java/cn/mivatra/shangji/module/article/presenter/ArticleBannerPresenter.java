/*
 * Base presenter for banner views; its loadData does nothing unless a subclass overrides it.
 */
package cn.mivatra.shangji.module.article.presenter;

import cn.mivatra.shangji.module.article.view.IAticleBannerView;
import cn.mivatra.shangji.module.base.presenter.ABasePresenter;

public abstract class ArticleBannerPresenter extends ABasePresenter<IAticleBannerView> {
    public void loadData() {

    }
}

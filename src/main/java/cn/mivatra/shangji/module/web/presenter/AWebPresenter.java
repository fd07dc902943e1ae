/*
 * Presenter contract for the web screen: the base presenter lifecycle plus dispatchAction for
 * custom-scheme links found in pages.
 */
package cn.mivatra.shangji.module.web.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.web.view.IWebView;

public abstract class AWebPresenter extends ABasePresenter<IWebView> {

    /**
     * 解析并处理某个Action
     *
     * @param action
     */
    public abstract void dispatchAction(final String action);

}

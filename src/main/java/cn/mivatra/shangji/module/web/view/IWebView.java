/*
 * View contract the web presenter uses to have a url loaded.
 */
package cn.mivatra.shangji.module.web.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IWebView extends IBaseView {

    /**
     * 加载Url
     *
     * @param url
     */
    public void loadUrl(String url);
}

/*
 * Declares the banner presenter bound to IDiscBannerView. Its loadData does nothing until a
 * subclass overrides it.
 */
package cn.mivatra.shangji.module.discovery.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.discovery.view.IDiscBannerView;

public abstract class DiscoverBannerPresenter extends
		ABasePresenter<IDiscBannerView> {

	/**
	 * 发现页banner
	 */
	public void loadData() {

	}

}

/*
 * View contract for the discovery banner: a presenter hands it the banner list to display.
 */
package cn.mivatra.shangji.module.discovery.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.discovery.entity.DiscoverBanner;

import java.util.List;

public interface IDiscBannerView extends IBaseView {

	/**
	 * 显示Banner数据
	 * @param data
	 */
	public void showBanner(List<DiscoverBanner> data);

}

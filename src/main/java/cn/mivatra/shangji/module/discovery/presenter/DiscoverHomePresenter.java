/*
 * Declares the activity-list presenter for IDiscoverHomeView. Its loadData flag picks between
 * reloading from page one and appending the next page.
 */
package cn.mivatra.shangji.module.discovery.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.discovery.view.IDiscoverHomeView;

public abstract class DiscoverHomePresenter extends ABasePresenter<IDiscoverHomeView> {

	/**
	 * 加载数据
	 * 
	 * @param loadMore
	 *            加载更多
	 */
	public void loadData(boolean loadMore) {
	}

}

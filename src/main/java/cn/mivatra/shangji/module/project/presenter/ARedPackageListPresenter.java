/*
 * Presenter contract for the red-package list, with one loading method whose flag tells a refresh
 * apart from other loads.
 */
package cn.mivatra.shangji.module.project.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.project.view.IRedPackageListView;

public abstract class ARedPackageListPresenter extends ABasePresenter<IRedPackageListView> {

	public abstract void loadData(boolean isRefresh);
}

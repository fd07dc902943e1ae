/*
 * Abstract presenter for the store detail view whose loadData hook does nothing unless overridden.
 */
package cn.mivatra.shangji.module.store.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IStoreDetailView;

public abstract class StoreDtBannerPresenter extends ABasePresenter<IStoreDetailView> {

    public void loadData() {

    }
}

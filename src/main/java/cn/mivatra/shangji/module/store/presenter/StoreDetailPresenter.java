/*
 * Abstract presenter for the store detail view with empty default bodies for loading a store by
 * id, setting up the banner, loading other stores, toggling the collect state and calling the
 * store; subclasses override what they use.
 */
package cn.mivatra.shangji.module.store.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IStoreDetailView;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;

import java.util.List;

public abstract class StoreDetailPresenter extends ABasePresenter<IStoreDetailView> {

    public void loadData(String id) {
    }

    public void setBanner(ConvenientBanner mStoreDetailBanner, List<String> list) {
    }

    public void loadOtherData() {
    }

    public void doCollect(boolean isCollect, String type_id) {
    }

    public void doCall(String tel) {
    }
}

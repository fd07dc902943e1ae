/*
 * Declares the store-list presenter's operations as empty methods for IStoreFragmentView, so a
 * subclass overrides only the ones it needs and calls to the rest do nothing.
 */
package cn.mivatra.shangji.module.store.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IStoreFragmentView;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public abstract class StoreRsPresenter extends ABasePresenter<IStoreFragmentView>{

    public void getAreaInfo() {
    }

    public void getMoneyInfo() {
    }

    public void getHotInfo() {
    }

    public void getSelectInfo() {
    }

    public void getInfo(final int type, final int page) {
    }

    public void loadData(final boolean loadMore, int type, String city, int money, int hot,
            int select) {
    }

    public void setRecyclerView(PullToRefreshRecycleView mRecyclerView) {

    }
}

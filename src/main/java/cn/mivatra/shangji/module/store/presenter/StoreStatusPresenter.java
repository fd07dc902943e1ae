/*
 * Declares the store-list presenter contract on top of the base presenter bound to
 * IStoreStatusView: loading pages of stores and reacting to edit, shelve, delete and publish
 * clicks.
 */
package cn.mivatra.shangji.module.store.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.view.IStoreStatusView;

/**
 * Every hook has an empty body, so a subclass overrides only what it needs and calling super does
 * nothing.
 */
public abstract class StoreStatusPresenter extends ABasePresenter<IStoreStatusView> {
    /**
     * 加载数据
     * @param loadMore 是否加载更多
     */
    public void loadData(boolean loadMore,int type) {

    }

    /**
     * 编辑点击
     */
    public void doEdit(Store store) {

    }

    /**
     * 上架点击
     */
    public void doSortout(int position, String id, String userId) {

    }

    /**
     * 删除点击
     */
    public void doDelete(int position, String id, String userId) {

    }

    /**
     * 发布点击
     */
    public void doPublish(int positon, String id, String userId) {

    }


}

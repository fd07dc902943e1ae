/*
 * Base presenter for the leave-message view; its loadData hook is empty, so subclasses supply the
 * paging.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.ILeaveMeaageView;

public abstract class ILeaveMessagePresenter extends ABasePresenter<ILeaveMeaageView> {
    /**
     * @param loadMore 是否加载更多
     */
    public void loadData(boolean loadMore) {}
}

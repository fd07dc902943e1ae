/*
 * Abstract presenter bound to ILeaveMeaageView whose loadData has an empty default body for
 * subclasses to override.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.ILeaveMeaageView;

public abstract class LeaveMsgPresenter extends ABasePresenter<ILeaveMeaageView> {

    public void loadData(boolean loadMore) {
    }
}

/*
 * Base presenter for the address list view; loadData does nothing until a subclass overrides it.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IAddressListView;

public abstract class IAddressPresenter extends ABasePresenter<IAddressListView> {
    public void loadData() {
    }
}

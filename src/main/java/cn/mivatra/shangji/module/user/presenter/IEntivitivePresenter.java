/*
 * Base presenter for a paged list shown in IEntityListView; loadData is a no-op until a subclass
 * overrides it.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IEntityListView;

public abstract class IEntivitivePresenter extends ABasePresenter<IEntityListView> {
    /**
     * @param isAdd 是否加载更多
     */
    public void loadData(boolean isAdd) {}
}

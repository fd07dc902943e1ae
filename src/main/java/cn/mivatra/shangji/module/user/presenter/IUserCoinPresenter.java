/*
 * Abstract presenter bound to ICoinView that declares no members beyond ABasePresenter.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.ICoinView;

public abstract class IUserCoinPresenter extends ABasePresenter<ICoinView> {
}

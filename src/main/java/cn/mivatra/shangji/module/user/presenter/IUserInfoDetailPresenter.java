/*
 * Abstract presenter bound to IUserDetaialView that adds no members to ABasePresenter.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IUserDetaialView;

public abstract class IUserInfoDetailPresenter extends ABasePresenter<IUserDetaialView> {
}

/*
 * Abstract presenter bound to ILoginView for phone-and-code login; subclasses implement login and
 * requesting a code for a phone number.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.ILoginView;

public abstract class IUserLoginByMPresenter extends ABasePresenter<ILoginView> {

    public abstract void login(String phone, String code);

    public abstract void requestRegisterCode(String phone);

}

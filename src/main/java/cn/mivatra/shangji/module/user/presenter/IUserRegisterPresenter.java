/*
 * Abstract presenter bound to IRegisterView; subclasses register with phone, code and password,
 * and request a code for a phone number.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IRegisterView;

public abstract class IUserRegisterPresenter extends ABasePresenter<IRegisterView> {

    public abstract void register(String phone, String code, String password);

    public abstract void requestRegisterCode(String phone);
}

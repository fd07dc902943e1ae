/*
 * Abstract presenter bound to IRetrievePwdView; subclasses reset a password from phone, code and
 * new password, and request a code for the phone.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IRetrievePwdView;

public abstract class IUserRetrievePwdPresenter extends ABasePresenter<IRetrievePwdView> {

    public abstract void retrievePwd(String phone, String code, String pwd);

    public abstract void requestRegisterCode(String phone);

}

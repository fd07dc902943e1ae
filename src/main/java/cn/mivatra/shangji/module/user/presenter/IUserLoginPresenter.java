/*
 * Abstract presenter bound to ILoginView for user name and password login; subclasses also react
 * to text changes in a given EditText.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.widget.EditText;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.ILoginView;

public abstract class IUserLoginPresenter extends ABasePresenter<ILoginView> {

    public abstract void login(String userName, String psw);

    public abstract void etContentChange(EditText editText);
}

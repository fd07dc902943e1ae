/*
 * Abstract presenter bound to IUserMainView; subclasses handle item clicks by id, open the user
 * detail screen or any Activity class with a Bundle, and run the sign and sign-info requests.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.os.Bundle;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IUserMainView;

public abstract class IUserMainPresenter extends ABasePresenter<IUserMainView> {

    public abstract void onItemClick(int id);

    public abstract void startUserDetailActivity();

    public abstract void startOtherActivity(Class<?> clazz, Bundle bundle);

    public abstract void sign();

    public abstract void getSignInfo(SignListener signListener);

    /**
     * Callback that getSignInfo implementations use to report whether signing succeeded or failed.
     */
    public interface SignListener {

        void onSignSuccess();

        void onSignFailed();
    }

}

/*
 * Abstract presenter bound to IUserDetaialView; subclasses implement starting a location pick for
 * a request code, uploading a head image by path, clearing user info and setting a city by id and
 * name.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IUserDetaialView;

public abstract class IUserDetailPresenter extends ABasePresenter<IUserDetaialView> {

    public abstract void startLocationForResult(int requestCode);

    public abstract void uploadHeadImage(String path);

    public abstract void cleanUserInfo();

    public abstract void modifyLocation(String cityId, String cityName);

}

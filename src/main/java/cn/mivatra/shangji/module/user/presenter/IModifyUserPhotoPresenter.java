/*
 * Abstract presenter bound to IModifyUserPhotoView; subclasses handle clicks by view id and the
 * Android activity result (request code, result code, returned Intent).
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IModifyUserPhotoView;

public abstract class IModifyUserPhotoPresenter extends ABasePresenter<IModifyUserPhotoView> {

    public abstract void onClick(int id);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}

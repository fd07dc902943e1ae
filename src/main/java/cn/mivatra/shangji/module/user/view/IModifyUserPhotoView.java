/*
 * Photo change contract: it opens photo selection, or photo capture with the supplied Intent.
 */
package cn.mivatra.shangji.module.user.view;

import android.content.Intent;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IModifyUserPhotoView extends IBaseView{
    void navagateSelectPhotoActivity();
    void navagateTakePhotoActivity(Intent params);
}

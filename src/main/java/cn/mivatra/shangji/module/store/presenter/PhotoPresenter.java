/*
 * Abstract presenter for a view typed as IClaimView that declares the photo flow as overridable
 * hooks: opening a picker popup, taking a photo or choosing one from the album, cropping it,
 * receiving the activity result and uploading. Every method body here is empty, so each call does
 * nothing unless a subclass overrides it.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.net.Uri;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IClaimView;

public abstract class PhotoPresenter extends ABasePresenter<IClaimView> {

    /**
     * 点击任意位置，弹出对象框
     *
     * @param type
     */
    public void showPopwindow(int type) {
    }

    /**
     * 拍照
     */
    public void dotakePhoto() {
    }

    /**
     * 从相册上传
     */
    public void doAlbum() {
    }

    /**
     * 调用系统相机拍照裁剪
     *
     * @param type
     */
    public void startPhotoCameraZoom(int type) {
    }

    /**
     * 调用系统照片进行裁剪
     *
     * @param type
     */
    public void startPhotoAlbumZoom(Uri uri, int type) {
    }

    /**
     * 监听返回结果
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
    }

    /**
     * 上传数据
     */
    public void doUpload(String yjRate, String str_id) {
    }

}

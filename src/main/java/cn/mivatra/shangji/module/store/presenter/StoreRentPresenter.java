/*
 * Abstract presenter bound to IRentView that declares the shop listing flow as overridable hooks.
 * The hooks cover choosing a photo by camera or album and cropping it, handling the activity
 * result, validating and uploading the form, and picking a time and a city. Every body here is
 * empty, or for check returns a constant, so subclasses override the steps they need and an
 * unoverridden step does nothing.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.net.Uri;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IRentView;

import java.util.List;

public abstract class StoreRentPresenter extends ABasePresenter<IRentView> {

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
     * 检验数据 并且上传数据
     *
     * @param type
     */
    public void doUpload(String str_name,
                         int city_str_meg,
                         String str_address,
                         String str_area,
                         String str_type,
                         String str_hander_way,
                         List<String> mAdapter_9_pic_list,
                         List<String> mAdapter_3_pic_list,
                         List<String> mAdapter_forni_pic_list,
                         String et_details,
                         String str_contact,
                         String str_phone_number,
                         int type, String againTime, final String amount) {

    }

    /**
     * Same form as the doUpload above with a leading id argument; the two overloads differ only in
     * it.
     */
    public void doUpload(String id,
                         String str_name,
                         int city_str_meg,
                         String str_address,
                         String str_area,
                         String str_type,
                         String str_hander_way,
                         List<String> mAdapter_9_pic_list,
                         List<String> mAdapter_3_pic_list,
                         List<String> mAdapter_forni_pic_list,
                         String et_details,
                         String str_contact,
                         String str_phone_number,
                         int type, String againTime, final String amount) {

    }

    /**
     * 验证是否输入有效
     */
    public boolean check(String str_name,
                         int city_str_meg,
                         String str_address,
                         String str_area,
                         String str_type,
                         String str_hander_way,
                         List<String> mAdapter_9_pic_list,
                         List<String> mAdapter_3_pic_list,
                         List<String> mAdapter_forni_pic_list,
                         String et_details,
                         String str_contact,
                         String str_phone_number,
                         String etMoney) {
        // The default reports every input as invalid, so a subclass that does not override check
        // never passes validation.
        return false;
    }

    /**
     * Does nothing unless overridden, like selectCity below.
     */
    public void selectTime() {
    }

    public void selectCity() {

    }
}

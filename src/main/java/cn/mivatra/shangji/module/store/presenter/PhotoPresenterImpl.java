/*
 * Lets the user take a photo or pick one from the gallery for each of four claim picture types,
 * then uploads them with a phone number and store ID. showPopwindow records which type is being
 * filled and opens the chooser; onClick starts the camera or gallery activity; the host activity
 * must forward its result to onActivityResult. Each returned image is shrunk to half width and
 * height, saved as a PNG under the SD card root, and recorded in pictures by type before the view
 * is told to show it. doUpload runs the model call off the main thread and posts the result code
 * back to the main looper.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.store.StoreClaimActivity;
import cn.mivatra.shangji.module.store.customview.CameraPopupWindow;
import cn.mivatra.shangji.module.store.model.ClaimModelImpl;
import cn.mivatra.shangji.module.store.model.IClaimModel;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.config.BaseAppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 认领商铺: 拍照/相册取图 和 上传认领资料
 */
public class PhotoPresenterImpl extends PhotoPresenter implements View.OnClickListener {

    /**
     * Taken from mView in onCreate, so the view must be attached before onCreate runs; it starts
     * the camera and gallery activities and resolves the popup's anchor view.
     */
    private Activity activity;
    private CameraPopupWindow popupWindow;
    /**
     * Read by setPicToView once a picture returns, so it must be set by showPopwindow before the
     * chooser launches a camera or gallery activity.
     */
    private int type;//当前取图的图片类型 StoreClaimActivity.TYPE_1 ~ TYPE_4
    private IClaimModel mModel;
    private File root;
    /**
     * Set by dotakePhoto before the camera starts and read back in pictureFromCamera, because the
     * camera writes to this file rather than returning the image in the result intent.
     */
    private File photoFile;//拍照保存的文件
    /**
     * Bound to the main looper so that upload results from the background thread reach mView on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //每种类型最近一次取到的图片 (每种只需一张)
    private HashMap<Integer, String> pictures = new HashMap<>();

    /**
     * Creates the storage directory up front so that both the camera output file and the saved
     * PNGs have a parent directory to write into.
     */
    public PhotoPresenterImpl() {
        root = new File(BaseAppConfig.SD_CARD_PATH);
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = mView.getActivity();
        mModel = new ClaimModelImpl();
        popupWindow = new CameraPopupWindow(activity, this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }

    @Override
    public void showPopwindow(int type) {
        super.showPopwindow(type);
        this.type = type;
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the activity's root claim layout and pinned to the bottom centre with no
        // offset.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.store_claim_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed only after its intent has been started, and clicks on any other
        // id are ignored.
        switch (v.getId()) {
            case R.id.text_camera:
                dotakePhoto();
                popupWindow.dismiss();
                break;
            case R.id.text_album:
                doAlbum();
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void dotakePhoto() {
        super.dotakePhoto();
        // The "camera_" prefix keeps the raw capture apart from the scaled copy that setPicToView
        // writes in the same directory with the same timestamp.
        photoFile = new File(root, "camera_" + getPhotoFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, StoreClaimActivity.PHOTO_CARMERA);
    }

    @Override
    public void doAlbum() {
        super.doAlbum();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, StoreClaimActivity.PHOTO_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results leave pictures and the view unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case StoreClaimActivity.PHOTO_CARMERA:// 相机
                pictureFromCamera();
                break;
            case StoreClaimActivity.PHOTO_PICK:// 相册
                if (intent != null)
                    pictureFromAlbum(intent);
                break;
        }
    }

    /**
     * 上传认领资料
     *
     * @param phone   联系电话
     * @param storeId 商铺ID
     */
    @Override
    public void doUpload(final String phone, final String storeId) {
        super.doUpload(phone, storeId);
        final List<File> files = new ArrayList<>();
        // Every integer from TYPE_1 to TYPE_4 inclusive is looked up, so each type needs a saved
        // path in pictures before upload is called; ClaimPresenterImpl.check tests picture counts
        // for the same four kinds.
        for (int i = StoreClaimActivity.TYPE_1; i <= StoreClaimActivity.TYPE_4; i++) {
            files.add(new File(pictures.get(i)));
        }
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // The result code "0" counts as success and anything else, including null, as
                // failure.
                final String code = mModel.doUpload(files, storeId, phone);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been detached while the upload was running; in that
                        // case the result is dropped.
                        if (mView == null) {
                            return;
                        }
                        if ("0".equals(code)) {
                            mView.onClaimSuccess();
                        } else {
                            mView.onClaimFial();
                        }
                    }
                });
            }
        });
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'PNG' is literal text, so names come out as "PNG_" followed by the date, an
        // underscore and the time to the second, then ".png"; two images saved in the same second
        // would share a name.
        SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
        return sdf.format(date) + ".png";
    }

    private void pictureFromCamera() {
        Bitmap imageBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        // 取消拍照时没有图片文件
        if (imageBitmap == null)
            return;
        // Halving both sides keeps a quarter of the pixels, for example 4000x3000 becomes
        // 2000x1500; the original is recycled only after the scaled copy exists.
        Bitmap zoomBitmap = zoomBitmap(imageBitmap, imageBitmap.getWidth() / 2, imageBitmap.getHeight() / 2);
        imageBitmap.recycle();
        setPicToView(zoomBitmap);
    }

    private void pictureFromAlbum(Intent intent) {
        ContentResolver resolver = activity.getContentResolver();
        Uri gallery = intent.getData();
        try {
            // Decodes the whole picked image at full size before it is halved.
            Bitmap attachment = MediaStore.Images.Media.getBitmap(resolver, gallery);
            if (attachment != null) {
                Bitmap zoomBitmap = zoomBitmap(attachment, attachment.getWidth() / 2, attachment.getHeight() / 2);
                attachment.recycle();
                setPicToView(zoomBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片并显示
     */
    private void setPicToView(Bitmap bitmap) {
        File file = new File(root, getPhotoFileName());
        // When a file from the same second already exists, a random number from 0 to 9999 is put
        // in front of the name.
        if (file.exists()) {
            file = new File(root, (int) (Math.random() * 10000) + getPhotoFileName());
        }
        savePic(file, bitmap);
        String imgPath = file.getAbsolutePath();
        // Putting the path under the current type replaces any earlier picture of that type, so
        // only the latest one is uploaded.
        pictures.put(type, imgPath);
        mView.showPicture(type, imgPath);
    }

    private void savePic(File file, Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 has no effect here, because PNG compression is lossless and ignores the
        // quality hint.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
        FileOutputStream fos = null;
        // Write failures are only printed, and setPicToView still records and shows the path even
        // if the file was not written.
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scale factors are target over source size, for example w=1000 against width=2000 gives 0.5;
     * the last argument turns on filtering for a smoother result.
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}

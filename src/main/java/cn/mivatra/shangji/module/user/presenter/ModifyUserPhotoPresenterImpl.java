/*
 * Drives a photo-choice screen: a tap either launches a camera capture into a new timestamped
 * file, asks the view to open a picker, or closes the activity. onActivityResult turns the
 * returned result into a file path and passes it to the calling activity as the "fileName" extra
 * with RESULT_OK, then finishes. The path is kept in imgFileName from the camera launch until the
 * result arrives. onCreate must run first, because mActivity is taken from the view there and both
 * the cancel branch and the result handling use it.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.otherutil.PathUtils;

import java.io.File;

public class ModifyUserPhotoPresenterImpl extends IModifyUserPhotoPresenter{
    private Activity mActivity;
    /**
     * Kept as a field because the path set before the camera launch is read again only when the
     * later result arrives.
     */
    private String imgFileName;// 照片回传的文件路径

    @Override
    public void onClick(int id) {
        switch (id){
            case R.id.setting_photo_tv:
                // The current millisecond count names each capture, so repeated captures write to
                // distinct files in the image directory.
                imgFileName = PathUtils.getInstance().getImagePath().getAbsolutePath()
                        + File.separator + System.currentTimeMillis() + ".jpg";
                File cameraFile = new File(imgFileName);
                Uri uri = Uri.fromFile(cameraFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                mView.navagateTakePhotoActivity(intent);

                break;
            case R.id.setting_select_photo_tv:
                mView.navagateSelectPhotoActivity();

                break;
            case R.id.setting_cancel_tv:
                mActivity.finish();
                break;
            default:break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed return leaves the screen open and does not touch imgFileName.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 10 returns the path stored in imgFileName, which is last set when
            // setting_photo_tv was tapped.
            case 10:
                Intent photoData = new Intent();
                photoData.putExtra("fileName", imgFileName);
                mActivity.setResult(Activity.RESULT_OK,photoData);
                mActivity.finish();
                break;
            case 2:
                // 从媒体库查询所选图片的实际文件路径
                try {
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    // Looks up the DATA column for the picked content URI to get a file-system
                    // path, and only the first row is read.
                    Cursor c = mActivity.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    imgFileName = c.getString(columnIndex);
                    c.close();
                    Intent photoData1 = new Intent();
                    photoData1.putExtra("fileName", imgFileName);
                    mActivity.setResult(Activity.RESULT_OK,photoData1);
                    mActivity.finish();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
            default:break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = mView.getActivity();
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
}

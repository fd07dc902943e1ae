/*
 * Menu screen for changing the user photo. It forwards every tap and every activity result to
 * ModifyUserPhotoPresenterImpl. The presenter answers through IModifyUserPhotoView, which opens
 * the gallery picker or starts a camera intent that the presenter supplies. Results from either
 * come back through onActivityResult and go on to the presenter.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.presenter.ModifyUserPhotoPresenterImpl;
import cn.mivatra.shangji.module.user.view.IModifyUserPhotoView;

public class ModifyUserPhotoActivity extends AppCompatActivity implements View.OnClickListener, IModifyUserPhotoView {

    @Bind(R.id.setting_cancel_tv)
    TextView mCancelTv;
    @Bind(R.id.setting_select_photo_tv)
    TextView mSelectTv;
    @Bind(R.id.setting_photo_tv)
    TextView mTakePhotoTv;

    /**
     * Request code for camera intents. The gallery pick uses 2, so the two results differ by the
     * requestCode passed on.
     */
    public static final int REQUEST_CAMERA = 0x0a;
    private ModifyUserPhotoPresenterImpl mModifyPhotoPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_modify_photo);
        ButterKnife.bind (this);
        initViews ();

        mModifyPhotoPre = new ModifyUserPhotoPresenterImpl ();
        mModifyPhotoPre.attach (this);
        mModifyPhotoPre.onCreate (savedInstanceState);

    }

    private void initViews() {

        // The activity itself is the listener for all three views, and onClick routes them by view
        // id.
        mCancelTv.setOnClickListener (this);
        mSelectTv.setOnClickListener (this);
        mTakePhotoTv.setOnClickListener (this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish ();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the id is passed, so the presenter works from the id alone to tell the three views
        // apart.
        mModifyPhotoPre.onClick (v.getId ());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        mModifyPhotoPre.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mModifyPhotoPre.detach ();
        super.onDestroy ();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void navagateSelectPhotoActivity() {
        // ACTION_PICK on the external images collection lets the user choose an image from shared
        // storage. The chosen item comes back through onActivityResult with request code 2.
        Intent picIntent = new Intent (Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult (picIntent, 2);
    }

    @Override
    public void navagateTakePhotoActivity(Intent intent) {
        startActivityForResult (intent, REQUEST_CAMERA);
    }
}

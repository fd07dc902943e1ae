/*
 * Collects a store claim: one photo grid for each of four document kinds plus a phone number,
 * which are then uploaded for the store id taken from the intent. PhotoPresenter handles picking,
 * receives activity results and hands each photo back through showPicture, which routes it by type
 * to the matching grid adapter. On submit, ClaimPresenter checks the photo counts and the phone
 * number. A passing check starts the upload, disables the button and shows a blocking dialog until
 * onClaimSuccess or onClaimFial runs.
 */
package cn.mivatra.shangji.module.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.adapter.PhotoAdapter;
import cn.mivatra.shangji.module.store.customview.CustomGridView;
import cn.mivatra.shangji.module.store.presenter.ClaimPresenter;
import cn.mivatra.shangji.module.store.presenter.ClaimPresenterImpl;
import cn.mivatra.shangji.module.store.presenter.PhotoPresenter;
import cn.mivatra.shangji.module.store.presenter.PhotoPresenterImpl;
import cn.mivatra.shangji.module.store.view.IClaimView;

import com.afollestad.materialdialogs.MaterialDialog;

public class StoreClaimActivity extends App28BaseActivity implements IClaimView {
    /**
     * These are the photo kinds; showPicture uses them to choose which adapter a returned photo
     * belongs to.
     */
    public static final int TYPE_1 = 1;//门头照
    public static final int TYPE_2 = 2;//地理位置照
    public static final int TYPE_3 = 3;//承诺书
    public static final int TYPE_4 = 4;//身份证照

    public static final int PHOTO_PICK = 2;//相册返回
    public static final int PHOTO_CARMERA = 1;//相机返回
    public static final int PHOTO_CUT = 3;//裁剪返回


    @Bind(R.id.store_home_pic_Gv)
    CustomGridView mStoreHomePicGv;
    @Bind(R.id.store_land_pic_Gv)
    CustomGridView mStoreLandPicGv;
    @Bind(R.id.store_promise_pic_Gv)
    CustomGridView mStorePromisePicGv;
    @Bind(R.id.store_identify_pic_Gv)
    CustomGridView mStoreIdentifyPicGv;
    @Bind(R.id.store_phone_et)
    EditText mStorePhoneEt;
    @Bind(R.id.store_claim_progress)
    ProgressBar mStoreClaimProgress;
    @Bind(R.id.store_claim_main)
    RelativeLayout storeClaimMain;
    @Bind(R.id.store_claim_title)
    CommonTitleView mTitle;
    private MaterialDialog mDialog;
    private String mStoreId;

    private PhotoAdapter mHomeAdapter;//门头照
    private PhotoAdapter mLandAdapter;//地理位置照
    private PhotoAdapter mPromiseAdapter;//承诺照
    private PhotoAdapter mIdentifyAdapter;//身份证照

    private PhotoPresenter mPresenter;
    private ClaimPresenter mCliamPresenter;
    @Bind(R.id.store_submit_btn)
    Button mStoreSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_claim);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        // The dialog cannot be dismissed by back or outside taps and shows an indeterminate
        // spinner, so the form stays blocked while uploading.
        mDialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content("上传中")
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .build();

        // This is null when the caller put no store_id extra, and it is passed as is to doUpload.
        mStoreId = getIntent().getStringExtra("store_id");
        mTitle.midTv.setText("认领商铺");
        mTitle.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both presenters are attached and created before the adapters, because every adapter is
        // given mPresenter and would otherwise receive null.
        mPresenter = new PhotoPresenterImpl();
        mPresenter.attach(this);
        mPresenter.onCreate(null);
        mCliamPresenter = new ClaimPresenterImpl();
        mCliamPresenter.attach(this);
        mCliamPresenter.onCreate(null);

        //初始化适配器
        mHomeAdapter = new PhotoAdapter(this, 1, TYPE_1, mPresenter);
        mLandAdapter = new PhotoAdapter(this, 1, TYPE_2, mPresenter);
        mPromiseAdapter = new PhotoAdapter(this, 1, TYPE_3, mPresenter);
        mIdentifyAdapter = new PhotoAdapter(this, 1, TYPE_4, mPresenter);

        //为gridView设置适配器
        mStoreHomePicGv.setAdapter(mHomeAdapter);
        mStoreLandPicGv.setAdapter(mLandAdapter);
        mStorePromisePicGv.setAdapter(mPromiseAdapter);
        mStoreIdentifyPicGv.setAdapter(mIdentifyAdapter);

    }

    //上传的点击事件
    @OnClick(R.id.store_submit_btn)
    public void onClick() {
        // Checks the four grids' photo counts and the trimmed phone number. A failing check shows
        // a prompt and leaves the form unchanged.
        if (mCliamPresenter.check(mHomeAdapter.getPhotoCount()
                , mLandAdapter.getPhotoCount()
                , mPromiseAdapter.getPhotoCount()
                , mIdentifyAdapter.getPhotoCount()
                , getPhoneNumber())) {
            mStoreClaimProgress.setVisibility(View.VISIBLE);
            mPresenter.doUpload(getPhoneNumber(), mStoreId);
            // The button stays disabled until onClaimFial re-enables it, so only one upload runs
            // at a time. On success the activity finishes instead.
            mStoreSubmitBtn.setClickable(false);
            mDialog.show();
        } else {
            Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the photo presenter without filtering; this activity handles
        // none itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showPicture(int type, String name) {
        // A type outside TYPE_1 to TYPE_4 matches no case, and the photo is dropped.
        switch (type) {
            case TYPE_1:
                mHomeAdapter.add(name);
                break;
            case TYPE_2:
                mLandAdapter.add(name);
                break;
            case TYPE_3:
                mPromiseAdapter.add(name);
                break;
            case TYPE_4:
                mIdentifyAdapter.add(name);
                break;
        }

    }

    @Override
    public String getPhoneNumber() {
        // Trimmed so input of only spaces reads as empty.
        String s = mStorePhoneEt.getText().toString().trim();
        return s;
    }

    @Override
    public void onClaimSuccess() {
        //认领成功
        mStoreClaimProgress.setVisibility(View.GONE);
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set before finish so the caller's onActivityResult sees the claim as done.
        setResult(RESULT_OK);
        mDialog.dismiss();
        finish();
    }

    @Override
    public void onClaimFial() {
        mStoreClaimProgress.setVisibility(View.GONE);
        // Re-enables submit so the user can retry; the photos and phone number already entered are
        // kept.
        mStoreSubmitBtn.setClickable(true);
        mDialog.dismiss();
        Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();

    }
}

/*
 * Shows the signed-in user's account details and sends each edit to a separate screen or to the
 * presenter. onCreate inflates the layout, binds the views and wires the click listeners, then
 * creates a UserDetailPresenterImpl, attaches this view and forwards onCreate. The presenter
 * reports back through the IUserDetaialView callbacks: user data, location text, the progress
 * dialog and snackbar messages. Edits return through onActivityResult, keyed by request code,
 * which updates the matching label and passes photo and location changes to the presenter. The
 * password label always comes from CommonSharePreference; the phone label comes from either the
 * presenter's bean or the stored preference.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.presenter.IUserDetailPresenter;
import cn.mivatra.shangji.module.user.presenter.UserDetailPresenterImpl;
import cn.mivatra.shangji.module.user.view.IUserDetaialView;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 用户详情
 */
public class UserInfoDetailActivity extends AppCompatActivity implements IUserDetaialView {
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;
    @Bind(R.id.modify_nickname_rl)
    RelativeLayout modifyNameRl;
    @Bind(R.id.nick_show_tv)
    TextView mNickShow;
    @Bind(R.id.modify_photo_rl)
    RelativeLayout modifyPhotoRl;
    @Bind(R.id.user_photo_civ)
    CircleFrescoView mPhotoCiv;
    @Bind(R.id.modify_pwd_rl)
    RelativeLayout modifyPwdRl;
    @Bind(R.id.modify_mobile_rl)
    RelativeLayout modifyMobileRl;
    @Bind(R.id.modify_location_rl)
    RelativeLayout modifyLocationRl;
    @Bind(R.id.location_show_tv)
    TextView mLocationShowTv;

    @Bind(R.id.modify_sex_rl)
    RelativeLayout modifySexRl;
    @Bind(R.id.modify_sex_tv)
    TextView modifySexTv;
    @Bind(R.id.exit_btn)
    Button exitBtn;


    @Bind(R.id.modify_mobile_tv)
    TextView mobileTv;
    @Bind(R.id.modify_pwd_tv)
    TextView pwdTv;

    /**
     * Built in initViews with a fixed loading message and set non-cancelable, so the user cannot
     * dismiss it. It is null before then, which is why each dialog method checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned in onCreate after initViews has run. The click listeners read it only when tapped,
     * by which point it is set.
     */
    private IUserDetailPresenter userDetailPresenter;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind can find views, and
     * binding must come before initViews, which dereferences the bound fields. The presenter is
     * attached before its onCreate so that it has a view to call back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        ButterKnife.bind(this);
        Fresco.initialize(this);
        initViews();
        userDetailPresenter = new UserDetailPresenterImpl();
        userDetailPresenter.attach(this);
        userDetailPresenter.onCreate(savedInstanceState);
    }

    /**
     * The request codes used here must match the branches in onActivityResult: 0 nickname, 1
     * photo, 3 sex, 4 password, 5 mobile, 6 location.
     */
    private void initViews() {
        modifyNameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserInfoDetailActivity.this, ModifyNicknameActivity.class), 0);
            }
        });
        modifyPhotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserInfoDetailActivity.this, ModifyUserPhotoActivity.class), 1);
            }
        });
        modifyPwdRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserInfoDetailActivity.this, ModifyPasswordActivity.class), 4);
            }
        });
        modifyMobileRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(UserInfoDetailActivity.this, ModifyMobileActivity.class), 5);
            }
        });
        modifyLocationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location picking is handed to the presenter with code 6. onActivityResult
                // handles code 6 by parsing a JSON city.
                userDetailPresenter.startLocationForResult(6);
            }
        });

        modifySexRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(UserInfoDetailActivity.this, ModifySexActivity.class), 3);
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User data is cleared through the presenter before the screen closes.
                userDetailPresenter.cleanUserInfo();
                finish();
            }
        });

        titleView.midTv.setText("账户信息");
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在获取用户信息");
        progressDialog.setCancelable(false);
        initPwdShow();
    }

    /**
     * Checks only whether any password is stored under userPwd. A non-empty value shows the modify
     * prompt in the normal color; an empty or missing value shows the set prompt in red. This runs
     * at startup and again after the password screen returns OK.
     */
    private void initPwdShow() {
        if (!TextUtils.isEmpty(CommonSharePreference.get("userPwd", ""))) {
            pwdTv.setText(getString(R.string.setting_modify_go_modify_pwd));
            pwdTv.setTextColor(getResources().getColor(R.color.color_mobile_show));
        } else {
            pwdTv.setText(getString(R.string.setting_modify_go_set_pwd));
            pwdTv.setTextColor(Color.RED);
        }
    }

    /**
     * Only RESULT_OK changes anything, so a cancelled edit leaves every label as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {//修改用户昵称
            if (resultCode == RESULT_OK) {
                mNickShow.setText(data.getStringExtra("nickName"));
            }
        } else if (requestCode == 1) {//修改用户头像
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("fileName");
                // The new photo is shown from the local file first, then uploaded through the
                // presenter.
                mPhotoCiv.loadFileImage(path);
                userDetailPresenter.uploadHeadImage(path);
            }
        } else if (requestCode == 3) {//修改用户性别
            if (resultCode == RESULT_OK) {
                String sex = data.getStringExtra("sex");
                modifySexTv.setText(sex);
            }
        } else if (requestCode == 4) {//修改用户密码
            if (resultCode == RESULT_OK) {
                initPwdShow();
            }
        } else if (requestCode == 5) {//修改用户电话
            if (resultCode == RESULT_OK) {
                initTelShow();
            }
        } else if (requestCode == 6) {//修改用户所在地
            if (resultCode == RESULT_OK) {
                try {
                    // The city extra is a JSON string holding cityName and id. If parsing or
                    // cityName fails, nothing changes. Because cityName is read first, a missing
                    // id still updates the label, but the presenter is not called.
                    JSONObject city = new JSONObject(data.getStringExtra("city"));
                    initLocationShow(city.getString("cityName"));
                    userDetailPresenter.modifyLocation(city.getString("id"), city.getString("cityName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initLocationShow(String location) {
        mLocationShowTv.setText(location);
    }

    /**
     * Reads the phone number only from stored preferences, after the mobile screen returns OK.
     */
    private void initTelShow() {
        String mobile = CommonSharePreference.get("userMobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            // The prefix expression reduces to the first three characters, so 12345678901 becomes
            // 123****8901. The value needs at least seven characters, or substring(7) throws.
            mobileTv.setText(mobile.substring(0, mobile.length() - mobile.substring(3).length()) + "****" + mobile.substring(7));
            mobileTv.setTextColor(getResources().getColor(R.color.color_mobile_show));
        } else {
            mobileTv.setText(getString(R.string.setting_modify_go_bind_phone));
            mobileTv.setTextColor(Color.RED);
        }
    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Mirrors onCreate: the view is detached first, then onDestroy is forwarded to the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        userDetailPresenter.detach();
        userDetailPresenter.onDestroy();
    }

    /**
     * A sex code of "1" shows male; any other value, including null, shows female. The phone uses
     * the same masking as initTelShow, but takes its value from the bean's tel.
     */
    @Override
    public void updataUserinfo(UserResBean resBean) {
        mPhotoCiv.load(resBean.getPortrait());
        mNickShow.setText(resBean.getUser_name());
        modifySexTv.setText("1".equals(resBean.getSex()) ? "男" : "女");
        String userMobile = resBean.getTel();
        if (!TextUtils.isEmpty(userMobile)) {
            mobileTv.setText(userMobile.substring(0, userMobile.length() - userMobile.substring(3).length()) + "****" + userMobile.substring(7));
            mobileTv.setTextColor(getResources().getColor(R.color.color_mobile_show));
        } else {
            mobileTv.setText(getString(R.string.setting_modify_go_bind_phone));
            mobileTv.setTextColor(Color.RED);
        }
    }

    @Override
    public void initLocationView(String resultData) {
        mLocationShowTv.setText(resultData);
    }

    /**
     * The guard makes repeated show requests harmless.
     */
    @Override
    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Shows the dialog if it is hidden, then replaces its text, so callers can change the message
     * whether or not it is already visible.
     */
    @Override
    public void changeProgressDialog(String changeMessage) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // Anchored to titleView, which Snackbar uses to find a parent layout for the message.
        Snackbar.make(titleView, error, Snackbar.LENGTH_SHORT).show();
    }
}

/*
 * Screen for setting or changing the account password with a phone number, a verification code and
 * a new password. The stored "userPwd" value picks the mode: change mode, which also checks the
 * old password here first, or set mode. Input is handed to ModifyPwdPresenterImpl, which calls
 * back through the IRetrievePwdView methods to drive the code countdown, the progress dialog and
 * snackbar messages. The presenter is attached and started in onCreate and detached and destroyed
 * in onDestroy.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.ModifyPwdPresenterImpl;
import cn.mivatra.shangji.module.user.view.IRetrievePwdView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;
import cn.mivatra.wireless.common.otherutil.PasswordHashUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

public class ModifyPasswordActivity extends AppCompatActivity implements IRetrievePwdView{

    @Bind (R.id.modify_pwd_phonenum_et)
    EditText moblieEt;

    @Bind (R.id.modify_pwd_code_et)
    EditText codeEt;

    @Bind (R.id.get_code_tv)
    TextView getCodeTv;

    @Bind (R.id.modify_pwd_origin_pwd_et)
    EditText originPwdEt;

    @Bind (R.id.modify_pwd_et)
    CustomEditText newPwdEt;

    @Bind (R.id.complete_btn)
    Button completeBtn;

    private ModifyPwdPresenterImpl pwdPresenter;

    private ProgressDialog progressDialog;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;

    /**
     * True when a stored password exists. Only then is the old password compared locally before
     * the presenter is called.
     */
    private boolean isModifyPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_modify_password);

        // Binding must come before initView, which dereferences the bound fields and would fail on
        // null views otherwise.
        ButterKnife.bind (this);

        initView ();

        // The presenter is created after the listeners that use it. This works because clicks can
        // only arrive after onCreate returns.
        pwdPresenter = new ModifyPwdPresenterImpl ();
        pwdPresenter.attach (this);
        pwdPresenter.onCreate (savedInstanceState);
    }

    private void initView() {
        initTitleView ();

        progressDialog = new ProgressDialog (this);
        progressDialog.setMessage (getString (R.string.login_dialog_defualt));
        progressDialog.setCancelable (false);

        getCodeTv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow (moblieEt.getWindowToken (), 0);

                pwdPresenter.requestRegisterCode (moblieEt.getText ().toString ());
            }
        });

        completeBtn.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow (codeEt.getWindowToken (), 0);

                // In change mode a mismatch with the stored value stops here, and no presenter
                // call is made. In set mode the old-password field is hidden and this check is
                // skipped.
                if(isModifyPwd &&!PasswordHashUtil.matches (originPwdEt.getText ().toString (), CommonSharePreference.get ("userPwd", ""))) {
                    showSnackBarMessage("请输入正确的旧密码");
                }else {
                    pwdPresenter.retrievePwd (moblieEt.getText ().toString (), codeEt.getText ().toString (),
                            newPwdEt.getText ().toString ());
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // Teardown reverses setup: onCreate attaches and then starts the presenter, and this
        // detaches and then destroys it.
        pwdPresenter.detach ();
        pwdPresenter.onDestroy ();
    }


    private void initTitleView() {
        // A missing or empty stored password selects set mode, and a non-empty one selects change
        // mode.
        if(!TextUtils.isEmpty (CommonSharePreference.get ("userPwd", ""))){
            titleView.midTv.setText ("修改密码");
            isModifyPwd=true;
        }else{
            titleView.midTv.setText ("设置密码");
            originPwdEt.setVisibility (View.GONE);
            isModifyPwd=false;
        }

        titleView.leftIv.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish ();
            }
        });
    }

    /**
     * 验证码成功获取并计时完成
     */
    @Override
    public void onTimeCountFinished() {
        getCodeTv.setClickable (true);
        getCodeTv.setText (getString (R.string.regedit_get_code));
    }

    /**
     * 验证码成功获取，计时中
     */
    @Override
    public void refreshTimeCountView(long millisUntilFinished) {
        getCodeTv.setClickable (false);
        // Integer division drops the fraction, so 59500 ms shows "59秒重新获取". The label stays
        // unclickable until onTimeCountFinished restores it.
        getCodeTv.setText (millisUntilFinished / 1000 + "秒重新获取");
    }

    @Override
    public void showProgressDialog() {
        // The guards prevent showing a dialog that is already visible and cancelling one that is
        // hidden.
        if (progressDialog != null && !progressDialog.isShowing ()) {
            progressDialog.show ();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing ()) {
            progressDialog.cancel ();
        }
    }

    @Override
    public void changeProgressDialog(String changeMessage) {
        // Shows the dialog if it is hidden and replaces its message. Otherwise the default message
        // set in initView remains.
        if (progressDialog != null) {
            if (!progressDialog.isShowing ()) {
                progressDialog.show ();
            }
            progressDialog.setMessage (changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // The message is anchored on the title view.
        Snackbar.make (titleView, error, Snackbar.LENGTH_SHORT).show ();
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself, so the presenter can use it as its Context.
        return this;
    }

}

/*
 * Login screen using phone number and password, with a presenter that holds the logic and calls
 * back through ILoginView. Text watchers on both fields send each change to the presenter, which
 * decides whether the login button is enabled. The screen shows the remembered phone number, hides
 * the keyboard and passes both fields to login, and sends code login and password recovery to the
 * presenter. The two countdown callbacks do nothing here, because this screen sends no
 * verification code.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.UserLoginPresenterImpl;
import cn.mivatra.shangji.module.user.view.ILoginView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

/**
 * 手机号和密码登录,可转到验证码登录、找回密码和注册
 */
public class LoginActivity extends AppCompatActivity implements ILoginView {
    @Bind(R.id.login_phonenum_et)
    EditText phoneNumEt;
    @Bind(R.id.login_pwd_et)
    CustomEditText pwdEt;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.login_by_mobile_tv)
    TextView loginByMobileTv;
    @Bind(R.id.login_forget_pwd_tv)
    TextView forgetPwdTv;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;

    private UserLoginPresenterImpl mLoginPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound before the presenter is created, because initView and the presenter's
        // callbacks use the bound fields.
        ButterKnife.bind(this);

        mLoginPresenter = new UserLoginPresenterImpl();
        // attach comes before the presenter's onCreate, so the presenter can already reach this
        // view during onCreate.
        mLoginPresenter.attach(this);
        mLoginPresenter.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.login_dialog_defualt));
        // Not cancelable, so the user cannot dismiss the dialog while a login request is still
        // running.
        progressDialog.setCancelable(false);

        titleView.midTv.setText(getString(R.string.login));
        titleView.rightIv.setVisibility(View.GONE);
        titleView.rightTv.setVisibility(View.VISIBLE);
        titleView.rightTv.setText(getString(R.string.regedit));
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        // Disabled until the presenter enables it after an input change.
        setBtnUnClickable();
        phoneNumEt.addTextChangedListener(new EtWatcher(phoneNumEt));
        pwdEt.addTextChangedListener(new EtWatcher(pwdEt));
        // Watchers are added first, so filling in the saved number also triggers etContentChange
        // and the button state is checked against the prefilled text; it falls back to an empty
        // string when nothing is stored.
        setPhoneNum(CommonSharePreference.get("userMobile", ""));

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the presenter is called, so it does not cover the
                // progress dialog or the Snackbar.
                inputMethodManager.hideSoftInputFromWindow(pwdEt.getWindowToken(), 0);
                mLoginPresenter.login(phoneNumEt.getText().toString(), pwdEt.getText().toString());
            }
        });
        loginByMobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.loginByMobile();
            }
        });
        forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoginPresenter.retrievePwd();
            }
        });
    }

    /**
     * 输入框内容变化时交给presenter判断登录按钮是否可用
     */
    private class EtWatcher implements TextWatcher {
        private EditText editText;

        /**
         * Keeps the field being watched so the presenter knows which input changed and can act on
         * it, for example by moving focus with changeEtFocus.
         */
        EtWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mLoginPresenter.etContentChange(editText);
        }
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        phoneNumEt.setText(phoneNum);
        // Moves the cursor to the end of the filled text, for example to index 11 after an
        // 11-digit number.
        phoneNumEt.setSelection(phoneNumEt.getText().length());
    }

    @Override
    public void setPassword(String password) {
        pwdEt.setText(password);
    }

    @Override
    public void refreshTimeCountView(long time) {
        //密码登录没有验证码倒计时
    }

    @Override
    public void onTimeCountFinished() {
        //密码登录没有验证码倒计时
    }

    @Override
    public void setBtnUnClickable() {
        loginBtn.setEnabled(false);
    }

    @Override
    public void setBtnClickable() {
        loginBtn.setEnabled(true);
    }

    @Override
    public void changeEtFocus() {
        // Lets the presenter move input from the phone field to the password.
        pwdEt.requestFocus();
    }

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

    @Override
    public void changeProgressDialog(String changeMessage) {
        // Shows the dialog first if it is hidden, so a new message is never set on a dialog that
        // is not visible.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // Anchored to the phone field, which sits inside the content view that Snackbar uses to
        // find where to show.
        Snackbar.make(phoneNumEt, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detached before the presenter's onDestroy and before the activity is torn down, so late
        // presenter callbacks find no view.
        mLoginPresenter.detach();
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }
}

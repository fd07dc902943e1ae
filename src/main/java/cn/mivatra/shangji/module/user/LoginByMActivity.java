/*
 * Login screen using a phone number and an SMS verification code, with a presenter that runs the
 * logic through ILoginView. Watchers on the phone and code fields report each change to the
 * presenter separately, and the presenter sets whether the login button is enabled. Requesting a
 * code hands the phone number to the presenter, which then drives the countdown on the get-code
 * text through refreshTimeCountView until onTimeCountFinished. Login sends the phone number and
 * code.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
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
import cn.mivatra.shangji.module.user.presenter.UserLoginByMPresenterImpl;
import cn.mivatra.shangji.module.user.view.ILoginView;

/**
 * 手机验证码登录
 */
public class LoginByMActivity extends AppCompatActivity implements ILoginView {
    @Bind(R.id.login_m_phonenum_et)
    EditText phoneNumEt;
    @Bind(R.id.login_m_code_et)
    EditText codeEt;
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;

    private UserLoginByMPresenterImpl mLoginPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_m);
        // Must come before initView, which registers listeners on the bound views.
        ButterKnife.bind(this);

        mLoginPresenter = new UserLoginByMPresenterImpl();
        // attach precedes the presenter's onCreate so it can use the view as soon as it starts.
        mLoginPresenter.attach(this);
        mLoginPresenter.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.login);
        progressDialog.setMessage(getString(R.string.login_dialog_defualt));
        progressDialog.setCancelable(false);

        titleView.midTv.setText(getString(R.string.login_by_mobile));
        titleView.rightIv.setVisibility(View.GONE);
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The login button stays disabled until the presenter enables it after phone or code
        // input.
        setBtnUnClickable();
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field's changes go here; code changes go to regCodeChange, so the
                // presenter can track each input on its own.
                mLoginPresenter.phoneNumChange(phoneNumEt);
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mLoginPresenter.regCodeChange(codeEt);
            }
        });

        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(phoneNumEt.getWindowToken(), 0);
                // The raw text is passed unchecked, so checking the phone number is left to the
                // presenter.
                mLoginPresenter.requestRegisterCode(phoneNumEt.getText().toString());
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(codeEt.getWindowToken(), 0);
                mLoginPresenter.login(phoneNumEt.getText().toString(), codeEt.getText().toString());
            }
        });
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        phoneNumEt.setText(phoneNum);
    }

    @Override
    public void setPassword(String password) {
        // On this screen the password slot of ILoginView holds the verification code.
        codeEt.setText(password);
    }

    @Override
    public void refreshTimeCountView(long millisUntilFinished) {
        getCodeTv.setClickable(false);
        // Integer division floors the remaining time, for example 59500 ms shows "59秒重新获取"; making
        // it non-clickable stops a second code request during the countdown.
        getCodeTv.setText(millisUntilFinished / 1000 + "秒重新获取");
    }

    @Override
    public void onTimeCountFinished() {
        // Makes the text clickable again and restores the default label, so a new code can be
        // requested.
        getCodeTv.setClickable(true);
        getCodeTv.setText(getString(R.string.regedit_get_code));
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
        // Lets the presenter move input to the code field, for example once a code has been
        // requested.
        codeEt.requestFocus();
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
        // Shows the dialog if it is hidden, then swaps in the new message.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        Snackbar.make(phoneNumEt, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the presenter's onDestroy so no callback reaches an activity
        // being destroyed.
        mLoginPresenter.detach();
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }
}

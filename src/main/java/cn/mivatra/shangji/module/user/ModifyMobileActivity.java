/*
 * Screen for changing or first binding the user's mobile number, written as the view side of a
 * presenter. onCreate builds the layout, binds the views and wires the listeners, then picks one
 * of two presenters from an intent extra and attaches it; clicks on the get-code and next buttons
 * hand the typed text to that presenter. The presenter calls back through the IModifyMobileView
 * methods to switch the form, drive the code countdown, show progress and report messages, and it
 * is detached and destroyed along with the activity.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.IModifyMobilePresenter;
import cn.mivatra.shangji.module.user.presenter.ModifyMobConfirmPresenterImpl;
import cn.mivatra.shangji.module.user.presenter.ModifyMobilePresenterImpl;
import cn.mivatra.shangji.module.user.view.IModifyMobileView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

/**
 * 修改(绑定)手机号
 * 已绑定手机:先验证旧手机号,再以"modifyMobConfirm"启动本页面输入新手机号;
 * 未绑定手机:输入手机号、验证码和密码直接绑定
 */
public class ModifyMobileActivity extends AppCompatActivity implements IModifyMobileView {
    @Bind(R.id.modify_mobile_hint_tv)
    TextView hintTv;
    @Bind(R.id.modify_mobile_phonenum_et)
    EditText phoneNumEt;
    @Bind(R.id.modify_mobile_code_et)
    EditText codeEt;
    @Bind(R.id.get_code_tv)
    TextView getCodeTv;
    @Bind(R.id.modify_mobile_pwd_ll)
    LinearLayout pwdLl;
    @Bind(R.id.modify_mobile_pwd_et)
    CustomEditText pwdEt;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;

    /**
     * Assigned in onCreate only after initView has run, but the click listeners read it at click
     * time, by which point it is already set.
     */
    private IModifyMobilePresenter mPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        ButterKnife.bind(this);
        initView();

        if (getIntent().getBooleanExtra("modifyMobConfirm", false)) {
            mPresenter = new ModifyMobConfirmPresenterImpl();
        } else {
            mPresenter = new ModifyMobilePresenterImpl();
        }
        mPresenter.attach(this);
        mPresenter.onCreate(savedInstanceState);
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.login_dialog_defualt));
        progressDialog.setCancelable(false);

        titleView.rightIv.setVisibility(View.GONE);
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored mobile decides the starting form: with a number saved, the password row is
        // hidden and the button reads as a next step; with none saved, where a missing key yields
        // the empty default, the password row shows for binding.
        if (!TextUtils.isEmpty(CommonSharePreference.get("userMobile", ""))) {
            titleView.midTv.setText(getString(R.string.modify_mobile_title));
            hintTv.setText(getString(R.string.modify_mobile_old_hint));
            pwdLl.setVisibility(View.GONE);
            nextBtn.setText(getString(R.string.modify_mobile_next));
        } else {
            titleView.midTv.setText(getString(R.string.bind_mobile_title));
            hintTv.setText(getString(R.string.bind_mobile_hint));
            pwdLl.setVisibility(View.VISIBLE);
            nextBtn.setText(getString(R.string.bind_mobile_btn));
        }

        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The number is passed as typed and untrimmed, so validating it is left to the
                // presenter.
                inputMethodManager.hideSoftInputFromWindow(phoneNumEt.getWindowToken(), 0);
                mPresenter.getCode(phoneNumEt.getText().toString());
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(codeEt.getWindowToken(), 0);
                // All three fields are always sent, even when the password row is hidden, so a
                // presenter for the modify steps receives pwdEt's text and can ignore it.
                mPresenter.next(phoneNumEt.getText().toString(), codeEt.getText().toString(), pwdEt.getText().toString());
            }
        });
    }

    /**
     * 输入新手机号的界面
     */
    @Override
    public void initModifyNewView() {
        titleView.midTv.setText(getString(R.string.modify_mobile_title));
        hintTv.setText(getString(R.string.modify_mobile_new_hint));
        // Clearing both inputs keeps the old number and its code from carrying over into the
        // new-number step.
        phoneNumEt.setText("");
        codeEt.setText("");
        pwdLl.setVisibility(View.GONE);
        nextBtn.setText(getString(R.string.modify_mobile_complete));
    }

    @Override
    public void refreshTimeCountView(long millisUntilFinished) {
        getCodeTv.setClickable(false);
        // Integer division drops the fraction, so 59800 ms shows as "59秒重新获取"; the text view stays
        // unclickable until onTimeCountFinished runs.
        getCodeTv.setText(millisUntilFinished / 1000 + "秒重新获取");
    }

    @Override
    public void onTimeCountFinished() {
        getCodeTv.setClickable(true);
        getCodeTv.setText(getString(R.string.regedit_get_code));
    }

    @Override
    public void showProgressDialog() {
        // Both guards make repeated show or cancel calls harmless, so the presenter need not track
        // whether the dialog is up.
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
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Shows the dialog if it is hidden, then replaces its message; because initView called
            // setCancelable(false), the back key cannot close it.
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // The Snackbar is anchored on phoneNumEt and finds a parent layout from that view to
        // appear in.
        Snackbar.make(phoneNumEt, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaching first drops the presenter's reference to this activity before the presenter's
        // own cleanup runs.
        mPresenter.detach();
        mPresenter.onDestroy();
        super.onDestroy();
    }
}

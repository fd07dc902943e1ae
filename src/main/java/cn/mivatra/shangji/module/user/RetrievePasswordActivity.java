/*
 * Drives the forgotten-password screen: the user enters a phone number, requests a verification
 * code, then submits the code and a new password. Button clicks hide the keyboard and forward the
 * field texts to a UserRetrievePwdPresenterImpl. The presenter calls back through IRetrievePwdView
 * to show or update a progress dialog, show a Snackbar message and drive the countdown on the
 * get-code button. The presenter is attached in onCreate and detached in onDestroy.
 */
package cn.mivatra.shangji.module.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.user.presenter.UserRetrievePwdPresenterImpl;
import cn.mivatra.shangji.module.user.view.IRetrievePwdView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;

/**
 * 修改密码
 */
public class RetrievePasswordActivity extends AppCompatActivity implements IRetrievePwdView {
    @Bind(R.id.retrieve_phonenum_et)
    EditText rePhonenubEt;
    @Bind(R.id.retrieve_code_et)
    EditText reCodeEt;
    @Bind(R.id.retrieve_pwd_et)
    CustomEditText rePwdEt;
    @Bind(R.id.get_code_tv)
    TextView reGetCodeTv;
    @Bind(R.id.complete_btn)
    Button compBtn;


    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;
    private UserRetrievePwdPresenterImpl mRetrievePwdPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout; initView below depends on them being set.
        ButterKnife.bind(this);

        mRetrievePwdPresenter = new UserRetrievePwdPresenterImpl();
        mRetrievePwdPresenter.attach(this);
        mRetrievePwdPresenter.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The dialog cannot be cancelled by the user, so it stays until cancelProgressDialog is
        // called.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.login_forget_pwd);
        progressDialog.setMessage(getString(R.string.login_dialog_defualt));
        progressDialog.setCancelable(false);

        reGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(rePhonenubEt.getWindowToken(), 0);
                // No check is made here; the phone text goes to the presenter as typed, even when
                // empty.
                mRetrievePwdPresenter.requestRegisterCode(rePhonenubEt.getText().toString());
            }
        });
        compBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软件盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(rePwdEt.getWindowToken(), 0);
                // All three fields are read at click time and sent as typed.
                mRetrievePwdPresenter.retrievePwd(rePhonenubEt.getText().toString(), reCodeEt.getText().toString(), rePwdEt.getText().toString());
            }
        });

        titleView.midTv.setText(getString(R.string.login_forget_pwd));
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showProgressDialog() {
        // The isShowing guard keeps repeated calls from showing an already visible dialog again.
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
        // Shows the dialog if it is hidden and then replaces its message, so one call both opens
        // it and reports a new step.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        // The phone field serves only as the anchor view the Snackbar needs to find a parent.
        Snackbar.make(rePhonenubEt, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaching here pairs with the attach in onCreate.
        mRetrievePwdPresenter.detach();
        mRetrievePwdPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onTimeCountFinished() {
        // Re-enables the code button that refreshTimeCountView disabled and restores its label.
        reGetCodeTv.setClickable(true);
        reGetCodeTv.setText(getString(R.string.regedit_get_code));
    }

    @Override
    public void refreshTimeCountView(long millisUntilFinished) {
        reGetCodeTv.setClickable(false);
        // Integer division drops the fraction: with 59500 ms left the label reads "59秒重新获取". The
        // button stays unclickable while counting.
        reGetCodeTv.setText(millisUntilFinished / 1000 + "秒重新获取");
    }
}

/*
 * Registration screen that collects phone number, verification code and password and hands them to
 * UserRegisterPresenterImpl, which reports back through the IRegisterView methods. Tapping the
 * get-code text hides the keyboard and asks the presenter for a code for the entered number. The
 * presenter then drives refreshTimeCountView on each countdown tick and onTimeCountFinished at the
 * end, which lock and unlock that text. Progress and errors return through the dialog methods and
 * a Snackbar. The presenter is attached before its onCreate and detached before its onDestroy.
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
import cn.mivatra.shangji.module.user.presenter.UserRegisterPresenterImpl;
import cn.mivatra.shangji.module.user.view.IRegisterView;
import cn.mivatra.shangji.module.user.widget.CustomEditText;

public class RegisterActivity extends AppCompatActivity implements IRegisterView {

	@Bind(R.id.register_btn)
	Button rBtn;
	@Bind(R.id.regedit_phonenum_et)
	EditText rPhonenubEt;
	@Bind(R.id.regedit_code_et)
	EditText rCodeEt;
	@Bind(R.id.regedit_pwd_et)
	CustomEditText rPwdEt;
	@Bind(R.id.get_code_tv)
	TextView rGetCodebtn;
	@Bind(R.id.project_home_title_ctv)
	CommonTitleView mTitleView;
	private UserRegisterPresenterImpl mRegisterPresenter;

	/**
	 * Created in initView; every dialog method null-checks it first.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		mRegisterPresenter = new UserRegisterPresenterImpl();
		mRegisterPresenter.attach(this);
		mRegisterPresenter.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.regedit);
		progressDialog.setMessage(getString(R.string.regedit_dialog_title));
		// The back key cannot dismiss it; only cancelProgressDialog hides it.
		progressDialog.setCancelable(false);
		rGetCodebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(rPhonenubEt.getWindowToken(), 0);
				// The raw, untrimmed text goes to the presenter; no validation happens here.
				mRegisterPresenter.requestRegisterCode(rPhonenubEt.getText().toString());
			}
		});

		rBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(rPwdEt.getWindowToken(), 0);
				// All three fields are read at click time and passed as plain strings, the
				// password included.
				mRegisterPresenter.register(rPhonenubEt.getText().toString(), rCodeEt.getText().toString(), rPwdEt.getText().toString());
			}
		});
		mTitleView.midTv.setText(getString(R.string.regedit));
		mTitleView.rightIv.setVisibility(View.GONE);
		mTitleView.leftIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
	}
	@Override
	public void showProgressDialog() {
		// Guards against calling show on a dialog already visible.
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
			// Shows the dialog if hidden, then swaps the message, so one call both opens it and
			// updates it.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			progressDialog.setMessage(changeMessage);
		}
	}

	@Override
	public void showSnackBarMessage(String error) {
		// Anchored to the phone field only so Snackbar can find a parent view.
		Snackbar.make(rPhonenubEt, error, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		// Detach comes before the presenter's onDestroy, so cleanup there no longer reaches this
		// view.
		mRegisterPresenter.detach();
		mRegisterPresenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onTimeCountFinished() {
		// Restores tapping and the original label once the countdown ends.
		rGetCodebtn.setClickable(true);
		rGetCodebtn.setText(getString(R.string.regedit_get_code));
	}

	@Override
	public void refreshTimeCountView(long millisUntilFinished) {
		rGetCodebtn.setClickable(false);
		// Integer division truncates, e.g. 59500 ms shows "59秒重新获取"; taps are blocked on every
		// tick until onTimeCountFinished.
		rGetCodebtn.setText(millisUntilFinished / 1000 + "秒重新获取");
	}
}

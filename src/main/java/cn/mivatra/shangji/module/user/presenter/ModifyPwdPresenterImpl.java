/*
 * Resets the account password from a phone number, an SMS code and a new password, and also
 * requests that code with a 60-second countdown. onCreate must run first, since it sets the
 * context, the main-thread handler and the models the other methods use. retrievePwd validates the
 * input in order, then calls findPwd on a background thread; on success it stores the password
 * hash and finishes the activity with RESULT_OK, otherwise it shows a failure message.
 * requestRegisterCode starts the countdown and posts the outcome of the code request back through
 * the handler, and onDestroy cancels the timer.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.common.ResInfoUtil;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.IRegisterModel;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.RegisterModelImpl;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.PasswordHashUtil;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

/**
 * 用于修改密码,与找回密码共用一个类
 * 
 */
public class ModifyPwdPresenterImpl extends IUserRetrievePwdPresenter {
	private IRegisterModel registerModel;
	private Context mContext;
	/**
	 * Holds the last findPwd reply; it is written and checked only on the background thread.
	 */
	private UserResBean registerBean;
	private IUserModel userModel;
	private TimeCount timeCount;
	/**
	 * Main-looper handler that carries background results back to the view.
	 */
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.mContext = mView.getActivity();
		this.mHandler = new Handler(Looper.getMainLooper());
		registerModel = new RegisterModelImpl();
		userModel = new UserModelImpl();
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

		if (timeCount != null) {
			// Stops timer callbacks into the view after destruction.
			timeCount.cancel();
		}
	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

	@Override
	public void retrievePwd(final String phoneNum, final String registerCode, final String pwd) {

		// Checks stop at the first failure: length of at least 11, format, code, empty password,
		// then password rule; e.g. a valid number with an empty code gets the code hint.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {

			if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {// 判断手机号是否有效
				mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
				return;
			}

			if (TextUtils.isEmpty(registerCode)) { // 手机验证码为空
				mView.showSnackBarMessage(mContext.getText(R.string.regedit_no_code_hint).toString());
				return;
			}

			if (TextUtils.isEmpty(pwd)) {
				mView.showSnackBarMessage(mContext.getText(R.string.regedit_no_pwd_hint).toString());
				return;
			}

			if (!StringFormatUtil.checkPassword(pwd)) {
				mView.showSnackBarMessage(mContext.getText(R.string.login_error_password).toString());
				return;
			}

			// Both posted branches below cancel this dialog.
			mView.showProgressDialog();
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					registerBean = registerModel.findPwd(phoneNum, registerCode, pwd);
					// A null reply and an error reply both lead to the "修改失败" message.
					if (registerBean != null && !ResInfoUtil.isError(registerBean)) {
						// Stores the hash of the new password, not the text itself.
						CommonSharePreference.set("userPwd", PasswordHashUtil.hash(pwd));

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mView == null) {
									return;
								}
								mView.cancelProgressDialog();
								// Returns RESULT_OK with no data to the caller and closes the
								// screen.
								mView.getActivity().setResult(Activity.RESULT_OK, null);
								mView.getActivity().finish();
							}
						});
					}else{
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mView == null) {
									return;
								}
								mView.cancelProgressDialog();
								mView.showSnackBarMessage("修改失败");
							}
						});
					}
				}
			});
		} else {
			mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
		}
	}

	/**
	 * 请求注册验证码
	 * 
	 * @param phoneNum
	 */
	@Override
	public void requestRegisterCode(final String phoneNum) {
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
			if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {// 判断手机号是否有效
				mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum).toString());
				return;
			}

			// 60000 ms in 1000 ms steps; the timer starts before the request, so it runs even if
			// the code is never sent.
			timeCount = new TimeCount(60000, 1000); // 构造CountDownTimer对象
			timeCount.start();

			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Always passes 2, whereas the mobile presenter chooses 1 or 2.
						boolean result = registerModel.getCode(phoneNum, 2);
						if (result) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// Skips the update when the view was cleared before this task
									// ran.
									if (mView == null) {
										return;
									}
									mView.showSnackBarMessage(mContext.getText(R.string.regedit_get_code_success).toString());
								}
							});
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mView == null) {
										return;
									}
									mView.showSnackBarMessage(mContext.getText(R.string.regeidt_get_code_failed).toString());
								}
							});
						}
					} catch (final Exception e) {
						e.printStackTrace();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mView == null) {
									return;
								}
								// Shows the exception's own message.
								mView.showSnackBarMessage(e.getMessage());
							}
						});
					}
				}
			});
		} else {
			mView.showSnackBarMessage(mContext.getText(R.string.login_error_phonenum_length).toString());
		}
	}

	/**
	 * 获取手机验证码的倒计时类
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (mView != null) {
				// Lets the view end the countdown if it is still attached.
				mView.onTimeCountFinished();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (mView != null) {
				// Gives the remaining milliseconds, e.g. about 59000 after the first tick.
				mView.refreshTimeCountView(millisUntilFinished);
			}
		}
	}

}

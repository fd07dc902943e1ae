/*
 * Drives a screen that either changes the bound phone number or binds one to the account,
 * depending on whether a number is stored in preferences. onCreate must run first, because it sets
 * the activity, the main-thread handler, both models and the stored number that every other method
 * reads. next validates the input and then either restarts ModifyMobileActivity in confirm mode or
 * registers a new account, saves it, reconnects XMPP and opens MainActivity. getCode starts a
 * 60-second countdown and requests an SMS code on a background thread. Results come back to the
 * view through the handler, and onDestroy cancels the timer.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.xmpp.App28XmppService;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.ModifyMobileActivity;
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
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;

public class ModifyMobilePresenterImpl extends IModifyMobilePresenter {
	private Activity mActivity;
	private IRegisterModel registerModel; // 用于修改手机号
	private IUserModel userModel;
	/**
	 * Read once in onCreate, with an empty default; non-empty makes next take the modify path and
	 * makes getCode require the entered number to equal it.
	 */
	private String mobile; // 用于判断手机是否绑定
	private TimeCount timeCount;
	private Handler mHandler;
	/**
	 * Written on the background thread by bindMobile and read there for the XMPP server, port,
	 * user and password.
	 */
	private UserResBean userResBean; // 用于重链

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.mActivity = mView.getActivity();
		// Bound to the main looper so that results from background work reach the view on the UI
		// thread.
		this.mHandler = new Handler(Looper.getMainLooper());
		this.registerModel = new RegisterModelImpl();
		this.userModel = new UserModelImpl();
		this.mobile = CommonSharePreference.get("userMobile", "");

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
			// Stops further onTick and onFinish calls into the view once the screen is destroyed.
			timeCount.cancel();
		}
	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

	/**
	 * 下一步按钮的操作
	 */
	@Override
	public void next(final String mobileNum, final String code, final String pwd) {

		// Checks stop at the first failure: a length of at least 11, then the format, then a
		// non-empty code; for example "1380013" gets the length message.
		if (!TextUtils.isEmpty(mobileNum) && mobileNum.length() >= 11) {

			if (!StringFormatUtil.checkPhoneNumber(mobileNum)) {// 判断手机号是否有效
				mView.showSnackBarMessage(mActivity.getText(R.string.login_error_phonenum).toString());
				return;
			}

			if (TextUtils.isEmpty(code)) { // 手机验证码为空
				mView.showSnackBarMessage(mActivity.getText(R.string.regedit_no_code_hint).toString());
				return;
			}

			// mobile 不为空代表已绑定手机,为空代表未绑定手机
			if (!TextUtils.isEmpty(mobile)) {
				modifyMobile(mobileNum, code);
			} else {
				bindMobile(mobileNum, code, pwd);
			}

		} else {
			mView.showSnackBarMessage(mActivity.getText(R.string.login_error_phonenum_length).toString());
		}
	}

	/**
	 * 获得验证码
	 */
	@Override
	public void getCode(final String mobile) {
		if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
			if (!StringFormatUtil.checkPhoneNumber(mobile)) {// 判断手机号是否有效
				mView.showSnackBarMessage(mView.getActivity().getText(R.string.login_error_phonenum).toString());
				return;
			}

			// With a bound number, a code is only requested for that same old number.
			if (!TextUtils.isEmpty(this.mobile) && !this.mobile.equals(mobile)) {
				mView.showSnackBarMessage("您输入的旧手机号不正确");
				return;
			}

			// 60000 ms in 1000 ms steps gives about 60 ticks; it starts before the request, so the
			// countdown runs even if sending fails.
			timeCount = new TimeCount(60000, 1000); // 构造CountDownTimer对象
			timeCount.start();
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Passes 1 when no number is stored and 2 otherwise.
						boolean result = registerModel.getCode(mobile, TextUtils.isEmpty(ModifyMobilePresenterImpl.this.mobile) ? 1 : 2);
						if (result) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// The view may be gone by the time this posted task runs, so
									// the update is skipped.
									if (mView == null) {
										return;
									}
									mView.showSnackBarMessage(mActivity.getText(R.string.regedit_get_code_success).toString());
								}
							});
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mView == null) {
										return;
									}
									mView.showSnackBarMessage(mActivity.getText(R.string.regeidt_get_code_failed).toString());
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
								// The exception's message is shown to the user as is.
								mView.showSnackBarMessage(e.getMessage());
							}
						});
					}
				}
			});
		} else {
			mView.showSnackBarMessage(mView.getActivity().getText(R.string.login_error_phonenum_length).toString());
		}
	}

	/**
	 * 修改手机启动下一个界面
	 * 
	 * @param moblie
	 * @param code
	 */
	private void modifyMobile(final String moblie, String code) {
		// Reopens this activity with modifyMobConfirm set; FLAG_ACTIVITY_FORWARD_RESULT hands any
		// result owed to this activity's caller on to the new one before this step finishes.
		Intent intent = new Intent(mActivity, ModifyMobileActivity.class);
		intent.putExtra("modifyMobConfirm", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		mActivity.startActivity(intent);
		mActivity.finish();
	}

	/**
	 * 绑定手机号,重新创建账号
	 * 
	 * @param mobile
	 * @param code
	 * @param pwd
	 */
	public void bindMobile(final String mobile, final String code, final String pwd) {
		// Password checks apply only on the bind path, since the modify path takes no password.
		if (TextUtils.isEmpty(pwd)) {
			mView.showSnackBarMessage(mActivity.getText(R.string.regedit_no_pwd_hint).toString());
			return;
		}
		if (!StringFormatUtil.checkPassword(pwd)) {
			mView.showSnackBarMessage(mActivity.getText(R.string.login_error_password).toString());
			return;
		}

		// Each later branch cancels this dialog on the main thread.
		mView.showProgressDialog();
		AsyncManager.execute(new Runnable() {
			@Override
			public void run() {
				userResBean = registerModel.registerNew(mobile, code, pwd);

				// A null reply and one that ResInfoUtil reports as an error both end in the same
				// failure message.
				if (userResBean != null && !ResInfoUtil.isError(userResBean)) {
					// Only the hash of the password is stored.
					CommonSharePreference.set("userPwd", PasswordHashUtil.hash(pwd));

					// Registration data is saved before getUserInfo reads back the profile; if
					// that is null, the flow stops with the dialog dismissed.
					userModel.saveRegistInfo(userResBean);
					final UserResBean userInfo = userModel.getUserInfo();
					if (userInfo == null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mView == null) {
									return;
								}
								mView.cancelProgressDialog();
								mView.showSnackBarMessage("获取用户信息失败");
							}
						});
					} else {
						userModel.saveToLocal(userInfo);
						ChatManager.getInstance().setUserIdentity(6);

						try {
							// If this throws, the failure message is shown even though the user
							// info is already saved locally.
							XmppHelper.getInstance().reconnectXmpp(mActivity.getApplication(),
									userResBean.getOf_server(), userResBean.getOf_port(), userResBean.getOf_user(), userResBean.getOf_pwd(), App28XmppService.class);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mView == null) {
										return;
									}
									mView.cancelProgressDialog();
									// MainActivity is started without finishing this screen.
									mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mView == null) {
										return;
									}
									mView.cancelProgressDialog();
									mView.showSnackBarMessage("绑定失败，稍后再试");
								}
							});
						}
					}
				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mView == null) {
								return;
							}
							mView.cancelProgressDialog();
							mView.showSnackBarMessage("绑定失败，稍后再试");
						}
					});
				}
			}
		});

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
			// Hands the end of the countdown to the view, if one is still attached.
			if (mView != null) {
				mView.onTimeCountFinished();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Passes the remaining time, e.g. about 59000 after the first tick.
			if (mView != null) {
				mView.refreshTimeCountView(millisUntilFinished);
			}
		}
	}

}

/*
 * Checks a new nickname, sends it to the server on AsyncManager's background thread, and on
 * success stores it in preferences and returns it to the calling activity as the "nickName" extra
 * with RESULT_OK. A failed update shows a snackbar, and every result is posted to the main thread
 * through a main-looper Handler.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.model.IUserModel;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

public class ModifyNicknamePresenterImpl extends IModifyNicknamePresenter {
	private Context mContext;
	private IUserModel userModel;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mView must already be attached, since its activity is read here.
		this.mContext = mView.getActivity();
		this.userModel = new UserModelImpl();
		// Lets the background Runnable post view updates back to the main thread.
		this.mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

	/**
	 * 修改用户昵称
	 * 
	 * @param nickName
	 */
	@Override
	public void modifyNickname(final String nickName) {

		if (TextUtils.isEmpty(nickName)) {
			mView.showSnackBarMessage(mContext.getString(R.string.setting_modify_nickname_promit));
		} else if (nickName.length() < 2 || nickName.length() > 15) {
			mView.showSnackBarMessage(mContext.getString(R.string.setting_modify_nickname_error));
		} else {
			mView.showProgressDialog();
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					boolean isSuccess = userModel.modifyUserInfo("user_name", nickName);
					if (isSuccess) {
						// The local copy is written on the background thread, and only after the
						// server accepted the change.
						CommonSharePreference.set("userNickName", nickName);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mView.cancelProgressDialog();
								Intent intent = new Intent();
								intent.putExtra("nickName", nickName);
								// setResult comes before finish so the caller receives the new
								// nickname.
								mView.getActivity().setResult(Activity.RESULT_OK, intent);
								mView.getActivity().finish();
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mView.cancelProgressDialog();
								mView.showSnackBarMessage("修改失败");
							}
						});
					}
				}
			});
		}
	}

}

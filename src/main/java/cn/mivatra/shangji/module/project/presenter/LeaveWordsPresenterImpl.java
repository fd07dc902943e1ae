/*
 * Collects a name, phone number and message for the project passed in the launching intent and
 * posts them to the server. checkAndInitIntent must run before onCreate, because onCreate hands
 * the stored project to the view. Submission validates on the calling thread, sends the request
 * through AsyncManager, and returns every view update to the main thread through mMainHandler.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import java.util.HashMap;

public class LeaveWordsPresenterImpl extends ALeaveWordsPresenter {

	/**
	 * Set only by checkAndInitIntent; its project_id is sent with every message.
	 */
	ProjectItemBean mProjectItemBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mView.setProjectItem(mProjectItemBean);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		detach();
	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		mProjectItemBean = (ProjectItemBean) intent.getSerializableExtra("project_bean");
		return mProjectItemBean != null;
	}

	@Override
	public void leaveWords(final String name, final String tel, final String content) {
		// The checks run in this order and only the first failing one is reported; for example, an
		// empty name with a bad number shows only the name message.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(App28Application.getInstance(), "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (!StringFormatUtil.checkPhoneNumber(tel)) {
			Toast.makeText(App28Application.getInstance(), "手机号格式错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(content)) {
			Toast.makeText(App28Application.getInstance(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			mView.showLoading("留言", "正在提交留言...");
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					final HashMap<String, String> params = new HashMap<>();
					params.put("tel", tel);
					params.put("name", name);
					params.put("message", content);
					params.put("project_id", mProjectItemBean.project_id);
					try {
						String result = OkHttpUtil.post("https://api.example/index.php?r=V3/UserProject/LeaveMessage", params);
						ResponseUtil responseUtil = new ResponseUtil();
						final ResponseBean responseBean = responseUtil.getResponse(result);
						// Whether the server accepts or rejects the message, a toast shows the
						// outcome and the screen is closed.
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (responseBean.code == 0) {
									Toast.makeText(App28Application.getInstance(), "留言成功", Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(App28Application.getInstance(), responseBean.msg, Toast.LENGTH_LONG).show();
								}
								if (mView != null) {
									mView.getActivity().finish();
								}
							}
						});
					} catch (Exception e) {
						// On a network or parsing error no toast is shown and the screen stays
						// open.
						e.printStackTrace();
					} finally {
						// This is posted after any result callback, so the loading dialog is
						// cancelled on success, on a server error and on an exception alike.
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mView != null) {
									mView.cancelLoading();
								}
							}
						});
					}

				}
			});
		}
	}
}

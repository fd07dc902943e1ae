/*
 * Hosts the login screen and hands all login work to UserLogin. onCreate binds UserLogin to the
 * root layout, registers its click handlers and closes the page on success. onActivityResult
 * passes the authorization results back to UserLogin. The static dialog is created here for
 * UserLogin to show during requests, and onDestroy cancels it if it is still showing.
 */
package cn.mivatra.shangji.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.ZwDialog;
import cn.mivatra.shangji.user.common.UserLogin;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 用户登录：手机号+短信验证码，或QQ、新浪微博、微信登录（由UserLogin处理）
 */
public class LoginActivity extends Activity {

	/** 登录请求时的加载对话框（UserLogin使用） */
	public static ZwDialog dialog;

	private UserLogin userLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_login);
		// Created before UserLogin so the shared static dialog exists by the time login requests
		// can start; each new instance of this page replaces it.
		dialog = new ZwDialog(this);

		userLogin = new UserLogin(this, findViewById(R.id.user_login_root_ll));
		userLogin.registClickListener();
		userLogin.setOnUserLoginListener(new UserLogin.OnUserLoginListener() {
			@Override
			public void onLoginSuccess() {
				close();
			}

			// A failed login leaves the page open so the user can try again.
			@Override
			public void onLoginFailed() {
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博、QQ的授权结果
		userLogin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back closes the page with the same slide-out animation as a successful login.
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void close() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity"); // 统计页面
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity"); // 统计页面结束
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}

/*
 * Collects feedback text, a contact string and an address, and sends them as a signed POST from a
 * background thread. The submit listener requires a login, a clear isPosting flag and a passing
 * check() before it starts that thread. The thread reports to postHandler with what 1 (server
 * errorcode "0") or 2 (any other code or an exception). postHandler runs on the main thread: on
 * success it starts ZwService and closes the screen, and on failure it shows a toast. Either way
 * it then dismisses the loading dialog and clears isPosting so a new submit can run.
 */
package cn.mivatra.shangji.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.ZwService;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.modules.base.ZwBaseActivity;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSON;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wbtech.ums.UmsAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 意见反馈
 */
public class FeedbackActivity extends ZwBaseActivity {

	private EditText infoEt;// 意见内容
	private EditText contactEt;// 联系方式
	private EditText addressEt;// 联系地址
	private ImageView backIv;// 返回
	private Button submitBtn;// 提交按钮
	/**
	 * Set true before the worker thread starts and reset only at the end of postHandler, so taps
	 * while a request is in flight are ignored.
	 */
	private boolean isPosting = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_feedback);
		findView();
		init();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FeedbackActivity"); // 统计页面
		MobclickAgent.onResume(this);
		UmsAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedbackActivity"); // 统计页面结束
		MobclickAgent.onPause(this);
		UmsAgent.onPause(this);
	}

	/**
	 * 与布局文件关联
	 */
	protected void findView() {
		backIv = (ImageView) findViewById(R.id.fd_back_iv);
		infoEt = (EditText) findViewById(R.id.feedback_info_et);
		contactEt = (EditText) findViewById(R.id.feedback_contact_et);
		addressEt = (EditText) findViewById(R.id.feedback_address_et);
		submitBtn = (Button) findViewById(R.id.feedback_submit_btn);
	}

	@Override
	protected void returnHook() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard through the back icon's window token; postHandler also calls
		// this from a delayed runnable after a successful submit.
		imm.hideSoftInputFromWindow(backIv.getWindowToken(), 0);
	}

	/**
	 * 初始化控件
	 */
	protected void init() {
		// 返回
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		// 提交
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharePreferenceUtil.isLogin()) { // 已登录
					if (!isPosting) { // 没有提交
						if (check()) { // 判断填写的内容并提示
							// Set on the main thread before the thread starts, so a second tap on
							// submit cannot start a second request.
							isPosting = true;
							dialog.showLoading(); // 加载对话框开始
							// 开启线程提交反馈
							new Thread() {
								public void run() {
									try {
										HashMap<String, String> param = new HashMap<String, String>();
										param.put("user_id", SharePreferenceUtil.getUserid());
										param.put("contact", contactEt.getText().toString());
										param.put("message", infoEt.getText().toString());
										param.put("addr", addressEt.getText().toString());
										String noncestr = Sign.create_nonce_str();
										String im = PhoneInfoUtil.getDeviceId(FeedbackActivity.this);
										String aid =
												PhoneInfoUtil.getAndroidId(FeedbackActivity.this);
										String serno =
												PhoneInfoUtil.getSeralNo(FeedbackActivity.this);
										param.put("imei", im);
										param.put("andro_id", aid);
										param.put("serno", serno);
										param.put("nonce_str", noncestr);
										// The signing key is the MD5 of device id, Android id and
										// serial joined together, uppercased and prefixed with
										// "key=". All params, including nonce_str, are signed with
										// it. "sign" is added after the call, so it is not part of
										// its own input.
										String key = Sign.md5(im + aid+ serno);
										String calsign = "key=" + key.toUpperCase();
										param.put("sign",
												Sign.getSignature(param, calsign).toUpperCase());
										String entity =
												HttpUtil.post("https://app.example/index.php?r=user/userFeedBack",
														param);
										Message msg = Message.obtain();
										// A body that is not JSON makes parseObject throw, which
										// lands in the catch and reports what 2; only the exact
										// string "0" counts as success.
										String code =
												JSON.parseObject(entity).getString("errorcode");
										System.out
												.println("=========" + entity + " " + code);
										if (!TextUtils.isEmpty(code)
												&& "0".equals(code)) {
											msg.what = 1;
											postHandler.sendMessage(msg);
										} else {
											msg.what = 2;
											postHandler.sendMessage(msg);
										}
									} catch (Exception e) {
										e.printStackTrace();
										Message msg = Message.obtain();
										msg.what = 2;
										// The exception is attached to the message, but
										// handleMessage only reads msg.what.
										msg.obj = e;
										postHandler.sendMessage(msg);
									}
								};
							}.start();
						}
					}
				} else { // 未登录
					// Not logged in: show a toast, open LoginActivity and close this screen, so
					// nothing is sent.
					Util.showLToast(FeedbackActivity.this, "请先登录");
					// 启动登录界面
					Intent intent =
							new Intent(FeedbackActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			}
		});
	}

	/**
	 * 判断填写的内容并提示
	 * 
	 * @return boolean
	 */
	private boolean check() {
		boolean result = false;
		Pattern p = Pattern.compile("[A-Za-z0-9_@.-]+");// 正则表達式:字母、数字、下划线、@、.和-
		Matcher m = p.matcher(contactEt.getText().toString());
		if (!m.matches()) {
			Toast.makeText(FeedbackActivity.this, "请填写正确的联系方式", Toast.LENGTH_LONG)
					.show();
		} else if ("".equals(infoEt.getText().toString())) {
			Toast.makeText(FeedbackActivity.this, "请填写内容", Toast.LENGTH_LONG)
					.show();
		} else if ("".equals(contactEt.getText().toString())) {
			Toast.makeText(FeedbackActivity.this, "请填写联系方式", Toast.LENGTH_LONG)
					.show();
		} else {
			result = true;
		}
		return result;
	}

	private Handler postHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Success: restart ZwService only when a login and a non-empty user id are stored,
				// then confirm and leave the screen.
				case 1:
					// 已登录时启动服务
					if (SharePreferenceUtil.isLogin()
							&& !TextUtils.isEmpty(SharePreferenceUtil
							.getUserid())) {
						try {
							Intent i = new Intent();
							i.setClass(FeedbackActivity.this,
									ZwService.class);
							startService(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Util.showSToast(FeedbackActivity.this, "提交成功");
					InputMethodManager imm =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(backIv.getWindowToken(), 0);
					// 延时隐藏软键盘
					postDelayed(new Runnable() {
						@Override
						public void run() {
							returnHook();
						}
					}, 1000);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					break;
				case 2:
					Toast.makeText(FeedbackActivity.this, "提交失败",
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
			// Runs after every message type, so both outcomes close the loading dialog and
			// re-enable submitting.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			isPosting = false;
		};
	};

}

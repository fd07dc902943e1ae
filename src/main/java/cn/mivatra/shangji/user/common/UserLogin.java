/*
 * Runs a login screen with two ways in: a phone number plus SMS code, or a Sina Weibo, QQ or
 * WeChat account. Every path builds a parameter map and adds the stored device id, hardware
 * identifiers, a nonce and an uppercased signature. It then posts the map with a blocking HttpUtil
 * call on a new thread and hands the reply to viewHandler as a Message. The handler updates views,
 * stores the account in SharePreferenceUtil and calls OnUserLoginListener. The owner must call
 * registClickListener so the buttons respond, and must forward onActivityResult so the Weibo and
 * QQ components receive their auth results.
 */
package cn.mivatra.shangji.user.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.PhoneInfoUtil;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.common.util.Sign;
import cn.mivatra.shangji.common.widget.ZwDialog;
import cn.mivatra.shangji.user.entity.UserEntiry;
import cn.mivatra.shangji.user.qq.QQComponent;
import cn.mivatra.shangji.user.sina.SinawbComponent;
import cn.mivatra.shangji.user.sina.SinawbUser;
import cn.mivatra.shangji.user.ui.LoginActivity;
import cn.mivatra.shangji.user.util.IconBitmapUtil;
import cn.mivatra.shangji.user.util.TaskUtil;
import cn.mivatra.shangji.user.util.Util;
import cn.mivatra.shangji.user.weixin.WXComponent;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.ConnectivityUtil;
import com.fennolio.bal.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick serves all five action buttons and tells them apart by view id.
 */
public class UserLogin implements View.OnClickListener {
	/**
	 * These views are looked up once in the constructor; middleTitleTv and title_left_iv are used
	 * there at once, so their ids must exist in the container.
	 */
	private EditText registTeleEt;
	private EditText registVertifyEt;
	private TextView registVertifyBtn;
	private TextView registRegistBtn;
	private Button qqLoginBtn;
	private Button xlwbLoginBtn;
	private Button wxLoginBtn;
	private ImageView title_left_iv;
	private TextView middleTitleTv;
	/** 验证码倒计时 **/
	public final static int ACTION_GET_VERTIFY_CODE = 1;
	/** 注册 **/
	public final static int ACTION_REGISTER = 2;
	/** 登陆开始 **/
	public final static int ACTION_LOGIN_START = 3;
	/** 新浪微博登陆成功 **/
	public final static int ACTION_XLWB_LOGIN_OK = 5;
	/** 发送短信成功 **/
	public final static int ACTION_GET_VERTIFY_CODE_OK = 6;
	/** QQ登陆ok **/
	public final static int ACTION_QQ_LOGIN_OK = 7;
	/** 用户取消了操作 **/
	public final static int ACTION_OPERATE_CANCEL = 8;
	/** 登陆成功 **/
	public final static int ACTION_LOGIN_OK = 9;
	/** 出错 **/
	public final static int ACTION_EXCEPTION = 10;
	/** 微信登陆成功 登录成功 **/
	public final static int ACTION_WX_LOGIN_OK = 11;

	/**
	 * Every worker thread and SDK callback sends ACTION_* messages here, so view and preference
	 * changes run on the Looper of the thread that built this object.
	 */
	private Handler viewHandler;
	/**
	 * Used as a Context for resources, toasts and broadcasts, and as an Activity for finish on the
	 * back arrow.
	 */
	private Activity context;
	/**
	 * Created on the first WeChat click by initWXComp and reused after that.
	 */
	private WXComponent wxComp;

	/**
	 * Created on the first QQ click; onActivityResult forwards to it only once it exists.
	 */
	private QQComponent qqComp;
	/**
	 * Created on the first Weibo click; onActivityResult forwards to it only once it exists.
	 */
	private SinawbComponent xlwbComp;

	/**
	 * May be null; each call site checks it before calling.
	 */
	private OnUserLoginListener onUserLoginListener;

	/**
	 * Written on the UI thread before the worker threads start, which then read it to build their
	 * requests.
	 */
	private String phonenum;

	/** 验证码倒计时是否进行中 **/
	boolean isTiming = false;

	/**
	 * Set only when the host is a LoginActivity, from its static field; the handler and the
	 * platform clicks call it without a null check, so those paths need that host.
	 */
	ZwDialog dialog;

	/**
	 * Holds the typed code so the login thread can send it with the phone number.
	 */
	private String vertifyCode;
	/**
	 * Holds the code the SMS endpoint returned with errorcode "0". It starts empty, and because an
	 * empty input is rejected first, login cannot go on until a code has arrived and been typed.
	 */
	private String cur_code = "";

	/**
	 * Binds the views and sets up the title and back arrow, then creates the handler; the action
	 * buttons only get listeners later, in registClickListener.
	 */
	public UserLogin(Activity mContext, View container) {
		this.context = mContext;
		if (mContext instanceof LoginActivity) {
			dialog = LoginActivity.dialog;
		}

		registTeleEt = (EditText) container
				.findViewById(R.id.right_regist_tele_et);
		registVertifyEt = (EditText) container
				.findViewById(R.id.right_regist_vertify_et);
		registVertifyBtn = (TextView) container
				.findViewById(R.id.right_regist_vertify_btn);
		registRegistBtn = (TextView) container
				.findViewById(R.id.regist_login_btn);
		qqLoginBtn = (Button) container.findViewById(R.id.right_qqLogin_btn);
		xlwbLoginBtn = (Button) container
				.findViewById(R.id.right_xlwbLogin_btn);
		wxLoginBtn = (Button) container.findViewById(R.id.right_wxLogin_btn);
		middleTitleTv = (TextView) container
				.findViewById(R.id.title_middle_tv);
		middleTitleTv.setText("用户登录");
		middleTitleTv.setTextColor(context.getResources().getColor(R.color.style_cl));
		middleTitleTv.setVisibility(View.VISIBLE);
		title_left_iv = (ImageView) container.findViewById(R.id.title_left_iv);
		// Closes the activity; calling overridePendingTransition right after finish applies the
		// slide-right animation to that exit.
		title_left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
				context.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}

		});
		registRegistBtn.setTextColor(context.getResources().getColor(
				R.color.white));
		// The handler is created last but still inside the constructor, so it exists before
		// registClickListener can let any click start a thread that posts to it.
		initHandler();
	}

	/**
	 * Installs the Weibo auth callbacks once. On success it fetches the user profile and sends a
	 * type "3" login; cancel and error become ACTION_EXCEPTION with a text that the handler shows
	 * as a toast.
	 */
	private void initSinawbComp() {
		if (xlwbComp == null) {
			xlwbComp = new SinawbComponent(context);
			xlwbComp.setOnAuthResultListener(new SinawbComponent.OnAuthResultListener() {

				@Override
				public void onAuthOk() {
					xlwbComp.obtainUser(new RequestListener() {
						@Override
						public void onComplete(String response) {
							try {

								// If parsing fails or gives a null user, the exception lands in
								// the catch below and its message goes to the handler.
								SinawbUser user = JSONObject.parseObject(response, SinawbUser.class);

								HashMap<String, String> param = new HashMap<String, String>();
								// The platform prefix keeps ids from different platforms apart in
								// user_id; Weibo id 123 is sent as "sina_123".
								String relevanceId = "sina_" + user.getId();
								String nickname = user.getScreen_name();
								String portrait = user.getAvatar_large();
								String gender = user.getGender();
								param.put("user_id", relevanceId);
								param.put("user_name", nickname);
								param.put("portrait", portrait);
								param.put("sex", gender);
								// Type codes sent by this class: "2" for WeChat, "3" for Weibo and
								// "4" for QQ.
								param.put("type", "3");
								param.put("channel",
										TaskUtil.getDefaultChannel(context));
								// deviceid is added only when a non-empty value is stored.
								if (!TextUtils.isEmpty(SharePreferenceUtil
										.getDeviceid())) {
									param.put("deviceid",
											SharePreferenceUtil.getDeviceid());
								}
								String noncestr = Sign.create_nonce_str();
								String im = PhoneInfoUtil
										.getDeviceId(context);
								String aid = PhoneInfoUtil
										.getAndroidId(context);
								String serno = PhoneInfoUtil
										.getSeralNo(context);
								param.put("imei", im);
								param.put("andro_id", aid);
								param.put("serno", serno);
								param.put("nonce_str", noncestr);

								// The key is "key=" plus the uppercase MD5 of the three
								// identifiers joined with no separator; with im "A", aid "B" and
								// serno "C" it hashes "ABC". The signature is computed before
								// "sign" is put, so it covers every other parameter.
								String secret = "key=" + Sign.md5(im + aid + serno)
										.toUpperCase();
								String sign = Sign.getSignature(param, secret);
								param.put("sign", sign.toUpperCase());

								thirdLogin(param, ACTION_XLWB_LOGIN_OK);
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = viewHandler.obtainMessage();
								msg.what = ACTION_EXCEPTION;
								msg.obj = e.getMessage();
								viewHandler.sendMessage(msg);
							}
						}
						@Override
						public void onWeiboException(WeiboException exception) {

							// SDK request errors reach the user with the prefix "授权出错:".
							Message msg = viewHandler.obtainMessage();
							msg.what = ACTION_EXCEPTION;
							msg.obj = "授权出错:" + exception.getMessage();
							viewHandler.sendMessage(msg);
						}
					});
				}

				@Override
				public void onAuthCancel() {
					Message msg = viewHandler.obtainMessage();
					msg.what = ACTION_EXCEPTION;
					msg.obj = "取消授权";
					viewHandler.sendMessage(msg);
				}

				@Override
				public void onAuthError() {
					Message msg = viewHandler.obtainMessage();
					msg.what = ACTION_EXCEPTION;
					msg.obj = "授权失败";
					viewHandler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Installs the QQ callbacks once. After login it asks for user info and sends a type "4"
	 * login; loginErr sends an empty ACTION_EXCEPTION, which only closes the dialog.
	 */
	private void initQQComp() {
		if (qqComp == null) {
			qqComp = new QQComponent(context);
			qqComp.setOnQQCompListener(new QQComponent.OnQQCompListener() {

				@Override
				public void loginOk(QQToken qqToken) {

					qqComp.obtainUserInfo(new IUiListener() {

						@Override
						public void onError(UiError error) {
							Message msg = viewHandler.obtainMessage();
							msg.what = ACTION_EXCEPTION;
							msg.obj = error.errorMessage;
							viewHandler.sendMessage(msg);
						}

						@Override
						public void onComplete(Object response) {
							// The QQ SDK hands back Android's org.json object, not the fastjson
							// type used elsewhere in this class.
							org.json.JSONObject json = (org.json.JSONObject) response;
							try {
								// A ret of -1 means failure, and the reply's msg is shown.
								if (json.getInt("ret") == -1) {
									Message msg = viewHandler.obtainMessage();
									msg.what = ACTION_EXCEPTION;
									msg.obj = json.getString("msg");
									viewHandler.sendMessage(msg);
								} else {

									String nickname = json.getString("nickname");
									String gender = json.getString("gender");
									String portrait = json
											.getString("figureurl_qq_2");
									// The QQ id is read from the avatar URL: take the part after
									// "qqapp/", split it on "/" and keep index 1, so
									// "qqapp/X/Y/100" gives "Y". A URL of any other shape throws
									// and lands in the catch.
									String qqid = portrait.split("qqapp/")[1]
											.split("/")[1];
									String relevanceId = "qq_" + qqid;

									HashMap<String, String> param = new HashMap<String, String>();
									param.put("user_id", relevanceId);
									param.put("user_name", nickname);
									param.put("portrait", portrait);
									param.put("sex", gender);
									param.put("type", "4");
									param.put("channel",
											TaskUtil.getDefaultChannel(context));
									if (!TextUtils.isEmpty(SharePreferenceUtil
											.getDeviceid())) {
										param.put("deviceid",
												SharePreferenceUtil
														.getDeviceid());
									}
									String noncestr = Sign.create_nonce_str();
									String im = PhoneInfoUtil
											.getDeviceId(context);
									String aid = PhoneInfoUtil
											.getAndroidId(context);
									String serno = PhoneInfoUtil
											.getSeralNo(context);
									param.put("imei", im);
									param.put("andro_id", aid);
									param.put("serno", serno);
									param.put("nonce_str", noncestr);

									String secret = "key=" + Sign.md5(im + aid + serno)
											.toUpperCase();
									String sign = Sign.getSignature(param,
											secret);
									param.put("sign", sign.toUpperCase());

									thirdLogin(param, ACTION_QQ_LOGIN_OK);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = viewHandler.obtainMessage();
								msg.what = ACTION_EXCEPTION;
								msg.obj = e.getMessage();
								viewHandler.sendMessage(msg);
							}
						}

						// A cancel is reported like an error, with its own text.
						@Override
						public void onCancel() {
							Message msg = viewHandler.obtainMessage();
							msg.what = ACTION_EXCEPTION;
							msg.obj = "QQ登陆取消";
							viewHandler.sendMessage(msg);
						}
					});
				}

				@Override
				public void loginErr() {
					viewHandler.sendEmptyMessage(ACTION_EXCEPTION);
				}
			});
		}
	}

	/**
	 * WXComponent is shared through getInstance, but each UserLogin calls init with its own
	 * context the first time.
	 */
	private void initWXComp() {
		if (wxComp == null) {
			wxComp = WXComponent.getInstance();
			wxComp.init(context);
			wxComp.setOnWXLoginListener(new WXComponent.OnWXLoginListener() {
				@Override
				public void onLoginOk(JSONObject json) {
					// 微信返回参数 json 包含 relevanceId、sex、nickname、portrait
					try {
						HashMap<String, String> param = new HashMap<String, String>();
						String nickname = json.getString("nickname");
						String portrait = json.getString("portrait");
						String relevanceId = "wx_"
								+ json.getString("relevanceId");
						String gender = json.getString("sex");
						// "1" becomes 男 and any other integer becomes 女; null or empty becomes "".
						// A non-numeric value throws NumberFormatException, which the catch
						// reports.
						if (gender != null && !"".equals(gender)) {
							int g = Integer.parseInt(gender);
							if (g == 1) {
								gender = "男";
							} else {
								gender = "女";
							}
						} else {
							gender = "";
						}
						param.put("user_id", relevanceId);
						param.put("user_name", nickname);
						param.put("portrait", portrait);
						param.put("sex", gender);
						param.put("type", "2");
						param.put("channel",
								TaskUtil.getDefaultChannel(context));
						if (!TextUtils.isEmpty(SharePreferenceUtil
								.getDeviceid())) {
							param.put("deviceid",
									SharePreferenceUtil.getDeviceid());
						}
						String noncestr = Sign.create_nonce_str();
						String im = PhoneInfoUtil.getDeviceId(context);
						String aid = PhoneInfoUtil.getAndroidId(context);
						String serno = PhoneInfoUtil.getSeralNo(context);
						param.put("imei", im);
						param.put("andro_id", aid);
						param.put("serno", serno);
						param.put("nonce_str", noncestr);

						String secret = "key=" + Sign.md5(im + aid + serno)
								.toUpperCase();
						String sign = Sign.getSignature(param, secret);
						param.put("sign", sign.toUpperCase());

						thirdLogin(param, ACTION_WX_LOGIN_OK);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = viewHandler.obtainMessage();
						msg.what = ACTION_EXCEPTION;
						msg.obj = e.getMessage();
						viewHandler.sendMessage(msg);
					}
				}

				// Both error and cancel send an empty ACTION_EXCEPTION, so the dialog closes with
				// no toast.
				@Override
				public void onLoginErr() {
					viewHandler.sendEmptyMessage(ACTION_EXCEPTION);
				}

				@Override
				public void onLoginCancel() {
					viewHandler.sendEmptyMessage(ACTION_EXCEPTION);
				}
			});
		}
	}

	/**
	 * Posts on a new thread because HttpUtil.post blocks. The raw body is always sent as
	 * ACTION_LOGIN_OK, so all three platform logins share the phone login's reply handling; a
	 * failure sends the exception message as text.
	 */
	private void thirdLogin(final Map<String, String> param,
			final int callbackFlag) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = "https://app.service.example/index.php?r=userV2/mediaLogin";
					String entity = HttpUtil.post(url, param);
					Message msg = viewHandler.obtainMessage();
					msg.what = ACTION_LOGIN_OK;
					msg.obj = entity;
					viewHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = viewHandler.obtainMessage();
					msg.what = ACTION_EXCEPTION;
					msg.obj = e.getMessage();
					viewHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Until this is called only the back arrow responds.
	 */
	public void registClickListener() {
		registVertifyBtn.setOnClickListener(this);
		registRegistBtn.setOnClickListener(this);
		qqLoginBtn.setOnClickListener(this);
		xlwbLoginBtn.setOnClickListener(this);
		wxLoginBtn.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Built without an explicit Looper, so it uses the constructing thread's Looper, and that
		// thread must have one.
		viewHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// arg1 counts down from 60 to 0; at 45 the button reads "45 秒后重试", and at 0 it
				// becomes clickable again.
				case ACTION_GET_VERTIFY_CODE:
					int num = msg.arg1;
					if (num == 0) {
						registVertifyBtn.setText("获取验证码");
						registVertifyBtn.setClickable(true);
					} else {
						registVertifyBtn.setText(num + " 秒后重试");
					}
					break;
				case ACTION_REGISTER:
					break;
				case ACTION_LOGIN_START:
					break;
				case ACTION_XLWB_LOGIN_OK:
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					if (onUserLoginListener != null) {
						onUserLoginListener.onLoginSuccess();
					}
					break;
				case ACTION_QQ_LOGIN_OK:
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					Util.showSToast(context, "登陆成功");
					if (onUserLoginListener != null) {
						onUserLoginListener.onLoginSuccess();
					}
					break;
				case ACTION_OPERATE_CANCEL:
					Util.showSToast(context, "操作取消");
					break;
				// Reply with errorcode "0": items holds signData, integralData and baseData, and
				// baseData becomes the stored account. Any other code shows the server's msg.
				case ACTION_LOGIN_OK:
					if (msg.obj != null) {
						String entity = msg.obj.toString();
						if (entity != null && !"".equals(entity)) {
							try {
							JSONObject obj = JSONObject.parseObject(entity);
							if ("0".equals(obj.getString("errorcode"))) {
								String basedata = obj.getString("items");
								JSONObject basejson = JSONObject.parseObject(basedata);
								if (basejson != null) {
									String signDay = basejson
											.getString("signData");
									String integralData = basejson
											.getString("integralData");
									// Points and sign-in day are stored even when baseData later
									// parses to null.
									SharePreferenceUtil
											.setIntegration(integralData);
									SharePreferenceUtil.setSignInDay(signDay);
									// A null user here skips storing the account, the success
									// callback and the header broadcast.
									UserEntiry userdata = JSONObject.parseObject(basejson.getString("baseData"), UserEntiry.class);
									if (userdata != null) {
										/** 持久化账户信息 **/
										SharePreferenceUtil.setIsLogin(true);
										// The tel is saved both as the current phone and as the
										// last consult phone.
										SharePreferenceUtil.setPhonenum(userdata.getTel());
										SharePreferenceUtil.setLastConsultPhone(userdata.getTel());
										SharePreferenceUtil.setUserid(userdata.getUser_id());
										SharePreferenceUtil.setUserName(userdata.getUser_name());
										SharePreferenceUtil.setPortrait(userdata.getPortrait());
										SharePreferenceUtil.setSex(userdata.getSex());
										SharePreferenceUtil.setAccessToken(userdata.getAccess_token());
										SharePreferenceUtil.setTokenExpires(userdata.getToken_expires_in());
										/** 设置用户头像 **/
										//删除本地的头像文件
										IconBitmapUtil.deleteUserIconBitmap();
										if (!TextUtils.isEmpty(userdata.getPortrait())) {
											/** 清除该头像地址的磁盘缓存后重新加载 */
											String portrait = SharePreferenceUtil.getPortrait();
											if(!TextUtils.isEmpty(portrait)) {
												File file = ImageLoader.getInstance().getDiskCache().get(portrait);
												if (file != null && file.exists()) {
													file.delete();
												}
											}
											// The image loads asynchronously; only on success is
											// the bitmap saved as the local icon, which was
											// deleted just above.
											ImageLoader.getInstance().loadImage(userdata.getPortrait(),
													new SimpleImageLoadingListener() {
														@Override
														public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
															IconBitmapUtil.saveUserIconBitmap(loadedImage);
														}
													});
										} else {
											// An empty portrait is stored as an empty string.
											SharePreferenceUtil.setPortrait("");
										}
										//头像为异步加载，此处先回调登录成功
										if (onUserLoginListener != null) {
											// Called before the avatar finishes loading, so
											// listeners must not expect the local icon to exist
											// yet.
											onUserLoginListener.onLoginSuccess();
										}
										/**用户登陆后通知首页更新头部*/
										 Intent intent=new Intent("cn.mivatra.shangji.home.header");
										 // Broadcasts so the home screen refreshes its header with
										 // the new account.
										 context.sendBroadcast(intent);
									}
								}
							} else {
								// A non-zero errorcode shows the server's msg as a toast.
								String disc = obj.getString("msg");
								Util.showSToast(context, disc);
							}
							} catch (JSONException e) {
								e.printStackTrace();
								// A reply that is not valid JSON is reported as a failed check.
								Util.showSToast(context, "验证失败");
							}
						} else {
							// An empty body is also reported as a failed check.
							Util.showSToast(context, "验证失败");
						}
					}
					break;
				// Closes the dialog first. Exception objects are matched by message substring, any
				// other non-null object is shown as text, and a null obj shows nothing.
				case ACTION_EXCEPTION:
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					if (msg.obj != null && msg.obj instanceof Exception) {
						Exception e = (Exception) msg.obj;
						if (e.getMessage() != null) {
							if (e.getMessage().contains("net is not Active")) {
								Util.showSToast(context, "网络连接失败，请检查您的网络");
							} else if (e.getMessage().contains("connect time out")) {
								Util.showSToast(context, "登陆超时，请重试。");
							} else if (e.getMessage().contains("post error")) {
								Util.showSToast(context, "连接服务器失败");
							}
						}
					} else if (msg.obj != null) {
						Util.showSToast(context, msg.obj.toString());
					}
					break;
				// errorcode "0" stores the code and logs analytics. "1" shows msg, stops the
				// countdown and re-enables the button. "2" resets the text but leaves the button
				// disabled, and because isTiming stays true the countdown goes on and re-enables
				// it at 0.
				case ACTION_GET_VERTIFY_CODE_OK:
					if (msg.obj != null) {
						String entity = msg.obj.toString();
						if (entity != null && !"".equals(entity)) {
							try {
								JSONObject obj = JSONObject.parseObject(entity);
								if ("0".equals(obj.getString("errorcode"))) {
									cur_code = obj.getString("code");
									MobclickAgent.onEvent(context, "l_code_click");
							        UmsAgent.onEvent(context, "l_code_click");
								} else if ("1".equals(obj.getString("errorcode"))) {
									String disc = obj.getString("msg");
									Util.showSToast(context, disc);
									// The countdown thread sees this at its next loop check,
									// within about a second, and stops.
									isTiming = false;
									registVertifyBtn.setText("获取验证码");
									registVertifyBtn.setClickable(true);
								} else if ("2".equals(obj.getString("errorcode"))) {
									Util.showSToast(context,"您获取验证码次数过多，如需登录可使用QQ、微信、微博进行授权登录！");
									registVertifyBtn.setText("获取验证码");
									registVertifyBtn.setClickable(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Util.showSToast(context, "获取失败,未知错误");
							}
						} else {
							Util.showSToast(context, "获取失败");
						}
					}
					break;
				case ACTION_WX_LOGIN_OK:
					if (dialog.isShowing()) {
						dialog.cancel();
					}
					Util.showSToast(context, "登陆成功");
					if (onUserLoginListener != null) {
						onUserLoginListener.onLoginSuccess();
					}
					break;
				}
			}
		};
	};

	/**
	 * 判断是否为合法的手机号码
	 * 
	 * @param mobiles
	 *            待检测的字符串
	 * 
	 * @return boolean
	 */
	public boolean isMobileNum(String mobiles) {
		// The format check is left entirely to StringFormatUtil.
		return StringFormatUtil.checkPhoneNumber(mobiles);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_regist_vertify_btn:
			// An empty field or a badly formatted number stops here before any network check.
			phonenum = registTeleEt.getText().toString();
			if (TextUtils.isEmpty(phonenum)) {
				Util.showSToast(context, "请填写手机号");
			} else if (!isMobileNum(phonenum)) {
				Util.showSToast(context, "请填写正确的手机号");
			} else if (!ConnectivityUtil.isEdgeActive()
					&& !ConnectivityUtil.isWiFiActive()) {
				Util.showSToast(context, "网络连接失败，请检查您的网络");
			} else {
				// Disabling the button and setting isTiming before either thread starts keeps a
				// second tap from starting a second countdown.
				registVertifyBtn.setClickable(false);
				isTiming = true;

				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs from 60 down to 0 inclusive, which is 61 messages about a
							// second apart, unless isTiming is cleared first.
							for (int i = 60; i >= 0 && isTiming; i--) {
								final Message msg = viewHandler
										.obtainMessage();
								msg.what = ACTION_GET_VERTIFY_CODE;
								msg.arg1 = i;
								viewHandler.sendMessage(msg);

								Thread.sleep(1000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

				// Sends the SMS request alongside the countdown; the reply goes to
				// ACTION_GET_VERTIFY_CODE_OK.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {

							HashMap<String, String> param = new HashMap<String, String>();
							// Signed the same way as the platform logins, with tel as the only
							// field specific to the user.
							param.put("tel", phonenum);
							if (!TextUtils.isEmpty(SharePreferenceUtil
									.getDeviceid())) {
								param.put("deviceid",
										SharePreferenceUtil.getDeviceid());
							}
							String noncestr = Sign.create_nonce_str();
							String im = PhoneInfoUtil.getDeviceId(context);
							String aid = PhoneInfoUtil.getAndroidId(context);
							String serno = PhoneInfoUtil.getSeralNo(context);
							param.put("imei", im);
							param.put("andro_id", aid);
							param.put("serno", serno);
							param.put("nonce_str", noncestr);

							String secret = "key=" + Sign.md5(im + aid + serno)
									.toUpperCase();
							String sign = Sign.getSignature(param, secret);
							param.put("sign", sign.toUpperCase());

							String url = "https://app.service.example/index.php?r=userV2/sendSms";
							String entity = HttpUtil.post(url, param);
							Message msg = viewHandler.obtainMessage();
							msg.what = ACTION_GET_VERTIFY_CODE_OK;
							msg.obj = entity;
							viewHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = viewHandler.obtainMessage();
							msg.what = ACTION_EXCEPTION;
							msg.obj = e.getMessage();
							viewHandler.sendMessage(msg);
						}
					}
				}).start();
			}
			break;
		// Checks run in this order: empty code, code not equal to cur_code, bad phone format, no
		// network. Only when all pass does the request go out.
		case R.id.regist_login_btn:
			phonenum = registTeleEt.getText().toString();
			// A null Editable counts as an empty code.
			vertifyCode = registVertifyEt.getText() == null ? "" : registVertifyEt.getText().toString();
			if(TextUtils.isEmpty(vertifyCode)) {
				Util.showSToast(context, "请填写验证码");
			} else if(!vertifyCode.equals(cur_code)) {
				Util.showSToast(context, "验证码输入有误");
			}else if (isMobileNum(phonenum)) {
                if (!ConnectivityUtil.isEdgeActive() && !ConnectivityUtil.isWiFiActive())
                    Util.showSToast(context, "网络连接失败，请检查您的网络");
				else {
					// The server's answer is sent as ACTION_LOGIN_OK and is parsed like the
					// platform logins.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								HashMap<String, String> param = new HashMap<String, String>();
								param.put("tel", phonenum);
								param.put("code", vertifyCode);

								if (!TextUtils.isEmpty(SharePreferenceUtil.getDeviceid())) {
										param.put("deviceid", SharePreferenceUtil.getDeviceid());
								}
								String noncestr = Sign.create_nonce_str();
								String im = PhoneInfoUtil.getDeviceId(context);
								String aid = PhoneInfoUtil.getAndroidId(context);
								String serno = PhoneInfoUtil.getSeralNo(context);
								param.put("imei", im);
								param.put("andro_id", aid);
								param.put("serno", serno);
								param.put("nonce_str", noncestr);

								String secret = "key=" + Sign.md5(im + aid + serno).toUpperCase();
								String sign = Sign.getSignature(param, secret);
								param.put("sign", sign.toUpperCase());

								String url = "https://app.service.example/index.php?r=userV2/validateLogin";
								String entity = HttpUtil.post(url, param);
								Message msg = viewHandler.obtainMessage();
								msg.what = ACTION_LOGIN_OK;
								msg.obj = entity;
								viewHandler.sendMessage(msg);

							} catch (Exception e) {
								e.printStackTrace();
								Message msg = viewHandler.obtainMessage();
								msg.what = ACTION_EXCEPTION;
								msg.obj = e.getMessage();
								viewHandler.sendMessage(msg);
							}
						}
					}).start();
					// Logged when the request starts, not when it succeeds.
					MobclickAgent.onEvent(context, "l_login_click");
			        UmsAgent.onEvent(context, "l_login_click");
				}
			} else {
				Util.showSToast(context, "请填写正确的手机号");
			}
			break;
		// The loading dialog shows before the component exists, and only ACTION_EXCEPTION or a
		// platform success case closes it.
		case R.id.right_xlwbLogin_btn:
			dialog.showLoading();
			initSinawbComp();
			xlwbComp.doSsoLogin();
			MobclickAgent.onEvent(context, "l_sina_click");
			UmsAgent.onEvent(context, "l_sina_click");
			break;
		case R.id.right_qqLogin_btn:
			dialog.showLoading();
			initQQComp();
			qqComp.clickLogin();
			MobclickAgent.onEvent(context, "l_qq_click");
	        UmsAgent.onEvent(context, "l_qq_click");
			break;
		case R.id.right_wxLogin_btn:
			dialog.showLoading();
			initWXComp();
			wxComp.doSsoLogin();
			MobclickAgent.onEvent(context, "l_weixin_click");
			UmsAgent.onEvent(context, "l_weixin_click");
			break;
		}
	}

	public OnUserLoginListener getOnUserLoginListener() {
		return onUserLoginListener;
	}

	public void setOnUserLoginListener(OnUserLoginListener onUserLoginListener) {
		this.onUserLoginListener = onUserLoginListener;
	}

	/**
	 * Passes results only to components already created; the WeChat component receives none from
	 * here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (xlwbComp != null) {
			xlwbComp.onActivityResult(requestCode, resultCode, data);
		}
		if (qqComp != null) {
			qqComp.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The owner's callback, invoked on the handler's thread.
	 */
	public interface OnUserLoginListener {
		/**
		 * 登陆成功 回调
		 */
		public void onLoginSuccess();

		/**
		 * 登陆失败 回调
		 */
		public void onLoginFailed();

	}

}

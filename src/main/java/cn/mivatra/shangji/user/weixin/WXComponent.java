/*
 * Wraps the WeChat open SDK for two jobs: sharing a web page to a chat or the timeline, and
 * signing a user in through WeChat's OAuth flow. The static share methods build and register their
 * own API handle on every call. Login instead uses the shared static handle that init sets up, so
 * init must run before doSsoLogin. WeChat's answer to a login request must be passed to onResp,
 * which on success trades the returned code for a token and a profile on a background thread and
 * reports to the registered listener. release drops the shared handle and the registration flag,
 * so a later init starts over.
 */
package cn.mivatra.shangji.user.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.common.util.DrawableUtil;
import cn.mivatra.shangji.user.util.FilterUtil;
import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXComponent {

	/**
	 * Sent as the state of each auth request; onResp only exchanges a code when the response
	 * echoes this same value.
	 */
	public static final String STATE_SSO_LOGIN = "wechat_sdk_ssologin";
	static final String TAG = "" + WXComponent.class;
	/**
	 * Holds registerApp's return value from init and is cleared by release, so a failed or
	 * released registration is tried again on the next init.
	 */
	static boolean registed = false;

	/**
	 * Created eagerly, so the null check in getInstance does not fire under normal class loading.
	 */
	private static WXComponent instance = new WXComponent();
	/**
	 * Activity used for toasts from login and from incoming-message handling; init sets it and
	 * release clears it.
	 */
	private static Activity mContext = null;
	/**
	 * Shared handle used by login, isWXAppInstalled and release; the share methods make their own
	 * local handle instead.
	 */
	private static IWXAPI wxApi;

	private OnWXLoginListener onWXLoginListener;

	/**
	 * Set by init and stays true after release, which does not reset it.
	 */
	private boolean inited = false;

	public static WXComponent getInstance() {
		if (instance == null) {
			instance = new WXComponent();
		}
		return instance;
	}

	/**
	 * Creates the shared handle once and registers only while not yet registered, so a repeated
	 * call just replaces the stored activity.
	 */
	public void init(Activity context) {
		mContext = context;
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		}
		if (!registed) {
			registed = wxApi.registerApp("YOUR_WX_APP_ID");
		}
		inited = true;
	}

	/**
	 * 分享一个网页
	 * 
	 * @param toPYQ
	 *            true表示朋友圈；false表示朋友
	 * @param webUrl
	 *            网页的url
	 * @param title
	 *            标题
	 * @param description
	 *            描述
	 * @param bmpData
	 *            缩略图
	 */
	public static void doWebpageShare(Activity context, boolean toPYQ, String webUrl, String title, String description,
			byte[] bmpData) {
		// A fresh handle is registered before sending, so sharing works even when init has not
		// run.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		boolean wxInstalled = wxApi.isWXAppInstalled(); // 判断是否安装微信
		if (!wxInstalled) {
			Util.showSToast(context, "未安装微信，请安装后重试");
			return;
		}

		wxApi.registerApp("YOUR_WX_APP_ID");
		
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webUrl;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail bytes are attached as given, with no resizing here.
		msg.thumbData = bmpData;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// Timeline when toPYQ is true, otherwise a one-to-one chat session.
		req.scene = toPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(req);
	}
	
	/**
	 * 分享一个网页
	 * 
	 * @param toPYQ
	 *            true表示朋友圈；false表示朋友
	 * @param webUrl
	 *            网页的url
	 * @param title
	 *            标题
	 * @param description
	 *            描述
	 * @param bitmap
	 *            缩略图
	 */
	public static void doWebpageShare(Activity context, boolean toPYQ, String webUrl, String title, String description,
			Bitmap bitmap) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		boolean wxInstalled = wxApi.isWXAppInstalled(); // 判断是否安装微信
		if (!wxInstalled) {
			Util.showSToast(context, "未安装微信，请安装后重试");
			return;
		}

		wxApi.registerApp("YOUR_WX_APP_ID");
		
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webUrl;

		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// Unlike the byte-array overload, this one hands the bitmap to the SDK's setThumbImage to
		// encode.
		msg.setThumbImage(bitmap);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = toPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(req);
	}
	
	
	/**
	 * 分享一个网页
	 * @param toPYQ 是否分享到朋友圈
	 * @param webUrl 链接地址
	 * @param title 标题
	 * @param description 描述
	 * @param imageUri 图片地址，file:///storage/sdcard0/testImage.jpg
	 */
	public static void doWebpageShare(Activity context, boolean toPYQ, String webUrl, String title, String description, String imageUri) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		boolean wxInstalled = wxApi.isWXAppInstalled(); // 判断是否安装微信
		if (!wxInstalled) {
			Util.showSToast(context, "未安装微信，请安装后重试");
			return;
		}

		wxApi.registerApp("YOUR_WX_APP_ID");
		
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webUrl;
		
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (imageUri.startsWith("file://")) {
			Bitmap bmp = DrawableUtil.readBitmap(imageUri);
			byte[] data = DrawableUtil.bmpToByteArray(bmp, false);
			msg.thumbData = data;
		}
		
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = toPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		wxApi.sendReq(req);
	}

	/**
	 * If init has not set the handle, or WeChat is missing or too old, this falls through to
	 * onLoginErr. When the request is sent it returns early, and the outcome arrives later through
	 * onResp.
	 */
	public void doSsoLogin() {
		if (wxApi != null) {
			boolean wxInstalled = wxApi.isWXAppInstalled(); // 判断是否安装微信
			if (!wxInstalled) {
				Util.showSToast(mContext, "请下载安装微信后再试");
			} else {
				boolean wxSsoSupported = wxApi.isWXAppSupportAPI();
				if (wxSsoSupported) {
					final SendAuth.Req req = new SendAuth.Req();
					// The userinfo scope is what lets retriveAccessToken call the profile endpoint
					// afterwards.
					req.scope = "snsapi_userinfo";
					req.state = STATE_SSO_LOGIN;
					wxApi.sendReq(req);
					return;
				} else {
					Util.showSToast(mContext, "请跟新微信后再试");
				}
			}

		}
		
		if (onWXLoginListener != null) {
			onWXLoginListener.onLoginErr();
		}
	}

	/**
	 * Answers false before init or after release, because it checks the shared handle rather than
	 * creating one.
	 */
	public boolean isWXAppInstalled(Context context) {
		return wxApi != null && wxApi.isWXAppInstalled();
	}

	public void release() {
		this.mContext = null;
		registed = false;
		wxApi.unregisterApp();
		wxApi = null;
	}

	/**
	 * Appends the current time in milliseconds to the type, so a clock of 1234 ms gives
	 * "webpage1234". A null type yields only the timestamp.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Requests with any type other than 3 or 4 are ignored.
	 */
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // 从微信获取消息
			goToGetMsg();
			break;
		case 4: // 在本应用中显示微信消息
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	/**
	 * An auth response with code 0 and the matching state goes on to the token exchange. Any other
	 * auth result except -2 reports onLoginErr, so a cancelled login reaches only onLoginCancel
	 * below.
	 */
	public void onResp(BaseResp baseResp) {
		if (baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			// 错误码
			int errCode = resp.errCode;
			// 透传的state
			String state = resp.state;

			String code = resp.code;
			if (errCode == 0 && state.equals(STATE_SSO_LOGIN)) {
				retriveAccessToken(code);
			} else if (errCode != -2 && onWXLoginListener != null) {
				onWXLoginListener.onLoginErr();
			}
		}
		// This check runs for every response type, not only auth, so a share that returns -2 also
		// reaches onLoginCancel.
		switch (baseResp.errCode) {
		case -2:
			if (onWXLoginListener != null) {
				onWXLoginListener.onLoginCancel();
			}
			break;
		}
	}

	/**
	 * Both HTTP calls run on a new thread, so onLoginOk and the errors reported from here fire on
	 * that worker thread, not the caller's.
	 */
	private void retriveAccessToken(final String code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
							+ code + "&grant_type=authorization_code";
					String responseText = HttpUtil.get(url);

					if (!TextUtils.isEmpty(responseText)) {
						JSONObject respJson = JSONObject.parseObject(responseText);
						// A reply without access_token, such as an error body, counts as a failed
						// login.
						if (respJson.containsKey("access_token")) {
							// 授权成功获取access_token和openid
							String access_token = respJson.getString("access_token");
							String openid = respJson.getString("openid");

							// The second request uses the token and openid from the first to fetch
							// the user's profile.
							url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid="
									+ openid + "&lang=zh_CN";
							responseText = HttpUtil.get(url);

							// 得到用户信息
							System.out.println("微信=============" + responseText);
							if (!TextUtils.isEmpty(responseText)) {
								respJson = JSONObject.parseObject(responseText);
								String nickName = respJson.getString("nickname");
								String relevanceId = respJson.getString("openid");
								String portrait = respJson.getString("headimgurl");
								// 过滤特殊字符和表情符号
								nickName = FilterUtil.stringFilter(nickName);
								nickName = FilterUtil.filterEmoji(nickName);
								// The reported object renames openid to relevanceId and headimgurl
								// to portrait, and carries the filtered nickname.
								JSONObject data = new JSONObject();
								data.put("nickname", nickName);
								data.put("relevanceId", relevanceId);
								data.put("portrait", portrait);
								if (onWXLoginListener != null) {
									onWXLoginListener.onLoginOk(data);
								}
							} else {
								if (onWXLoginListener != null) {
									onWXLoginListener.onLoginErr();
								}
							}
						} else {
							if (onWXLoginListener != null) {
								onWXLoginListener.onLoginErr();
							}
						}
					} else {
						if (onWXLoginListener != null) {
							onWXLoginListener.onLoginErr();
						}
					}
				} catch (Exception e) {
					// Any exception from the network or from JSON parsing ends as onLoginErr
					// instead of escaping the thread.
					e.printStackTrace();
					if (onWXLoginListener != null) {
						onWXLoginListener.onLoginErr();
					}
				}
			}
		}).start();
	}

	private void goToGetMsg() {
		// Shows a fixed toast on the stored activity, so it needs init to have set mContext first.
		Toast.makeText(mContext, "goToGetMsg", Toast.LENGTH_LONG).show();
	}

	public OnWXLoginListener getOnWXLoginListener() {
		return onWXLoginListener;
	}

	public void setOnWXLoginListener(OnWXLoginListener onWXLoginListener) {
		this.onWXLoginListener = onWXLoginListener;
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		Toast.makeText(mContext, "goToShowMsg", Toast.LENGTH_LONG).show();
	}

	/**
	 * Implemented by the caller and set through setOnWXLoginListener; every callback is skipped
	 * while no listener is set.
	 */
	public interface OnWXLoginListener {
		public void onLoginOk(JSONObject data);

		public void onLoginCancel();

		public void onLoginErr();
	}

	public boolean isInited() {
		return inited;
	}
}

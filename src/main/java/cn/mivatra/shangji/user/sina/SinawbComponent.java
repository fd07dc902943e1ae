/*
 * Wraps the Sina Weibo SDK to share text and images, authorize through SSO and fetch the signed-in
 * user's profile. Each share path first checks that the Weibo client is installed and registers
 * the app. It then reads the stored token through AccessTokenKeeper and starts SSO authorization
 * if the session is invalid. Finally it builds a WeiboMultiMessage inside a
 * SendMultiMessageToWeiboRequest and sends it. Authorization results reach AuthListener, which
 * saves a valid token and posts a result code to weiboHandler; the handler turns these codes into
 * toasts and OnAuthResultListener calls. SSO results arrive only when the host activity forwards
 * onActivityResult to this object.
 */
package cn.mivatra.shangji.user.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.DrawableUtil;
import cn.mivatra.shangji.user.util.Util;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 步骤
 * 
 * 1. new SinawbComponent,如果要进行授权，必须执行doSsoLogin,
 * 2. 如果要操作sina，微博调用操作，必须要重写onActivityResult 注意执行上一步同样重写此方法
 * 
 */
public class SinawbComponent {
	/** 微博微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	/** 桌面显示分享结果消息 */
	private static final int SEND_OK = 10;
	/**
	 * Result codes used as Message.what values posted to weiboHandler; each must be distinct so
	 * that the switch picks exactly one case.
	 */
	private static final int SEND_ERR = 11;
	private static final int AUTH_OK = 12;
	private static final int AUTH_ERR = 13;
	private static final int ACTION_CALCEL = 9;
	private static final int OBTAIN_OK = 14;
	private static final int OBTAIN_ERROR = 15;

	/**
	 * Host activity used as the context for the SDK objects, token storage and toasts.
	 */
	private Activity activity;

	/**
	 * Created lazily by doSsoLogin or ssoHandler() and null until one of them runs;
	 * onActivityResult skips forwarding while it is null.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * 微博认证授权类。
	 */
	private AuthInfo authInfo;

	/**
	 * Uses a caller-supplied share API instead of creating one; it must be non-null because
	 * registerApp is called on it right away.
	 */
	public SinawbComponent(Activity activity, IWeiboShareAPI mWeiboShareAPI) {
		this.activity = activity;
		this.mWeiboShareAPI = mWeiboShareAPI;

		authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		this.mWeiboShareAPI.registerApp(); // 将应用注册到微博
		mAuthListener = new AuthListener();
	}

	/**
	 * Builds its own share API and auth info through initSinaShare.
	 */
	public SinawbComponent(Activity activity) {
		this.activity = activity;
		initSinaShare();
	}

	private void initSinaShare() {
		authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// Uses the same app key as authInfo, so the share API and the auth info agree on it.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");// 获得mWeiboShareAPI的一个实例
		mWeiboShareAPI.registerApp(); // 将应用注册到微博
		// Set here and in the other constructor, so share and doSsoLogin always have a listener to
		// pass results to.
		mAuthListener = new AuthListener();
	}

	/**
	 * 判断微博客户端否安装
	 */
	public boolean isWeiboAppInstalled() {
		// Returns false rather than throwing when no share API is set.
		return null != mWeiboShareAPI && mWeiboShareAPI.isWeiboAppInstalled();
	}

	/**
	 * Pass the activity's new intent here so the SDK can deliver the share result to response;
	 * this does nothing when there is no share API.
	 */
	public void onNewIntent(Intent intent, IWeiboHandler.Response response) {
		// 如果有intent则处理，否则不需处理
		if (null != mWeiboShareAPI) {
			mWeiboShareAPI.handleWeiboResponse(intent, response);
		}
	}

	/**
	 * 分享文字和图片到微博，未授权时先发起授权
	 */
	public void share(String title, String text, byte[] imgData, String shareUrl) {
		// Called without a null check, so a share API must exist; when the client is missing, only
		// a notice is shown and nothing is sent.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Util.showSToast(activity, "未安装微博客户端，请下载安装");
		} else {
			mWeiboShareAPI.registerApp(); // 将应用注册到微博
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
			// Authorization is started but not awaited; the share request below is still built and
			// sent in the same call.
			if (!accessToken.isSessionValid()) {
				ssoHandler().authorize(mAuthListener);
			}
			// 分享的内容，可包含文字、图片等
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			// Text is attached only when non-empty, and the URL is appended with no separator, so
			// "Read " and "u" give "Read u".
			if (!TextUtils.isEmpty(text)) {
				TextObject textObject = new TextObject();
				textObject.text = text + shareUrl;
				weiboMessage.textObject = textObject;
			}
			// A null or zero-length image array leaves imageObject unset, so a text-only share is
			// sent.
			if (imgData != null && imgData.length > 0) {
				ImageObject imageObj = new ImageObject();
				imageObj.imageData = imgData;
				weiboMessage.imageObject = imageObj;
			}
			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			mWeiboShareAPI.sendRequest(activity, request);

		}
	}

	/**
	 * Starts SSO authorization; the result is delivered only after the host forwards
	 * onActivityResult to this object.
	 */
	public void doSsoLogin() {
		// Reuses an existing handler so that onActivityResult forwards to the same one that
		// started authorization.
		if (mSsoHandler == null && authInfo != null) {
			mSsoHandler = new SsoHandler(activity, authInfo);
		}

		if (mSsoHandler != null) {
			mSsoHandler.authorize(new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// 从 Bundle 中解析 Token
					Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
					// A valid token is saved here and then saved again by mAuthListener, which
					// parses the same bundle.
					if (mAccessToken != null && mAccessToken.isSessionValid()) {
						// 保存 Token
						AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
					}
					// Forwarding lets AuthListener post AUTH_OK, AUTH_ERR or ACTION_CALCEL to
					// weiboHandler.
					if (mAuthListener != null) {
						mAuthListener.onComplete(values);
					}
				}

				@Override
				public void onCancel() {
					if (mAuthListener != null) {
						mAuthListener.onCancel();
					}
				}

				@Override
				public void onWeiboException(WeiboException e) {
					if (mAuthListener != null) {
						mAuthListener.onWeiboException(e);
					}
				}
			});
		} else {
			// Reached only when authInfo is null, since otherwise a handler was just created.
			LogUtil.e("" + String.valueOf(SinawbComponent.class), "Please setWeiboAuthInfo(...) for first");
		}
	}

	/** 注销 */
	public static void logout(Context context) {
		// Clears the stored token, so the next share or obtainUser finds an invalid session and
		// starts authorization.
		AccessTokenKeeper.clear(context);
	}

	/**
	 * Standalone share that needs no instance. It builds a fresh auth info, share API and SSO
	 * handler on every call, and that handler is kept by no instance, so results from its
	 * authorization do not pass through any instance's onActivityResult.
	 */
	public static void doXlwbShare(Activity mActivity, String summary, String sharedUrl, byte[] bmpData) {
		AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		IWeiboShareAPI shareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");// 获得mWeiboShareAPI的一个实例
		if (!shareAPI.isWeiboAppInstalled()) {
			Util.showSToast(mActivity, "未安装微博客户端，请下载安装");
		} else {
			shareAPI.registerApp(); // 将应用注册到微博
			SsoHandler ssoHandler = new SsoHandler(mActivity, mAuthInfo);
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mActivity);
			// Authorization here only saves the token or shows a notice; it does not delay the
			// share below.
			if (!accessToken.isSessionValid()) {
				ssoHandler.authorize(new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle values) {
						// 从 Bundle 中解析 Token
						Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
						if (mAccessToken != null && mAccessToken.isSessionValid()) {
							// 保存 Token
							AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);
						}
					}

					@Override
					public void onCancel() {
						Util.showSToast(mActivity, "取消授权");
					}

					@Override
					public void onWeiboException(WeiboException e) {
						Util.showSToast(mActivity, "授权失败");
					}
				});
			}
			// 分享的内容，可包含文字、图片等
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			// 设置图片
			ImageObject imageObject = new ImageObject();
			// Image and text are attached unconditionally, even when bmpData is null.
			imageObject.imageData = bmpData;
			weiboMessage.imageObject = imageObject;
			// 设置文字
			TextObject textObject = new TextObject();
			textObject.text = summary + sharedUrl;
			weiboMessage.textObject = textObject;
			// 3. 发送请求消息到微博，唤起微博分享界面
			request.multiMessage = weiboMessage;
			shareAPI.sendRequest(mActivity, request);
		}
	}

	/**
	 * Follows the same flow as the byte-array overload but loads the image from a local path;
	 * imageUri must be non-null because startsWith is called on it.
	 */
	public static void doXlwbShare(Activity mActivity, String summary, String sharedUrl, String imageUri) {
		AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		IWeiboShareAPI shareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "YOUR_WEIBO_APP_KEY");// 获得mWeiboShareAPI的一个实例
		if (!shareAPI.isWeiboAppInstalled()) {
			Util.showSToast(mActivity, "未安装微博客户端，请下载安装");
		} else {
			shareAPI.registerApp(); // 将应用注册到微博
			SsoHandler ssoHandler = new SsoHandler(mActivity, mAuthInfo);
			// Reads and writes the token through the application context rather than the activity.
			Context context = mActivity.getApplicationContext();
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
			// Authorization starts only when a token object is returned and its session is
			// invalid.
			if (accessToken != null && !accessToken.isSessionValid()) {
				ssoHandler.authorize(new WeiboAuthListener() {
					@Override
					public void onComplete(Bundle values) {
						// 从 Bundle 中解析 Token
						Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
						if (mAccessToken != null && mAccessToken.isSessionValid()) {
							// 保存 Token
							AccessTokenKeeper.writeAccessToken(mActivity.getApplicationContext(), mAccessToken);
						}
					}

					@Override
					public void onCancel() {
						Util.showSToast(mActivity, "取消授权");
					}

					@Override
					public void onWeiboException(WeiboException e) {
						Util.showSToast(mActivity, "授权失败");
					}
				});
			}
			// 分享的内容，可包含文字、图片等
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			// 设置图片，只读取本地文件
			ImageObject imageObject = new ImageObject();
			if (imageUri.startsWith("file://")) {
				byte[] byteArray = DrawableUtil.bmpToByteArray(DrawableUtil.readBitmap(imageUri), true);
				imageObject.imageData = byteArray;
			}
			weiboMessage.imageObject = imageObject;
			// 设置文字
			TextObject textObject = new TextObject();
			textObject.text = summary + sharedUrl;
			weiboMessage.textObject = textObject;
			// 3. 发送请求消息到微博，唤起微博分享界面
			request.multiMessage = weiboMessage;
			shareAPI.sendRequest(mActivity, request);
		}
	}

	/**
	 * 分享到微博，图片使用应用 logo，未授权时先发起授权
	 */
	public void doShare(Activity mActivity, String summary, String sharedUrl, String imageUrl) {
		// Authorization is started before the install check, so it runs even when the client is
		// missing.
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
		if (!accessToken.isSessionValid()) {
			ssoHandler().authorize(new AuthListener());
		}
		mWeiboShareAPI.registerApp(); // 将应用注册到微博
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Util.showSToast(activity, "未安装微博客户端，请下载安装");
		} else {
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = String.valueOf(System.currentTimeMillis());
			// 设置图片
			ImageObject imageObject = new ImageObject();
			// The image is always the app's logo drawable.
			imageObject.imageData = DrawableUtil.bmpToByteArray(DrawableUtil.getBitmap(activity, R.drawable.logo), true);
			weiboMessage.imageObject = imageObject;
			// 设置文字
			TextObject textObject = new TextObject();
			textObject.text = summary + sharedUrl;
			weiboMessage.textObject = textObject;
			// 3. 发送请求消息到微博，唤起微博分享界面
			request.multiMessage = weiboMessage;
			// Sent through the mActivity argument, while the other calls in this method use the
			// stored activity.
			mWeiboShareAPI.sendRequest(mActivity, request);
		}
	}

	/** 授权结果回调 */
	public interface OnAuthResultListener {

		/**
		 * Called on weiboHandler's thread after AuthListener posts the matching code.
		 */
		public void onAuthOk();

		public void onAuthError();

		public void onAuthCancel();

	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this object; that thread must have a Looper or construction throws.
	 */
	protected Handler weiboHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cancel notifies the listener without a toast, while AUTH_OK and AUTH_ERR both notify
			// it and show a toast.
			case ACTION_CALCEL:
				if (onAuthResultListener != null) {
					onAuthResultListener.onAuthCancel();
				}
				break;
			case SEND_OK:
				Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
				break;
			case SEND_ERR:
				Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
				break;
			case AUTH_OK:
				if (onAuthResultListener != null) {
					onAuthResultListener.onAuthOk();
				}
				Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
				break;
			case AUTH_ERR:
				if (onAuthResultListener != null) {
					onAuthResultListener.onAuthError();
				}
				Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
				break;
			case OBTAIN_OK:
				Toast.makeText(activity, "获取成功", Toast.LENGTH_SHORT).show();
				break;
			case OBTAIN_ERROR:
				Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Holds the last token parsed by AuthListener and is overwritten on every onComplete, whether
	 * the token is valid or not.
	 */
	private Oauth2AccessToken mAccessToken;

	/** 微博认证授权回调类。 1. SSO授权时，需要在 onActivityResult 中调用 mSsoHandler.authorizeCallBack 后， 
	 该回调才会被执行。 2. 非SSO授权时，当授权结束后，该回调就会被执行。 当授权成功后，保存
	 该 Token 并通知 weiboHandler。 */
	class AuthListener implements WeiboAuthListener {
		/**
		 * A token counts as success only if isSessionValid returns true; otherwise AUTH_ERR is
		 * posted.
		 */
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
			}
			// Message.obtain reuses a pooled message rather than allocating a new one.
			Message msg = Message.obtain();
			if (!mAccessToken.isSessionValid()) {
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				msg.what = AUTH_ERR;
			}else{
			   msg.what=AUTH_OK;
			}
			weiboHandler.sendMessage(msg);
		}

		public void onCancel() {
			Message msg = Message.obtain();
			msg.what = ACTION_CALCEL;
			weiboHandler.sendMessage(msg);
		}

		/**
		 * Exceptions map to the same AUTH_ERR code as an invalid token, so listeners cannot tell
		 * the two apart.
		 */
		public void onWeiboException(WeiboException e) {
			Message msg = Message.obtain();
			msg.what = AUTH_ERR;
			weiboHandler.sendMessage(msg);
		}
	}

	private AuthListener mAuthListener;

	/**
	 * Fetches the current user's profile with the stored token and delivers the result to
	 * listener.
	 */
	public void obtainUser(RequestListener listener) {
		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
		// Authorization is started, but the request below still uses the token read before it, so
		// a new authorization does not apply to this call.
		if (!accessToken.isSessionValid()) {
			ssoHandler().authorize(new AuthListener());
		}
		UsersAPI userApi = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
		String currUid = accessToken.getUid();
		// The stored uid must parse as a long; Long.parseLong throws NumberFormatException for
		// null or non-numeric text.
		userApi.show(Long.parseLong(currUid), listener);
	}

	/** 授权前按需创建 SsoHandler */
	private SsoHandler ssoHandler() {
		// Lazily creates a single handler that later calls reuse.
		if (mSsoHandler == null) {
			mSsoHandler = new SsoHandler(activity, authInfo);
		}
		return mSsoHandler;
	}

	public SsoHandler getmSsoHandler() {
		return mSsoHandler;
	}

	/**
	 * Only logs the intent; unlike onNewIntent, it does not pass the intent to the SDK.
	 */
	public void handleWeiboResponse(Intent intent) {
		Log.i("" + String.valueOf(SinawbComponent.class), intent.toString());
	}

	/**
	 * Must be called from the host activity's onActivityResult so that SSO results reach the
	 * active WeiboAuthListener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private OnAuthResultListener onAuthResultListener;

	public OnAuthResultListener getOnAuthResultListener() {
		return onAuthResultListener;
	}

	/**
	 * Receives the outcome of authorizations whose results go through AuthListener; it may be
	 * null, in which case only the toasts appear.
	 */
	public void setOnAuthResultListener(OnAuthResultListener onAuthResultListener) {
		this.onAuthResultListener = onAuthResultListener;
	}

	public IWeiboShareAPI getmWeiboShareAPI() {
		return mWeiboShareAPI;
	}

	/**
	 * Replaces the API used by share, doShare and onNewIntent; registerApp is not called here,
	 * though share and doShare call it before sending.
	 */
	public void setmWeiboShareAPI(IWeiboShareAPI mWeiboShareAPI) {
		this.mWeiboShareAPI = mWeiboShareAPI;
	}
}

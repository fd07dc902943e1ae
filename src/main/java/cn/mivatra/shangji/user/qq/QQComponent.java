/*
 * Wraps the Tencent QQ SDK for QQ login, sharing to QQ friends and Qzone, and user-info lookup on
 * behalf of one Activity. The constructor creates the Tencent instance and the login listener, and
 * clickLogin starts a login or a logout. The SDK's result comes back through the host Activity,
 * which must forward its onActivityResult here so the result reaches BaseUiListener. On success
 * the listener stores the access token and openid in the shared Tencent session and then calls
 * OnQQCompListener.loginOk, while share results only show toasts. The same Tencent session backs
 * ready, logout and obtainUserInfo.
 */
package cn.mivatra.shangji.user.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.mivatra.shangji.user.util.Util;

import com.alibaba.fastjson.JSONObject;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQComponent {

    /**
     * 授权范围
     */
    static final String SCOPE = "all";


    /**
     * 腾讯开放平台.工具
     */
    private   Tencent tencent;
    private boolean isServerSideLogin;

    /**
     * 回调监听
     */
    private BaseUiListener baseUiListener;
    /**
     * 当前上下文
     */
    private Activity mContext;

    /**
     * 回调
     */
    private OnQQCompListener onQQCompListener;


    /**
     * A new object's tencent field is always null here, so each construction creates its own SDK
     * instance and login listener.
     */
    public QQComponent(Activity sContext){
        this.mContext=sContext;
        if (tencent == null) {
            baseUiListener = new BaseUiListener();
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID",mContext);
        }
    }

    /**
     * 点击登录
     */
    public void clickLogin() {
        // Without a valid session this starts a login. With one it logs out, and it logs straight
        // back in when isServerSideLogin is true.
        if (!tencent.isSessionValid()) {
            tencent.login(mContext, SCOPE, baseUiListener);
            isServerSideLogin = false;
        } else {
            if (isServerSideLogin) {
                tencent.logout(mContext);
                tencent.login(mContext, SCOPE, baseUiListener);
                isServerSideLogin = false;
            } else {
                tencent.logout(mContext);
            }
        }
    }

    /**
     * 权限回调
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            org.json.JSONObject jsonObject = (org.json.JSONObject) response;
            try {
                // A ret of 0 is success. Any other ret, or a missing ret key that raises
                // JSONException, ends in loginErr.
                if(jsonObject.getInt("ret")==0) {
                      if(onQQCompListener!=null){

                          // The token and openid are stored first, so the QQToken handed to
                          // loginOk already carries them.
                          initOpenidAndToken(jsonObject);
                          onQQCompListener.loginOk(tencent.getQQToken());
                      }
                }else {
                    if(onQQCompListener!=null){
                        onQQCompListener.loginErr();
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                if(onQQCompListener!=null){
                    onQQCompListener.loginErr();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Error and cancel both end in loginErr, so the callback cannot tell them apart and
            // only the toast text differs.
            Util.showSToast(mContext,"onError");
            if(onQQCompListener!=null){
                onQQCompListener.loginErr();
            }
        }

        @Override
        public void onCancel() {
            Util.showSToast(mContext,"取消授权");
            if(onQQCompListener!=null){
                onQQCompListener.loginErr();
            }

        }
    }

    /**
     * 回调事件
     */
    public interface OnQQCompListener{
        /** 登录成功 */
        void loginOk(QQToken qqToken);
        /** 登录失败*/
        void loginErr();
    }

    /**
     * Both share methods use this listener, and share outcomes are shown as toasts only, never
     * reaching OnQQCompListener.
     */
    private IUiListener shareListener = new IUiListener(){
        @Override
        public void onError(UiError e) {
            Util.showSToast(mContext, "QQ分享失败");
        }

        @Override
        public void onComplete(Object response) {

            JSONObject jsonObject=JSONObject.parseObject(response.toString());
            // fastjson's getIntValue gives 0 when ret is absent, and that case takes the success
            // branch.
            int ret_code=jsonObject.getIntValue("ret");
            if(ret_code==0){
                Util.showSToast(mContext, "QQ分享成功");
            }else {
                Util.showSToast(mContext, "QQ分享失败");
            }
        }

        @Override
        public void onCancel() {
            Util.showSToast(mContext, "QQ取消分享");
        }
    };

    /**
     * 分享到QQ好友
     * @param title     necessary 标题
     * @param summary   necessary 摘要
     * @param sharedUrl necessary 链接地址  点击之后跳转的链接
     * @param image_URL necessary 封面地址  显示的图片
     * @param fromAppName  可不填 来自应用名
     */
    public void doQQShare(String title,String summary,String sharedUrl,String image_URL,String fromAppName){
        Bundle bundle = new Bundle();
        // The default type shares a title, summary, link and image, and fromAppName may be left
        // null.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE,title);//分享的标题
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);//分享的摘要
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, sharedUrl); //点击之后的跳转URL地址
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, image_URL);//分享图片的URL或者本地路径
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, fromAppName);//标记这条分享的来自应用名称
        tencent.shareToQQ(mContext, bundle, shareListener);
    }

    /**
     * 分享到 Qzone
     * @param title      分享的标题（必填），
     * @param summary     分享的摘要（可选）,
     * @param targetUrl  分享的跳转URL（必填）。作用：点击之后跳转的链接
     * @param imageUrl  分享图片的URL或者本地路径。作用：显示的图片
     */
    public void doQzoneShare(String title, String summary , String targetUrl , ArrayList<String> imageUrl ){
        Bundle params = new Bundle();
        // The image-text type lets Qzone take a list of images, which goes into the bundle as
        // passed.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE,title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        tencent.shareToQzone(mContext, params, shareListener);
    }

    /**
     * 判断用户是否已经成功登陆
     */
    public boolean ready(Context context) {
        if (tencent == null) {
            return false;
        }
        // Both a valid session and a non-null openid are required, and the warning toast uses the
        // passed context, not mContext.
        boolean ready = tencent.isSessionValid()
                && tencent.getQQToken().getOpenId() != null;
        if (!ready)
            Toast.makeText(context, "login and get openId first, please!",
                    Toast.LENGTH_SHORT).show();
        return ready;
    }
    /**
     * qq退出
     */
    public void logout() {
        if(tencent==null){
            return;
        }
        // Without a valid session there is nothing to end, so this call does nothing.
        if(tencent.isSessionValid()){
            tencent.logout(mContext);
        }
    }

    /**
     * 读取 openid , access_token 和过期时间并设置到 Tencent
     */
    public void  initOpenidAndToken(org.json.JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three values must be non-empty before anything is stored. For example, a token
            // and openid with an empty expires_in leave the session unchanged, and a missing key
            // throws and is caught with the same effect.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    public void obtainUserInfo(IUiListener listener) {
        // This builds on the current session token, so it should run after a successful login has
        // stored the token and openid.
        UserInfo userInfo = new UserInfo(mContext, tencent.getQQToken());
        userInfo.getUserInfo(listener);
    }

    // 把QQ登录/分享页面返回的结果交给 SDK 处理
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("QQlogin", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // These request codes are forwarded to the SDK with baseUiListener, which is how login
        // results reach onComplete, onError or onCancel.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        // Code 10102 is forwarded above and, with result 11101, is also answered with a toast.
        if (requestCode == 10100){
            if (resultCode == 11101)
                Tencent.handleResultData(data, baseUiListener);
        }else  if (requestCode == 10102 ) {
            if (resultCode == 11101)
                Util.showSToast(mContext, "登录成功");
        }
    }

    public Activity getContext() {
        return mContext;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public OnQQCompListener getOnQQCompListener() {
        return onQQCompListener;
    }

    /**
     * Set this before calling clickLogin, because while it is null a successful login neither
     * stores the token nor reports anything.
     */
    public void setOnQQCompListener(OnQQCompListener onQQCompListener) {
        this.onQQCompListener = onQQCompListener;
    }
}

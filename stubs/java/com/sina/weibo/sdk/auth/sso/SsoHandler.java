// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.auth.sso.SsoHandler. There is no Weibo
// service here: authorising never signs anyone in and reports an error to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("微博授权不可用"));
            }
        });
    }

    /** 没有微博的授权页面返回结果，所以这里没有要处理的内容 */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

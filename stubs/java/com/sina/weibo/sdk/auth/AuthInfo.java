// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.auth.AuthInfo: the app's key, redirect URL and
// scope for a sign-in (unused here, as no sign-in takes place).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

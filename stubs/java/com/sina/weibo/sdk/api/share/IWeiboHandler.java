// Stand-in for the Sina Weibo SDK interface com.sina.weibo.sdk.api.share.IWeiboHandler; only its nested
// Response type is named by the code (no Weibo app ever answers here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
    }
}

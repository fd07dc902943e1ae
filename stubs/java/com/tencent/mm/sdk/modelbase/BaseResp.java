// Stand-in for the old WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 成功, -2 用户取消 */
    public int errCode;
}

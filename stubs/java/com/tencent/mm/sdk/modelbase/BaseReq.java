// Stand-in for the old WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq: a request to or from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** 请求类型: 1 授权, 2 发送消息, 3 从微信获取消息, 4 在本应用中显示微信消息 */
    public abstract int getType();
}

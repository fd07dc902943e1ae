/*
 * Shared constants: server endpoints, the status string an upload reply reports on success, and
 * integer codes for the kind of party a message is addressed to.
 */
package com.mivatra.wireless.message.common;

public class MsgConstants {
    public static final String APP28_EE_BASE_URL = "https://app.example/index.php?r=V3";
    public static final String APP28_BASE_URL = "https://app.example/index.php?r=V3";
    public static final String UPLOAD_SUCCESS = "success";
    public static final String uploadImageUrl = "http://upload.example:9090/plugins/zwchatlogplugin/fileuploadservlet";

    //消息发送对象类型
    public static final int COMMON_CUSTOM = 1;//客服
    public static final int BUSINESS_ADMIN = 2;//品牌
    public static final int BUSINESS_CUSTOM = 3;//在线客服
    public static final int CLIENT_VISITOR = 5;//游客
    public static final int CLIENT_REGISTER_USER = 6;//普通用户
}

/*
 * Constants for the XMPP layer: intent action suffixes, the notification ids used by the service,
 * and connection settings such as the standard client port 5222 and the resource name.
 */
package cn.mivatra.wireless.imcore.common;

/**
 * XMPP常量们
 */
public class XmppConstants {
    public static final String EMPTY_STRING = "";
    //intent 后缀
    public static final String INTENT_START_SUFFIX = ".start";
    public static final String INTENT_END_SUFFIX = ".end";
    public static final String INTENT_SUCCESS_SUFFIX = ".success";
    public static final String INTENT_ERROR_SUFFIX = ".error";

    /**
     * 前台服务通知Id
     */
    public static class NOTIFICATION_ID {
        /**
         * AbstractXmppService passes this id to startForeground. It must differ from
         * MESSAGE_NOTIFY so that a message notification does not replace the service notification.
         */
        public static final int FOREGROUND_SERVICE = 101;
        public static final int MESSAGE_NOTIFY = 102;
    }

    /**
     * XMPP配置信息
     */
    public static class XMPP_CONFIG {
        public static final int DEFAULT_PORT = 5222;
        public static final String RESOURCE = "Android";
        public static final int MAX_TIMEOUT = 60 * 1000;
        public static final int MIN_TIMEOUT = 1000;
        public static final int DEFAULT_TIMEOUT = 10 * 1000;
    }
}

package com.fennolio.bal.exception;

/**
 * 异常枚举类型
 * 
 * <p>
 * 调用方通过异常消息判断错误类型（如 e.getMessage().contains("net is not Active")），消息不要改动
 * </p>
 * 
 * 
 */
public enum EXCEPTION_ENUM {

    /* 网络未连接 */
    NET_NOT_ACTIVE(1001, "net is not Active"),

    /* 连接或读取超时 */
    CONNECT_TIME_OUT(1002, "connect time out"),

    /* POST请求失败 */
    POST_ERROR(1003, "post error"),

    /* GET请求失败 */
    GET_ERROR(1004, "get error");

    /* 异常ID */
    private int id;

    /* 异常消息 */
    private String message;

    /**
     * Callers match on message text, so changing a message, or making one contain another, changes
     * which error they detect.
     */
    private EXCEPTION_ENUM(int id, String message) {
        this.id = id;
        this.message = message;
    }

    /**
     * 异常ID
     * 
     * @return 异常ID
     */
    public int getId() {
        // Ids run from 1001 to 1004, one per constant.
        return id;
    }

    /**
     * 异常消息
     * 
     * @return 异常消息
     */
    public String getMessage() {
        return message;
    }
}

package com.mivatra.wireless.message.common;

/**
 * 消息错误类型
 */
public class MsgError {
    /**
     * 文件无效
     */
    public static final int FILE_INVALID = 401;
}

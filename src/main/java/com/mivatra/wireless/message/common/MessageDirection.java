/*
 * Integer codes that mark whether a chat message was sent or received.
 */
package com.mivatra.wireless.message.common;

/**
 * 消息发送接收类型 0为发送,111为接收
 */
public class MessageDirection {
    public static final int DIRECTION_TO = 0;
    public static final int DIRENCTION_FROM = 111;

}

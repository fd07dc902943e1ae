/*
 * Integer codes for a message's send state, which the send helper writes to stored messages and to
 * conversation records.
 */
package com.mivatra.wireless.message.common;

/**
 *消息发送状态
 */
public class MessageStatus {
    public  static final int SEND_SUCCESS = 0;
    public  static final int SENDING = 2;
    public  static final int SEND_ERROR = 3;
    public  static final int SEND_START = 4;
}

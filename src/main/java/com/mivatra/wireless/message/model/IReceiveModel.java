/*
 * Contract for storing received messages, whether raw strings or XMPP packets, reading a user's
 * conversation record and clearing its unread count.
 */
package com.mivatra.wireless.message.model;

import com.mivatra.wireless.message.bean.ChatRecoder;

import org.jivesoftware.smack.packet.Message;

/**
 * 接收消息
 */
public interface IReceiveModel {
    public void saveRevMessage(String message);
    public void saveRevMessage(Message message);
    public ChatRecoder getRecord(String user);
    public void resetUnReadCount(String user);
}

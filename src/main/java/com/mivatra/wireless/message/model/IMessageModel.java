/*
 * Reads the stored chat messages exchanged with one target user.
 */
package com.mivatra.wireless.message.model;

import com.mivatra.wireless.message.bean.ChatMessage;

import java.util.List;

public interface IMessageModel {
    public List<ChatMessage> getTargetMessages(String user);
}

/*
 * Pairs a conversation record with the chat user it targets, forming one row of the home list. The
 * user stays null when no stored user matches the record's target.
 */
package com.mivatra.wireless.message.entity;

import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;

/**
 * 首页模型
 */
public class ChatEntity {
    private ChatRecoder chatRecoder;
    private ChatUser chatUser;

    public ChatRecoder getChatRecoder() {
        return chatRecoder;
    }

    public void setChatRecoder(ChatRecoder chatRecoder) {
        this.chatRecoder = chatRecoder;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUser chatUser) {
        this.chatUser = chatUser;
    }
}

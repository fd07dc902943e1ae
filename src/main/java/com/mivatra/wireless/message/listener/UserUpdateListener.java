package com.mivatra.wireless.message.listener;

import com.mivatra.wireless.message.bean.ChatUser;

/**
 * Notified with the user after their info changes.
 */
public interface UserUpdateListener{
    void onUserUpdate(ChatUser chatUser);
}

/*
 * Model contract for chat users: a no-argument save, a local lookup by name and two server
 * fetches.
 */
package com.mivatra.wireless.message.model;

import android.content.Context;

import com.mivatra.wireless.message.bean.ChatUser;

/**
 * 用户model
 */
public interface IChatUserModel {
    public void saveUserInfo();
    public ChatUser getUser(String user);
    public ChatUser getUserFromServ(Context context,String server_url,String user,String chat_type);
    public ChatUser getOnlineCustom(Context context,String server_url,String project_id);
}

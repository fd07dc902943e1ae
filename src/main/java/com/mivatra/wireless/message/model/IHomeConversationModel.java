/*
 * Supplies the entries of the home conversation list, and declares a completion callback that
 * carries an untyped result.
 */
package com.mivatra.wireless.message.model;

import com.mivatra.wireless.message.entity.ChatEntity;

import java.util.List;

/**
 * 首页model层
 */
public interface IHomeConversationModel {
    interface CallBack {
        void onFinished(Object object);
    }

    public List<ChatEntity> getHomeMessage();
}

/*
 * Reads a target's chat messages straight from the local database through DBHelper, using the
 * context given at construction.
 */
package com.mivatra.wireless.message.model;

import android.content.Context;

import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.bean.ChatMessage;

import java.util.List;

public class MessageModelImpl implements IMessageModel {
    private Context mContext;

    public MessageModelImpl(Context context){
        mContext = context;
    }

    @Override
    public List<ChatMessage> getTargetMessages(String userId) {
        return DBHelper.getInstance(mContext).getChatMessageList(userId);
    }
}

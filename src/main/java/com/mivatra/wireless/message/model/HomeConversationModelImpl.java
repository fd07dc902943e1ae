/*
 * Builds the home screen's conversation list from stored conversation records and pairs each
 * record with its chat user.
 */
package com.mivatra.wireless.message.model;

import android.content.Context;

import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeConversationModelImpl implements IHomeConversationModel{

    private Context context;
    private List<ChatEntity> chatEntities;

    public HomeConversationModelImpl(Context context){
        this.context = context;
    }

    /**
     * Records whose target id is exactly admin are left out, and the rest keep the order the
     * database returns. The user is looked up for each record and left null when none is stored. A
     * null record list gives an empty list, and each call replaces the list held in the field.
     */
    @Override
    public List<ChatEntity> getHomeMessage() {
        List<ChatRecoder> recoderList = DBHelper.getInstance(context).getChatRecordList();
        chatEntities = new ArrayList<ChatEntity>();
        if(recoderList != null){
            for(ChatRecoder cr : recoderList){
                if(!"admin".equals(cr.getTargetId())){
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setChatRecoder(cr);
                    ChatUser cu = DBHelper.getInstance(context).getChatUser(cr.getTargetId());
                    if(cu != null) chatEntity.setChatUser(cu);
                    chatEntities.add(chatEntity);
                }
            }

        }
        return chatEntities;
    }

}

package com.mivatra.wireless.message.model;

import android.content.Context;

import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;

import com.google.gson.Gson;
import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.common.MessageDirection;
import com.mivatra.wireless.message.common.MessageStatus;
import com.mivatra.wireless.message.utils.BitmapUtils;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

public class SendModelImpl implements ISendModel {
    private Context mContext;

    public SendModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ChatMessage checkMessageDb(int status, Message message) {
        ChatMessage chatMessage = DBHelper.getInstance(mContext).getChatMessage(message.getStanzaId());
        if (chatMessage != null) {
            chatMessage.setStatus(status);
        } else {
            chatMessage = convertToChatMessage(message);
            chatMessage.setStatus(status);
        }

        DBHelper.getInstance(mContext).addOrUpdataChatMessage(chatMessage);

        return chatMessage;
    }

    private ChatMessage convertToChatMessage(Message message) {
        ChatMessage chatMessage = new ChatMessage();
        Gson gson = new Gson();
        MessageBodyEntity messageBodyEntity = gson.fromJson(message.getBody(), MessageBodyEntity.class);
        chatMessage.setToId(message.getTo());
        chatMessage.setTargetId(message.getTo());
        chatMessage.setMessageId(message.getStanzaId());
        chatMessage.setContent(messageBodyEntity.getContent());
        chatMessage.setStatus(MessageStatus.SEND_START);
        chatMessage.setDirection(MessageDirection.DIRECTION_TO);
        chatMessage.setType(messageBodyEntity.getMsgType());
        chatMessage.setSendTime(System.currentTimeMillis());
        chatMessage.setNickName(message.getTo());
        chatMessage.setIdentity(messageBodyEntity.getIdentity());
        chatMessage.setProjectId(messageBodyEntity.getProjectID());
        return chatMessage;
    }

    @Override
    public void checkRecoderDb(int status, Message message) {
        ChatRecoder rd = DBHelper.getInstance(mContext).isChatRecoderExist(message.getTo());
        rd = changeChatRecoder(message, rd);
        rd.setStatus(status);
        DBHelper.getInstance(mContext).addOrupdataChatRecorder(rd);

    }

    private ChatRecoder changeChatRecoder(Message message, ChatRecoder rd) {
        Gson gson = new Gson();
        MessageBodyEntity messageBodyEntity = gson.fromJson(message.getBody(), MessageBodyEntity.class);
        if (rd != null) {
            rd.setType(messageBodyEntity.getMsgType());
            rd.setContent(messageBodyEntity.getContent());
            rd.setDate(System.currentTimeMillis());
            rd.setProjectId(messageBodyEntity.getProjectID());
            rd.setIdentity(messageBodyEntity.getIdentity());
            rd.setCount(0);
        } else {
            rd = new ChatRecoder();
            rd.setContent(messageBodyEntity.getContent());
            rd.setType(messageBodyEntity.getMsgType());
            rd.setDate(System.currentTimeMillis());
            rd.setIsFrom(false);
            rd.setNickName(message.getTo());
            rd.setToId(message.getTo());
            rd.setTargetId(message.getTo());
            rd.setProjectId(messageBodyEntity.getProjectID());
            rd.setIdentity(messageBodyEntity.getIdentity());
            rd.setCount(0);
        }
        return rd;

    }

    @Override
    public ChatMessage changeMessageStatus(Message message, int status) {
        return updataMessageDb(status, message);
    }

    @Override
    public void changeRecordStatus(Message message, int status) {
        updataRecoderDb(status, message);
    }


    @Override
    public void deleteAckMessage(Message message) {
        ChatMessage cm = convertToChatMessage(message);
        cm.setType("receipt");
        deleteAckMessageDb(cm);
    }

    private void deleteAckMessageDb(ChatMessage cm) {
        ChatMessage chatMessage = DBHelper.getInstance(mContext).getChatMessage(cm.getMessageId());
        if (chatMessage != null) {
            DBHelper.getInstance(mContext).deleteChatMessage(chatMessage);
        }
    }

    @Override
    public void insertAckMessage(Message message) {
        ChatMessage cm = convertToChatMessage(message);
        cm.setType("receipt");
        insertAckMessageDb(cm);
    }

    @Override
    public ChatMessage getMessage(Message msg) {
        return DBHelper.getInstance(mContext).getChatMessage(msg.getStanzaId());
    }

    @Override
    public Message initImageMessage(String targetId, File originalPath, File compressPath) {
        //创建待发消息
        Message message = new Message();
        Gson gson = new Gson();
        MessageBodyEntity messageBodyEntity = new MessageBodyEntity();
        messageBodyEntity.setMsgType("image");
        if (compressPath == null) {//传入地址不压缩
            messageBodyEntity.setContent(originalPath.getAbsolutePath());
        } else {//压缩图片传出
            BitmapUtils.defaultCompressBitmap(originalPath, compressPath);
            messageBodyEntity.setContent(compressPath.getAbsolutePath());
        }
        message.setBody(gson.toJson(messageBodyEntity));
        message.setTo(targetId);
        message.setType(Message.Type.chat);
        return message;
    }

    private void insertAckMessageDb(ChatMessage cm) {
        boolean isAckMsssageExist = DBHelper.getInstance(mContext).isChatMessageExist(cm.getMessageId());
        if (!isAckMsssageExist) {
            DBHelper.getInstance(mContext).addOrUpdataChatMessage(cm);
        }
    }

    private ChatMessage updataMessageDb(int status, Message message) {
        ChatMessage chatMessage = DBHelper.getInstance(mContext).getChatMessage(message.getStanzaId());
        if (chatMessage != null) {
            chatMessage.setStatus(status);
            DBHelper.getInstance(mContext).addOrUpdataChatMessage(chatMessage);
        }
        return chatMessage;
    }

    private void updataRecoderDb(int status, Message message) {
        ChatRecoder rd = DBHelper.getInstance(mContext).getChatRecoder(message.getTo());
        if (rd != null) {
            rd.setStatus(status);
            DBHelper.getInstance(mContext).addOrupdataChatRecorder(rd);
        }

    }

}

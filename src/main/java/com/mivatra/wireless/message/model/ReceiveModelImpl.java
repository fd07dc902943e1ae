package com.mivatra.wireless.message.model;

import android.content.Context;

import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.common.MessageUtil;
import cn.mivatra.wireless.imcore.common.XmppConvertUtil;
import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.common.MessageDirection;

import org.jivesoftware.smack.packet.Message;

public class ReceiveModelImpl implements IReceiveModel {
    private Context mContext;

    public ReceiveModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveRevMessage(String xml) {
        Message message = XmppConvertUtil.parseReceiveMessage(xml);
        //如果是收到ack包不处理
        if (!MessageUtil.isAckMessage(message)) {
            saveRevMessage(message);
        }
    }

    @Override
    public void saveRevMessage(Message message) {
        saveRevMessage(message, true, true);
    }

    private synchronized void saveRevMessage(Message message, boolean isSaveMsgDb, boolean isSaveRecordDb) {
        if (isSaveMsgDb) {
            ChatMessage chatMessage = convertToChatMessage(message);
            saveToMsgDb(chatMessage);
        }
        if (isSaveRecordDb) {
            //录入到记录表
            ChatRecoder rd = DBHelper.getInstance(mContext).isChatRecoderExist(message.getFrom());
            rd = changeChatRecord(rd, message);
            saveToRecordDb(rd);
        }
    }

    @Override
    public void resetUnReadCount(String chatId) {
        ChatRecoder rd = DBHelper.getInstance(mContext).isChatRecoderExist(chatId);
        if (rd != null) {
            rd.setCount(0);
            saveToRecordDb(rd);
        }
    }

    private void saveToRecordDb(ChatRecoder rd) {
        DBHelper.getInstance(mContext).addOrupdataChatRecorder(rd);
    }

    @Override
    public ChatRecoder getRecord(String nid) {
        return DBHelper.getInstance(mContext).getChatRecoder(nid);
    }

    private ChatRecoder changeChatRecord(ChatRecoder rd, Message message) {
        Gson gson = new Gson();
        if (rd != null) {
            CommonLog.d(getClass().getSimpleName(), "修改前:" + rd.getContent());
            //修改
            rd.setCount(rd.getCount() == null ? 1 : (rd.getCount() + 1));
        } else {
            //新建
            rd = new ChatRecoder();
            rd.setIsFrom(true);
            rd.setCount(1);
            rd.setNickName(message.getFrom());
            rd.setToId(message.getTo());
            rd.setTargetId(message.getFrom());
            rd.setNid(message.getFrom());
        }
        rd.setDate(System.currentTimeMillis());
        try {
            MessageBodyEntity messageBodyEntity = gson.fromJson(message.getBody(), MessageBodyEntity.class);

            rd.setContent(messageBodyEntity.getContent());
            rd.setType(messageBodyEntity.getMsgType());
            rd.setProjectId(messageBodyEntity.getProjectID());
            rd.setIdentity(messageBodyEntity.getIdentity());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            rd.setContent("该版本暂不支持该消息");
            rd.setType("chat");
            rd.setProjectId("error");
        }

        return rd;
    }

    private ChatMessage convertToChatMessage(Message message) {
        Gson gson = new Gson();
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setNid(message.getFrom());
        chatMessage.setToId(message.getTo());
        chatMessage.setTargetId(message.getFrom());
        chatMessage.setMessageId(message.getStanzaId());
        chatMessage.setDirection(MessageDirection.DIRENCTION_FROM);
        chatMessage.setSendTime(System.currentTimeMillis());
        chatMessage.setNickName(message.getFrom());
        try {
            MessageBodyEntity messageBodyEntity = gson.fromJson(message.getBody(), MessageBodyEntity.class);

            chatMessage.setContent(messageBodyEntity.getContent());
            chatMessage.setType(messageBodyEntity.getMsgType());
            chatMessage.setProjectId(messageBodyEntity.getProjectID());
            chatMessage.setIdentity(messageBodyEntity.getIdentity());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            chatMessage.setContent("该版本暂不支持该消息");
            chatMessage.setType("chat");
            chatMessage.setProjectId("error");
        }
        return chatMessage;
    }

    private void saveToMsgDb(ChatMessage chatMessage) {
        DBHelper.getInstance(mContext).addOrUpdataChatMessage(chatMessage);
    }

}

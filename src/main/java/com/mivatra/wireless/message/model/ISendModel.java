/*
 * Contract for keeping outgoing messages in the local database. It prepares message rows and
 * conversation records by status, updates them, stores or drops receipts, and builds an image
 * message from an original file and an icon file.
 */
package com.mivatra.wireless.message.model;

import com.mivatra.wireless.message.bean.ChatMessage;

import java.io.File;

import org.jivesoftware.smack.packet.Message;

public interface ISendModel {
    public ChatMessage getMessage(Message message);
    public ChatMessage changeMessageStatus(Message message ,int status);
    public void changeRecordStatus(Message message,int status);
    public void insertAckMessage(Message ackMessage);
    public void deleteAckMessage(Message ackMessage);
    public Message initImageMessage(String targetId, File original_bitmap, File iconFile);
    public ChatMessage checkMessageDb(int status, Message message);
    public void checkRecoderDb(int status,Message message);
}

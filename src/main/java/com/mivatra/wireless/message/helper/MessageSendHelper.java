/*
 * Process-wide XMPP sender for chat messages that copies each message's send progress into the
 * local database through a SendModelImpl. When the base class reports start, success or failure,
 * the message row and its conversation record move to SEND_START, SEND_SUCCESS or SEND_ERROR,
 * unless saving is turned off. Receipts take a separate path: a failed receipt is stored and a
 * successful one is deleted.
 */
package com.mivatra.wireless.message.helper;

import android.app.Application;

import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppSendHelper;

import com.mivatra.wireless.message.common.MessageStatus;
import com.mivatra.wireless.message.model.ISendModel;
import com.mivatra.wireless.message.model.SendModelImpl;

import org.jivesoftware.smack.packet.Message;

public class MessageSendHelper extends XmppSendHelper {

    private static MessageSendHelper instance;
    private Application mContext;
    /**
     * Static but assigned by the constructor, so it stays null until the first getInstance call
     * succeeds.
     */
    private static ISendModel sendModel;
    /**
     * When false, the send callbacks leave stored messages and records alone. The receipt
     * callbacks still write.
     */
    private boolean isSaveDb = true;//本地是否保存数据

    private MessageSendHelper() throws XmppInitException {
        mContext = XmppHelper.getInstance().getApplication();
        if (mContext == null)
            throw new XmppInitException();
        sendModel = new SendModelImpl(mContext);
    }

    public static synchronized MessageSendHelper getInstance() throws XmppInitException {
        if (instance == null)
            instance = new MessageSendHelper();
        return instance;
    }

    public ISendModel getSendModel() {
        return sendModel;
    }

    public void setIsSaveDb(boolean isSaveDb) {
        this.isSaveDb = isSaveDb;
    }

    @Override
    protected void sendAckSuccess(Message message) {
        CommonLog.d(getClass().getSimpleName(), "发送回执成功" + message.getBody());
        // Counterpart of insertAckMessage in sendAckFailed: a receipt that has now gone through is
        // deleted from the store.
        sendModel.deleteAckMessage(message);
    }

    @Override
    protected void sendAckFailed(Message message) {
        CommonLog.d(getClass().getSimpleName(), "发送回执失败" + message.getBody());
        sendModel.insertAckMessage(message);
    }

    @Override
    protected void initSendAck(Message message) {
        CommonLog.d(getClass().getSimpleName(), "初始化发送回执" + message.getBody());
    }

    @Override
    protected void sendFailed(Message message) {
        if(isSaveDb){
            sendModel.changeMessageStatus(message, MessageStatus.SEND_ERROR);
            sendModel.changeRecordStatus(message, MessageStatus.SEND_ERROR);
        }

    }

    @Override
    protected void sendSuccess(Message message) {
        if(isSaveDb){
            sendModel.changeMessageStatus(message, MessageStatus.SEND_SUCCESS);
            sendModel.changeRecordStatus(message, MessageStatus.SEND_SUCCESS);
        }
    }

    @Override
    protected void initSend(Message message) {
        if(isSaveDb){
            // The message row is prepared before its conversation record, and both are marked
            // SEND_START.
            sendModel.checkMessageDb(MessageStatus.SEND_START, message);
            sendModel.checkRecoderDb(MessageStatus.SEND_START, message);
        }

    }


}

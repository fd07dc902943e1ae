/*
 * Process-wide sender for brand and system messages, built on the XMPP send helper. All six send
 * callbacks have empty bodies, so sending through this helper writes no status, record or receipt
 * to the local database.
 */
package com.mivatra.wireless.message.helper;

import android.app.Application;

import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppSendHelper;

import org.jivesoftware.smack.packet.Message;

/**
 * 品牌、系统消息发送器
 */
public class AdminMsgSendHelper extends XmppSendHelper {
    private static AdminMsgSendHelper instance;
    private Application mContext;

    /**
     * Throws XmppInitException when the XMPP helper has no Application yet, so that helper must be
     * set up before the first getInstance call.
     */
    private AdminMsgSendHelper() throws XmppInitException {
        mContext = XmppHelper.getInstance().getApplication();
        if (mContext == null)
            throw new XmppInitException();
    }

    /**
     * Creates the instance lazily under a lock. A failed construction leaves instance null, so the
     * next call tries again.
     */
    public static synchronized AdminMsgSendHelper getInstance() throws XmppInitException {
        if (instance == null)
            instance = new AdminMsgSendHelper();
        return instance;
    }

    @Override
    protected void sendAckSuccess(Message message) {

    }

    @Override
    protected void sendAckFailed(Message message) {

    }

    @Override
    protected void initSendAck(Message message) {

    }

    @Override
    protected void sendFailed(Message message) {

    }

    @Override
    protected void sendSuccess(Message message) {

    }

    @Override
    protected void initSend(Message message) {

    }
}

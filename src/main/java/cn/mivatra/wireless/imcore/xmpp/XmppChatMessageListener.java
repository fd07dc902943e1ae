/*
 * Singleton Smack chat-message listener that forwards every incoming message, together with its
 * chat, to the XmppReceiveHelper instance.
 */
package cn.mivatra.wireless.imcore.xmpp;

import cn.mivatra.wireless.imcore.exception.XmppInitException;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

public class XmppChatMessageListener implements ChatMessageListener {

    private static XmppChatMessageListener instance;

    private XmppChatMessageListener() {

    }

    public synchronized static XmppChatMessageListener getInstance() {
        if (instance == null) {
            instance = new XmppChatMessageListener();
        }
        return instance;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        try {
            XmppReceiveHelper.getInstance().receiveMessage(chat, message);
        } catch (XmppInitException e) {
            e.printStackTrace();
        }

    }

}

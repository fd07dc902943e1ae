/*
 * Singleton Smack chat-manager listener: whenever a chat is created, whether opened locally or by
 * a remote peer, it hands the chat to XmppReceiveHelper so a message listener gets attached.
 */
package cn.mivatra.wireless.imcore.xmpp;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

public class XmppChatManagerListener implements ChatManagerListener {

    private static XmppChatManagerListener instance;

    private XmppChatManagerListener() {

    }

    public synchronized static XmppChatManagerListener getInstance() {
        if (instance == null) {
            instance = new XmppChatManagerListener();
        }
        return instance;
    }

    @Override
    public void chatCreated(Chat chat, boolean isLocal) {
        XmppReceiveHelper.addChatMessageListener(chat);

    }
}

/*
 * Turns Smack chat events into in-app broadcasts. The static methods attach the shared
 * chat-manager and message listeners only when they are not already present. receiveMessage wraps
 * a message's string form in a Bundle and sends it through LocalBroadcastManager under
 * RECEIVE_MESSAGE. The singleton takes its Context from XmppHelper, so XmppHelper.init or
 * initAppContext must run first, or getInstance throws XmppInitException.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.imcore.exception.XmppInitException;

import java.util.Set;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * Xmpp接收消息助手
 */
public class XmppReceiveHelper {

    /**
     * 接收Xmpp消息广播
     */
    public static final String RECEIVE_MESSAGE = XmppReceiveHelper.class.getName() + ".receiveMessage";

    /**
     * Holds the same key string as XmppSendHelper.BUNDLE_MESSAGE, though it is a separate
     * constant.
     */
    public static final String BUNDLE_MESSAGE = "bundle_message";

    /**
     * Set only when construction succeeds; after an XmppInitException it stays null, so a later
     * getInstance tries again.
     */
    private static XmppReceiveHelper instance;

    private Context mContext;

    private XmppReceiveHelper() throws XmppInitException {
        this.mContext = XmppHelper.getInstance().getApplication();
        // Throwing from the constructor keeps instance null instead of caching a helper without a
        // Context.
        if (mContext == null) {
            throw new XmppInitException();
        }
    }

    /**
     * 发送广播
     *
     * @param intentStr XmppReceiveHelper intent string
     * @param bundle    Intent bundle
     */
    private void sendBroadcast(String intentStr, Bundle bundle) {
        Intent intent = new Intent(intentStr);
        intent.putExtras(bundle);
        // Local broadcasts are delivered only to receivers registered in this app process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 接受消息
     *
     * @param chat
     * @param message
     */
    public void receiveMessage(Chat chat, Message message) {
        // 通过本地广播通知接收器
        Bundle bundle = new Bundle();
        // Stores the message's string form as a Serializable; XmppReceiveBroadcastReceiver reads
        // it back with getString as messageXml.
        bundle.putSerializable(BUNDLE_MESSAGE, message.toString());
        sendBroadcast(RECEIVE_MESSAGE, bundle);
    }

    /**
     * 添加ChatListener
     */
    public static void addChatManagerListener(ChatManager chatManager) {
        if (chatManager != null) {
            // A null listener set means nothing is added; otherwise the shared listener is added
            // at most once per manager.
            Set<ChatManagerListener> sets = chatManager.getChatListeners();
            if(sets != null){
                if (!sets.contains(XmppChatManagerListener.getInstance())) {
                    chatManager.addChatListener(XmppChatManagerListener.getInstance());
                }
            }
        }
    }

    /**
     * 添加MessageListener
     */
    public static void addChatMessageListener(Chat chat) {
        if (chat != null) {
            Set<ChatMessageListener> sets = chat.getListeners();
            if(sets != null){
                // The same duplicate guard is applied per chat, so calling this for every incoming
                // chat adds the listener once.
                if (!sets.contains(XmppChatMessageListener.getInstance())) {
                    chat.addMessageListener(XmppChatMessageListener.getInstance());
                }
            }
        }
    }

    public static XmppReceiveHelper getInstance() throws XmppInitException {
        if (instance == null) {
            instance = new XmppReceiveHelper();
        }
        return instance;
    }

}

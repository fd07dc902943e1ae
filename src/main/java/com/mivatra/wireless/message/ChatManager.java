/*
 * Keeps one shared manager that holds a default user name, a user identity number and two listener
 * lists, and passes each incoming Smack Message and each ChatUser update to every listener
 * registered at that moment. A listener is added at most once, null is ignored, and removal goes
 * by equality. Dispatch walks a list while holding that list's own lock, which is the same lock
 * the synchronized wrapper takes for add and remove, so registration from another thread waits
 * until the dispatch finishes.
 */
package com.mivatra.wireless.message;

import cn.mivatra.wireless.imcore.listener.MessageListener;

import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.listener.UserUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * This class aims to handle Chat input and output.
 */
public class ChatManager {


    private String defaultUserName;
    private int userIdentity;

    private List<MessageListener> messageListeners = Collections.synchronizedList(new ArrayList<MessageListener>());

    private List<UserUpdateListener> userListeners = Collections.synchronizedList(new ArrayList<UserUpdateListener>());

    private static ChatManager instance = null;

    /**
     * Get a instance of ChatManager.
     * @return ChatManager Instance.
     */
    public static ChatManager getInstance() {
        // The first check skips locking once the manager exists; the second check inside the lock
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getDefaultUserName() {
        return defaultUserName;
    }

    public void setDefaultUserName(String userName) {
        this.defaultUserName = userName;
    }

    public void addMessageReceiveListener(MessageListener listener) {
        // The contains check keeps a listener from being notified twice for one message when it is
        // registered again.
        if (null != listener && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void addUserUpdateListener(UserUpdateListener listener) {
        if (null != listener && !userListeners.contains(listener)) {
            userListeners.add(listener);
        }
    }

    public void removeUserUpdateListener(UserUpdateListener listener) {
        if (null != listener) {
            userListeners.remove(listener);
        }
    }

    public void removeMessageReceiveListener(MessageListener listener) {
        if (null != listener) {
            messageListeners.remove(listener);
        }
    }

    public void receiveMessage(Message msg) {
        // The lock is held because iterating a synchronized list is not itself synchronized.
        // Listeners run on the caller's thread inside this lock, so a listener that adds or
        // removes a message listener from its callback changes the list mid-loop, and the
        // ArrayList iterator throws ConcurrentModificationException.
        synchronized (messageListeners) {
            for (MessageListener listener : messageListeners) {
                listener.onMessageReceived(msg);
            }
        }
    }

    public void onUserUpdate(ChatUser user) {
        // Same locking rule as receiveMessage: a user listener must not register or remove user
        // listeners from inside onUserUpdate.
        synchronized (userListeners) {
            for (UserUpdateListener listener : userListeners) {
                listener.onUserUpdate(user);
            }
        }
    }


}

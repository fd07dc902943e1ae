/*
 * Callback that hands a received Smack Message to its consumer.
 */
package cn.mivatra.wireless.imcore.listener;

import org.jivesoftware.smack.packet.Message;

public interface MessageListener {
    public void onMessageReceived(Message msg);
}

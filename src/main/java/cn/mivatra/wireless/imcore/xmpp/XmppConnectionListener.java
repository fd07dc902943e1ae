/*
 * Smack connection listener that writes each connection event to the error log through
 * CommonLog.e. Only an abnormal close does more: it sends the connect.error local broadcast, so
 * XmppConnectBroadcastReceiver subclasses learn of a dropped connection through onConnectError.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.common.log.CommonLog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class XmppConnectionListener implements ConnectionListener {

    private Context context;

    @Override
    public void connected(XMPPConnection connection) {
        CommonLog.e("XmppConnectionListener", "connected");

    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        CommonLog.e("XmppConnectionListener", "authenticated");
    }

    @Override
    public void connectionClosed() {
        CommonLog.e("XmppConnectionListener", "connectionClosed");

    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Sent without any start or end action, so receivers see an error that belongs to no
        // repair run.
        CommonLog.e("XmppConnectionListener", "connectionClosedOnError");
        sendBroadcast(XmppConnectHelper.INTENT_CONNECT + ".error");
    }

    @Override
    public void reconnectionSuccessful() {
        CommonLog.e("XmppConnectionListener", "reconnectionSuccessful");
    }

    @Override
    public void reconnectingIn(int seconds) {
        CommonLog.e("XmppConnectionListener", "reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        CommonLog.e("XmppConnectionListener", "reconnectionFailed");
    }

    private void sendBroadcast(String action) {
        // The Application is fetched from XmppHelper on every send instead of being passed in; the
        // context field only holds the latest value.
        context = XmppHelper.getInstance().getApplication();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

}

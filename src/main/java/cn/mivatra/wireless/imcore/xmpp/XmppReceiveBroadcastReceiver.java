/*
 * Base receiver for incoming XMPP messages that XmppReceiveHelper broadcasts locally under
 * RECEIVE_MESSAGE. Subclasses register with getIntentFilter and override the string onReceive to
 * get each message text.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Xmpp接收消息广播接收器
 */
public class XmppReceiveBroadcastReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XmppReceiveHelper.RECEIVE_MESSAGE);
        return intentFilter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check filters out other broadcasts delivered to the same registration.
        if (intent != null && XmppReceiveHelper.RECEIVE_MESSAGE.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The value was put with putSerializable as a String, so getString reads it back;
                // it is null when the key is absent.
                String messageXml = bundle.getString(XmppReceiveHelper.BUNDLE_MESSAGE);
                onReceive(messageXml);
            }
        }
    }

    /**
     * Empty hook; subclasses override it to handle the message string.
     */
    protected void onReceive(String messageXml) {
    }
}

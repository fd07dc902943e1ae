/*
 * Base receiver for acknowledgement results that XmppSendHelper.sendAckMessage broadcasts.
 * onReceive reads the message string and optional error from the extras and calls onSendSuccess or
 * onSendError according to the action. Subclasses register with getIntentFilter and override these
 * empty hooks.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Xmpp发送到消息回执广播接收器
 */
public class XmppSendRecBroadcastReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The acknowledgement path broadcasts only these two actions; it has no start or end
        // stage.
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_REC_MESSAGE + ".success");
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_REC_MESSAGE + ".error");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String messageXml = bundle.getString(XmppSendHelper.BUNDLE_MESSAGE);
                // Null on success broadcasts, since the helper adds BUNDLE_ERROR only in its
                // failure branch.
                Exception error = (Exception) bundle.getSerializable(XmppSendHelper.BUNDLE_ERROR);

                if ((XmppSendHelper.INTENT_SEND_REC_MESSAGE + ".success").equals(intent.getAction())) {
                    onSendSuccess(messageXml);
                } else if ((XmppSendHelper.INTENT_SEND_REC_MESSAGE + ".error").equals(intent.getAction())) {
                    // error is the exception thrown by initSendAck, the send, or the pause that
                    // follows it.
                    onSendError(messageXml, error);
                }
            }
        }
    }

    protected void onSendSuccess(String messageXml) {
    }

    protected void onSendError(String messageXml, Exception error) {
    }
}

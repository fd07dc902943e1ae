/*
 * Base receiver for the send lifecycle that XmppSendHelper.sendMessage broadcasts: start, then
 * success or error, then end. onReceive reads the message string and optional error from the
 * extras and dispatches by action to empty hooks that subclasses override. Registration uses
 * getIntentFilter, which lists exactly these four actions.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Xmpp发送消息广播接收器
 */
public class XmppSendBroadcastReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Action names are INTENT_SEND_MESSAGE plus a suffix, e.g. the helper's class name
        // followed by ".sendMessage.start". Acknowledgement broadcasts use the ".sendRecMessage"
        // prefix and do not match.
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_MESSAGE + ".start");
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_MESSAGE + ".success");
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_MESSAGE + ".error");
        intentFilter.addAction(XmppSendHelper.INTENT_SEND_MESSAGE + ".end");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String messageXml = bundle.getString(XmppSendHelper.BUNDLE_MESSAGE);
                // BUNDLE_ERROR is added only after a failed send, so it is null for start and
                // success. The end broadcast after a failure reuses that bundle and carries it
                // too, though onSendEnd does not receive it.
                Exception error = (Exception) bundle.getSerializable(XmppSendHelper.BUNDLE_ERROR);

                // An action with an unknown suffix matches no branch and is ignored.
                if ((XmppSendHelper.INTENT_SEND_MESSAGE + ".start").equals(intent.getAction())) {
                    onSendStart(messageXml);
                } else if ((XmppSendHelper.INTENT_SEND_MESSAGE + ".success").equals(intent.getAction())) {
                    onSendSuccess(messageXml);
                } else if ((XmppSendHelper.INTENT_SEND_MESSAGE + ".error").equals(intent.getAction())) {
                    onSendError(messageXml, error);
                } else if ((XmppSendHelper.INTENT_SEND_MESSAGE + ".end").equals(intent.getAction())) {
                    onSendEnd(messageXml);
                }
            }
        }
    }

    protected void onSendStart(String messageXml) {
    }

    protected void onSendSuccess(String messageXml) {
    }

    /**
     * error is the exception caught on the sending thread, whether from initSend, the send itself
     * or the pause after it.
     */
    protected void onSendError(String messageXml, Exception error) {
    }

    /**
     * Fires after both success and failure, because the helper sends end from a finally block.
     */
    protected void onSendEnd(String messageXml) {
    }
}

/*
 * Receives the progress broadcasts of a connection repair and turns each of the sixteen actions
 * into a call on a matching hook method. The actions are the four stage prefixes from
 * XmppConnectHelper (fixed, launchService, connect, authorise), each combined with the suffixes
 * .start, .success, .error and .end. Every hook here is empty, so the class only does something
 * when it is subclassed and registered with the filter from getIntentFilter.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class XmppConnectBroadcastReceiver extends BroadcastReceiver {

    /**
     * Builds a filter holding all sixteen action strings; because XmppConnectHelper sends through
     * LocalBroadcastManager, the receiver must be registered with LocalBroadcastManager using this
     * filter, not with Context.registerReceiver, to get them.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XmppConnectHelper.INTENT_FIXED + ".start");
        intentFilter.addAction(XmppConnectHelper.INTENT_FIXED + ".success");
        intentFilter.addAction(XmppConnectHelper.INTENT_FIXED + ".error");
        intentFilter.addAction(XmppConnectHelper.INTENT_FIXED + ".end");

        intentFilter.addAction(XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".start");
        intentFilter.addAction(XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".success");
        intentFilter.addAction(XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".error");
        intentFilter.addAction(XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".end");

        intentFilter.addAction(XmppConnectHelper.INTENT_CONNECT + ".start");
        intentFilter.addAction(XmppConnectHelper.INTENT_CONNECT + ".success");
        intentFilter.addAction(XmppConnectHelper.INTENT_CONNECT + ".error");
        intentFilter.addAction(XmppConnectHelper.INTENT_CONNECT + ".end");

        intentFilter.addAction(XmppConnectHelper.INTENT_AUTHORISE + ".start");
        intentFilter.addAction(XmppConnectHelper.INTENT_AUTHORISE + ".success");
        intentFilter.addAction(XmppConnectHelper.INTENT_AUTHORISE + ".error");
        intentFilter.addAction(XmppConnectHelper.INTENT_AUTHORISE + ".end");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or an action not among the sixteen, falls through and calls no hook.
        if (null != intent) {
            // The constant string is the receiver of equals, so a null action simply fails the
            // comparison instead of throwing.
            if ((XmppConnectHelper.INTENT_FIXED + ".start").equals(intent.getAction())) {
                onFixStart();
            } else if ((XmppConnectHelper.INTENT_FIXED + ".success").equals(intent.getAction())) {
                onFixSuccess();
            } else if ((XmppConnectHelper.INTENT_FIXED + ".error").equals(intent.getAction())) {
                onFixError();
            } else if ((XmppConnectHelper.INTENT_FIXED + ".end").equals(intent.getAction())) {
                onFixEnd();
            } else if ((XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".start").equals(intent
                    .getAction())) {
                onLaunchServiceStart();
            } else if ((XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".success").equals(intent
                    .getAction())) {
                onLaunchServiceSuccess();
            } else if ((XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".error").equals(intent
                    .getAction())) {
                onLaunchServiceError();
            } else if ((XmppConnectHelper.INTENT_LAUNCH_SERVICE + ".end").equals(intent
                    .getAction())) {
                onLaunchServiceEnd();
            } else if ((XmppConnectHelper.INTENT_CONNECT + ".start").equals(intent.getAction())) {
                onConnectStart();
            } else if ((XmppConnectHelper.INTENT_CONNECT + ".success").equals(intent.getAction())) {
                onConnectSuccess();
            } else if ((XmppConnectHelper.INTENT_CONNECT + ".error").equals(intent.getAction())) {
                onConnectError();
            } else if ((XmppConnectHelper.INTENT_CONNECT + ".end").equals(intent.getAction())) {
                onConnectEnd();
            } else if ((XmppConnectHelper.INTENT_AUTHORISE + ".start").equals(intent.getAction())) {
                onAuthoriseStart();
            } else if ((XmppConnectHelper.INTENT_AUTHORISE + ".success").equals(intent.getAction())) {
                onAuthoriseSuccess();
            } else if ((XmppConnectHelper.INTENT_AUTHORISE + ".error").equals(intent.getAction())) {
                onAuthoriseError();
            } else if ((XmppConnectHelper.INTENT_AUTHORISE + ".end").equals(intent.getAction())) {
                onAuthoriseEnd();
            }
        }
    }

    /**
     * Fixed hooks bracket a whole repair: start comes first, success only after all three steps
     * succeed, error only when an exception escapes a step, and end always last, even after a step
     * fails.
     */
    protected void onFixStart() {

    }

    protected void onFixSuccess() {

    }

    protected void onFixError() {

    }

    protected void onFixEnd() {

    }

    /**
     * Launch-service hooks: error fires when startService throws or when the service instance is
     * still absent after about five seconds of polling.
     */
    protected void onLaunchServiceStart() {

    }

    protected void onLaunchServiceSuccess() {

    }

    protected void onLaunchServiceError() {

    }

    protected void onLaunchServiceEnd() {

    }

    /**
     * Connect hooks fire during a repair, and onConnectError also fires whenever
     * XmppConnectionListener sees the connection close on error, outside any repair and with no
     * matching start or end.
     */
    protected void onConnectStart() {

    }

    protected void onConnectSuccess() {

    }

    protected void onConnectError() {

    }

    protected void onConnectEnd() {

    }

    /**
     * Authorise hooks run only if connect succeeded; like the other stages, authorise ends with
     * its own end hook whether it succeeded or not.
     */
    protected void onAuthoriseStart() {

    }

    protected void onAuthoriseSuccess() {

    }

    protected void onAuthoriseError() {

    }

    protected void onAuthoriseEnd() {

    }

}

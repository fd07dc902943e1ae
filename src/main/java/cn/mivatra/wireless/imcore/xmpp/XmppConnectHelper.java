/*
 * Runs a one-at-a-time connection repair on a background task: start the XMPP service, connect,
 * then log in, stopping at the first step that fails. Each step reports progress as local
 * broadcasts named from the INTENT_ constants with .start, .success, .error and .end suffixes,
 * which XmppConnectBroadcastReceiver decodes. The state field records the current step and doubles
 * as the busy flag, since a repair is accepted only while it is STATE_NORMAL. After every run,
 * whatever its outcome, a usable connection gets its offline messages cleared and an available
 * presence sent.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.service.AbstractXmppService;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.offline.OfflineMessageManager;

public class XmppConnectHelper {

    /**
     * Only STATE_NORMAL means idle; every other value means a repair task is in progress.
     */
    public static final int STATE_NORMAL = 0x00000000;

    public static final int STATE_RUNNING = 0x00000001;

    public static final int STATE_FIXING = 0x00000010;

    public static final int STATE_LAUNCHING_SERVICE = 0x00000020;

    public static final int STATE_CONNECTING = 0x00000030;

    public static final int STATE_AUTHORISING = 0x00000040;

    /**
     * Action prefixes built from the fully qualified class name; receivers append one of the four
     * phase suffixes.
     */
    public static final String INTENT_FIXED = XmppConnectHelper.class.getName() + ".fixed";

    public static final String INTENT_LAUNCH_SERVICE = XmppConnectHelper.class.getName()
            + ".launchService";

    public static final String INTENT_CONNECT = XmppConnectHelper.class.getName() + ".connect";

    public static final String INTENT_AUTHORISE = XmppConnectHelper.class.getName() + ".authorise";

    private static XmppConnectHelper instance = null;

    /**
     * 状态
     */
    private int state = STATE_NORMAL;

    /**
     * 上下文
     */
    private Application mContext = null;

    /**
     * Throws XmppInitException when XmppHelper has no Application yet, so getInstance keeps
     * failing until one is set and no instance is cached meanwhile.
     */
    private XmppConnectHelper() throws XmppInitException {
        mContext = XmppHelper.getInstance().getApplication();
        if (null == mContext) {
            throw new XmppInitException();
        }
        state = STATE_NORMAL;
    }

    public synchronized static XmppConnectHelper getInstance() throws XmppInitException {
        if (null == instance) {
            instance = new XmppConnectHelper();
        }
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * Both the running service and XmppHelper's own check must agree; the finally block of a
     * repair uses this to decide whether to handle offline messages.
     */
    public boolean isAvailable() {
        if (null == AbstractXmppService.getInstance()) {
            return false;
        }
        return XmppHelper.getInstance().isAvailable();
    }

    /**
     * Returns true if a repair was queued and false if one is already running; the result says
     * nothing about whether the repair succeeds, which callers learn from the broadcasts.
     */
    public boolean fixConnection(final Class serviceClass) {
        if (STATE_NORMAL == getState()) {
            // Marked RUNNING before queueing, so a second call made before the task starts is
            // refused.
            setState(STATE_RUNNING);
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        setState(STATE_FIXING);
                        sendBroadcast(INTENT_FIXED + ".start");
                        // Each do-step catches its own exceptions and returns false on failure;
                        // returning here skips both fixed.success and fixed.error, but the finally
                        // block still runs and sends fixed.end.
                        if (!doLaunchService(serviceClass)) {
                            return;
                        }
                        if (!doConnect()) {
                            return;
                        }
                        if (!doAuthorise()) {
                            return;
                        }
                        sendBroadcast(INTENT_FIXED + ".success");

                    } catch (Exception e) {
                        e.printStackTrace();
                        sendBroadcast(INTENT_FIXED + ".error");
                    } finally {
                        try {
                            if (getInstance().isAvailable()) {
                                doInitOfflineMessage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reset to NORMAL in finally so the helper accepts another repair even
                        // after a step threw.
                        setState(STATE_NORMAL);
                        sendBroadcast(INTENT_FIXED + ".end");
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void doInitOfflineMessage() throws SmackException.NotConnectedException,
            XMPPException.XMPPErrorException, SmackException.NoResponseException {
        // Runs only on a usable connection: fetches the server's stored offline messages, deletes
        // them from the server, then announces the user as available.
        OfflineMessageManager offlineMessageManager = new OfflineMessageManager(XmppHelper
                .getInstance().getmConnection());
        offlineMessageManager.getMessages();
        offlineMessageManager.deleteMessages();
        Presence presence = new Presence(Presence.Type.available);
        XmppHelper.getInstance().getmConnection().sendStanza(presence);
    }

    private boolean doLaunchService(Class serviceClass) {
        boolean result = false;
        try {
            setState(STATE_LAUNCHING_SERVICE);
            sendBroadcast(INTENT_LAUNCH_SERVICE + ".start");
            Intent intent = new Intent(mContext, serviceClass);
            mContext.startService(intent);
            // Polls every 100 ms up to 50 times, so it gives up after about five seconds.
            for (int i = 0; i < 50 && null == AbstractXmppService.getInstance(); i++) Thread.sleep(100);//服务在主线程创建，等它起来
            if (null == AbstractXmppService.getInstance()) {
                sendBroadcast(INTENT_LAUNCH_SERVICE + ".error");
            } else {
                sendBroadcast(INTENT_LAUNCH_SERVICE + ".success");
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            sendBroadcast(INTENT_LAUNCH_SERVICE + ".error");
        } finally {
            sendBroadcast(INTENT_LAUNCH_SERVICE + ".end");
        }
        return result;
    }

    private boolean doConnect() {
        boolean result = false;
        try {
            setState(STATE_CONNECTING);
            sendBroadcast(INTENT_CONNECT + ".start");
            XmppHelper xmppHelper = XmppHelper.getInstance();
            // A false return from connect and a thrown exception both send connect.error; end is
            // sent from finally either way.
            if (xmppHelper.connect()) {
                result = true;
                sendBroadcast(INTENT_CONNECT + ".success");
            } else {
                sendBroadcast(INTENT_CONNECT + ".error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            sendBroadcast(INTENT_CONNECT + ".error");
        } finally {
            sendBroadcast(INTENT_CONNECT + ".end");
        }
        return result;
    }

    private boolean doAuthorise() {
        boolean result = false;
        try {
            setState(STATE_AUTHORISING);
            sendBroadcast(INTENT_AUTHORISE + ".start");
            XmppHelper xmppHelper = XmppHelper.getInstance();
            if (null == xmppHelper) {
                sendBroadcast(INTENT_AUTHORISE + ".error");

            } else {
                // Same reporting pattern as doConnect, with XmppHelper.login deciding success.
                if (xmppHelper.login()) {
                    result = true;
                    sendBroadcast(INTENT_AUTHORISE + ".success");

                } else {
                    sendBroadcast(INTENT_AUTHORISE + ".error");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            sendBroadcast(INTENT_AUTHORISE + ".error");
        } finally {
            sendBroadcast(INTENT_AUTHORISE + ".end");
        }
        return result;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this process
     * see these actions.
     */
    private void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(action));
    }

}

/*
 * Base for a long-running Android service that receives XMPP stanzas through local broadcasts and
 * answers each message that is not a receipt with a receipt. It can optionally run in the
 * foreground and keep alive with a repeating alarm. onCreate builds the notification, registers
 * two local receivers, may go foreground, then asks the subclass for its ack and receive
 * listeners. Incoming XML is parsed, receipts are filtered out, and the rest go to the receive
 * listener and trigger sendAckMsg. Send results are forwarded to the ack listener, and onDestroy
 * undoes all of this.
 */
package cn.mivatra.wireless.imcore.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.common.MessageUtil;
import cn.mivatra.wireless.imcore.common.XmppConstants;
import cn.mivatra.wireless.imcore.common.XmppConvertUtil;
import cn.mivatra.wireless.imcore.listener.AckMessageListener;
import cn.mivatra.wireless.imcore.xmpp.XmppKeepAliveHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppReceiveBroadcastReceiver;
import cn.mivatra.wireless.imcore.xmpp.XmppSendRecBroadcastReceiver;

import org.jivesoftware.smack.packet.Message;

/**
 * 基于xmpp的基础Service<br/>
 * 实现前台服务和闹钟心跳
 */
public abstract class AbstractXmppService extends Service {
    /**
     * Static handle to the live service. initParams sets it during onCreate, onStartCommand sets
     * it only if it is still null, and onDestroy clears it. So getInstance returns null before
     * creation and after destruction.
     */
    private static AbstractXmppService instance = null;

    /**
     * The same string builds both the receiver's filter and the alarm's PendingIntent, so the two
     * must stay equal.
     */
    private static final String ALARM_ACTION = AbstractXmppService.class.getName() + ".alarm.action";
    private boolean hasDoForeground = false;
    private BroadcastReceiver alarmBroadcastReceiver = null;
    protected Notification mForegroundNotification;
    protected LocalBroadcastManager localBroadcastManager;//收发消息使用的本地广播
    protected MessageReceiveBroadcastReceiver mMessageReceiveBroadcastReceiver;//本地广播接受器
    protected MessageSendRecBroadcastReceiver mMessageSendRecBroadcastReceiver;//发送消息的广播

    protected AckMessageListener mAckMessageListener;

    protected RecMessageListener mRecMessageListener;

    @Override
    public void onCreate() {
        // Must come first, because doForeground below reads the notification that initParams
        // creates.
        initParams();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerMessageReceive();
        if (this.needShowForeground()) {
            doForeground();
        }
        // The receivers call these listeners without null checks, so subclasses must return
        // non-null objects.
        mAckMessageListener = initAckMessageListener();
        mRecMessageListener = initRecMessageListener();
        super.onCreate();
    }

    /**
     * 初始自己的回执监听 用于发送回执消息
     */
    protected abstract AckMessageListener initAckMessageListener();

    protected abstract boolean needShowForeground();


    /**
     * 返回一个实例
     *
     * @return
     */
    public static AbstractXmppService getInstance() {
        return instance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the process is killed, the system recreates the service and calls
        // onStartCommand again with a null intent.
        int result = START_STICKY;
        if (instance == null) {
            instance = this;
        }
        return result;
    }

    protected abstract Notification initForegroundNotification();


    /**
     * 初始化一些信息
     */
    protected void initParams() {
        this.instance = this;
        mForegroundNotification = initForegroundNotification();
    }


    protected void doForeground() {
        // Without a notification the service stays in the background and hasDoForeground stays
        // false.
        if (mForegroundNotification != null) {
            startForeground(XmppConstants.NOTIFICATION_ID.FOREGROUND_SERVICE, mForegroundNotification);
            hasDoForeground = true;
        }
    }

    public void shutdown() {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Each cleanup step copes with having never been set up, because the helpers catch the
        // exceptions thrown by unregistering.
        super.onDestroy();
        stopForeground(true);
        unregisterAlarm();
        this.unregisterMessageReceive();
        this.instance = null;
    }

    protected void registerAlarm(final Service service) {
        // The receiver is built once and reused. Each time the alarm fires, it calls
        // XmppKeepAliveHelper.keepAlive with the concrete service class. No alarm exists until
        // this method runs.
        if (alarmBroadcastReceiver == null) {
            alarmBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        XmppKeepAliveHelper.keepAlive(getApplication(), service.getClass());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            AlarmManager sAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Registered on the service context rather than the local manager, because the alarm
            // broadcast is sent by the system.
            registerReceiver(alarmBroadcastReceiver, new IntentFilter(ALARM_ACTION));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ALARM_ACTION), 0);
            // Inexact repeating alarm on elapsed time that wakes the device: first after 60
            // seconds, then about every 60 seconds. A later call with the same action and request
            // code replaces this schedule instead of adding a second one.
            sAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                    + 60 * 1000, 60 * 1000, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterAlarm() {
        try {
            // Throws if registerAlarm never ran; the catch absorbs it.
            unregisterReceiver(alarmBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册 收发广播
     */
    private void registerMessageReceive() {
        try {
            if (mMessageReceiveBroadcastReceiver == null) {
                this.mMessageReceiveBroadcastReceiver = new MessageReceiveBroadcastReceiver();
            }
            // The filters come from the base receiver classes, so the registered actions stay in
            // step with what those classes handle.
            localBroadcastManager.registerReceiver(mMessageReceiveBroadcastReceiver
                    , XmppReceiveBroadcastReceiver.getIntentFilter());

            if (mMessageSendRecBroadcastReceiver == null) {
                mMessageSendRecBroadcastReceiver = new MessageSendRecBroadcastReceiver();
            }
            localBroadcastManager.registerReceiver(mMessageSendRecBroadcastReceiver,
                    XmppSendRecBroadcastReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterMessageReceive() {
        try {
            if (null != mMessageReceiveBroadcastReceiver) {
                localBroadcastManager.unregisterReceiver(mMessageReceiveBroadcastReceiver);
            }
            if (null != mMessageSendRecBroadcastReceiver) {
                localBroadcastManager.unregisterReceiver(mMessageSendRecBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这个广播用来接受消息的
     */
    private class MessageReceiveBroadcastReceiver extends XmppReceiveBroadcastReceiver {
        @Override
        protected void onReceive(String message) {
            // A failed parse returns null, which isAckMessage treats as a receipt, so unreadable
            // stanzas are dropped without notice.
            Message msg = XmppConvertUtil.parseReceiveMessage(message);
            if (!MessageUtil.isAckMessage(msg)) {//不是回执消息，
                mRecMessageListener.onMessageReceived(msg);
                // Runs after the listener, so an exception thrown in onMessageReceived means no
                // receipt is sent.
                sendAckMsg(msg);//发送回执
            }
        }
    }

    /**
     * 这个广播用来接受消息发送结果的
     */
    private class MessageSendRecBroadcastReceiver extends XmppSendRecBroadcastReceiver {
        @Override
        protected void onSendSuccess(String messageXml) {
            // Nothing here filters by message type: every send result on this receiver reaches the
            // ack listener before the base handling runs.
            mAckMessageListener.onSendAckMessageSuccess(messageXml);
            super.onSendSuccess(messageXml);
        }

        @Override
        protected void onSendError(String messageXml, Exception e) {
            mAckMessageListener.onSendAckMessageFailed(messageXml);
            super.onSendError(messageXml, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service, so binding returns null.
        return null;
    }

    public boolean hasDoForeground() {
        return hasDoForeground;
    }

    /**
     * Subclasses supply this through initRecMessageListener; it receives every parsed message that
     * is not a receipt.
     */
    public interface RecMessageListener {
        //接受消息回调
        void onMessageReceived(Message msg);
    }

    /**
     * 设置接收消息的监听。
     *
     * @return
     */
    protected abstract RecMessageListener initRecMessageListener();

    /**
     * 发送回执消息
     *
     * @param service
     */
    private void sendAckMsg(Message message) {
        // from is already the trimmed user part, such as "alice" for "alice@host/Android", because
        // parseReceiveMessage ran it through formatXmppId.
        String from = message.getFrom();
        String msg = XmppConvertUtil.convertRecMsg(message);
        CommonLog.d("回执消息::",msg);
        mAckMessageListener.sendAckMessage(from, msg);
    }
}

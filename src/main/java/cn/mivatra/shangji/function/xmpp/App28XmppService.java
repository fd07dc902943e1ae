/*
 * Chat service built on the shared XMPP base service. It calls registerAlarm after the base
 * onCreate, declines a foreground notification, and supplies two listeners. Incoming messages are
 * saved, handed to the chat manager, and passed to the notifier together with MessageActivity.
 * Acknowledgements go out through MessageSendHelper, and their outcome is only logged.
 */
package cn.mivatra.shangji.function.xmpp;

import android.app.Notification;

import cn.mivatra.shangji.module.message.MessageActivity;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.listener.AckMessageListener;
import cn.mivatra.wireless.imcore.service.AbstractXmppService;

import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.common.MessageNotifier;
import com.mivatra.wireless.message.helper.MessageSendHelper;
import com.mivatra.wireless.message.model.ReceiveModelImpl;

import org.jivesoftware.smack.packet.Message;

/**
 * 28商机的聊天服务：收消息入库、分发给聊天界面、通知栏提醒、发送回执，闹钟心跳保持连接
 */
public class App28XmppService extends AbstractXmppService {
    private static final String TAG = "App28XmppService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the base service is set up before the alarm is registered.
        registerAlarm(this);
    }

    @Override
    protected AckMessageListener initAckMessageListener() {
        return new AckMessageListener() {
            @Override
            public void sendAckMessage(String from, String message) {
                try {
                    MessageSendHelper.getInstance().sendAckMessage(from, message);
                } catch (XmppInitException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendAckMessageSuccess(String message) {
                CommonLog.d(TAG, "回执发送成功:" + message);
            }

            @Override
            public void onSendAckMessageFailed(String message) {
                CommonLog.d(TAG, "回执发送失败:" + message);
            }
        };
    }

    @Override
    protected boolean needShowForeground() {
        // false here matches returning null below: no foreground notification is built.
        return false;
    }

    @Override
    protected Notification initForegroundNotification() {
        return null;
    }

    @Override
    protected RecMessageListener initRecMessageListener() {
        return new RecMessageListener() {
            @Override
            public void onMessageReceived(Message msg) {
                //先入库，再通知界面刷新
                new ReceiveModelImpl(App28XmppService.this).saveRevMessage(msg);
                ChatManager.getInstance().receiveMessage(msg);
                MessageNotifier.getInstance().onNewMessage(msg, MessageActivity.class);
            }
        };
    }
}

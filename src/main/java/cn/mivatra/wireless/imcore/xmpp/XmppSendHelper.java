/*
 * Sends chat messages and acknowledgements over XmppHelper's connection on AsyncManager. It
 * reports progress through local broadcasts and abstract hooks that subclasses implement. The
 * four-argument sendMessage wraps text in JSON and hands it to sendMessage(String, Message), which
 * addresses it, calls initSend, broadcasts start, sends, then reports success or error and always
 * end. The acknowledgement path mirrors this with its own hooks, but broadcasts only success or
 * error under INTENT_SEND_REC_MESSAGE.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;

import com.google.gson.Gson;

import org.jivesoftware.smack.packet.Message;

/**
 * Xmpp 消息发送操作类
 */
public abstract class XmppSendHelper {

    /**
     * 发送消息广播
     */
    public static final String INTENT_SEND_MESSAGE = XmppSendHelper.class.getName() + ".sendMessage";

    /**
     * 发送回执到服务器广播
     */
    public static final String INTENT_SEND_REC_MESSAGE = XmppSendHelper.class.getName() + ".sendRecMessage";

    /**
     * Receivers read this key with getString, because the value is stored as a String.
     */
    public static final String BUNDLE_MESSAGE = "bundle_message";
    /**
     * Holds the caught exception as a Serializable, read back by receivers as an Exception.
     */
    public static final String BUNDLE_ERROR = "bundle_error";


    /**
     * 发送消息
     *
     * @param targetId
     * @param body
     * @param projectId
     * @param identity
     */
    public void sendMessage(String targetId, String body, String projectId, int identity) {
        // 拼装消息
        Message message = new Message();
        // The body becomes Gson's JSON form of the entity, with message type "chat" plus the
        // content, identity and project id given here.
        Gson gson = new Gson();
        MessageBodyEntity bodyEntity = new MessageBodyEntity();
        bodyEntity.setMsgType("chat");
        bodyEntity.setContent(body);
        bodyEntity.setIdentity(identity);
        bodyEntity.setProjectID(projectId);
        message.setBody(gson.toJson(bodyEntity));
        // targetId stays a bare id; XmppHelper.sendMessage appends "@" and the configured host
        // when creating the chat.
        sendMessage(targetId, message);
    }

    /**
     * 发送消息回执
     *
     * @param targetId
     * @param body
     */
    public void sendAckMessage(String targetId, String body) {
        // 拼装消息
        Message message = new Message();
        message.setBody(body);
        message.setTo(targetId);
        message.setType(Message.Type.chat);
        sendAckMessage(targetId, message);
    }

    /**
     * 发送消息回执
     *
     * @param targetId
     * @param message
     */
    public void sendAckMessage(final String targetId, final Message message) {
        // A null message does nothing: no hooks run and no broadcasts are sent.
        if (message != null) {
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    final Bundle bundle = new Bundle();
                    CommonLog.d("回执Message:", message.toString());
                    // The string is captured before initSendAck runs, so changes the hook makes to
                    // the message do not appear in the broadcast.
                    bundle.putSerializable(XmppSendHelper.BUNDLE_MESSAGE, message.toString());
                    try {
                        // If this hook throws, the message is not sent and control goes straight
                        // to sendAckFailed and the error broadcast.
                        initSendAck(message);
                        XmppHelper.getInstance().sendMessage(targetId, message);
                        sendAckSuccess(message);
                        sendBroadcast(INTENT_SEND_REC_MESSAGE + ".success", bundle);
                        // Pauses the worker 100 ms after the success broadcast; an interrupt
                        // during the pause is handled by the catch block below.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the send path, there is no finally here, so the acknowledgement
                        // path never broadcasts an end action.
                        sendAckFailed(message);
                        bundle.putSerializable(XmppSendHelper.BUNDLE_ERROR, e);
                        sendBroadcast(INTENT_SEND_REC_MESSAGE + ".error", bundle);
                    }
                }
            });
        }
    }

    protected abstract void sendAckFailed(Message message);

    protected abstract void sendAckSuccess(Message message);

    /**
     * All three acknowledgement hooks run on the AsyncManager worker, not on the caller's thread.
     */
    protected abstract void initSendAck(Message message);


    /**
     * 发送消息
     *
     * @param targetId
     * @param message
     */
    public void sendMessage(final String targetId, final Message message) {
        if (message != null) {
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    final Bundle bundle = new Bundle();
                    try {
                        // Addressing happens inside the try on the worker, so even a failure here
                        // yields error and end broadcasts.
                        message.setTo(targetId);
                        message.setType(Message.Type.chat);
                        // Captured after the addressee and type are set but before initSend, so
                        // hook edits are not in the broadcast string.
                        bundle.putSerializable(BUNDLE_MESSAGE, message.toString());
                        CommonLog.d("发送的消息::", message.toString());
                        initSend(message);
                        // 通知发送器开始
                        sendBroadcast(INTENT_SEND_MESSAGE + ".start", bundle);
                        XmppHelper.getInstance().sendMessage(targetId, message);
                        sendSuccess(message);
                        sendBroadcast(INTENT_SEND_MESSAGE + ".success", bundle);
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailed(message);
                        bundle.putSerializable(BUNDLE_ERROR, e);
                        sendBroadcast(INTENT_SEND_MESSAGE + ".error", bundle);
                    } finally {
                        // End is always broadcast; after a failure it carries the error too, since
                        // the same bundle gets BUNDLE_ERROR first.
                        sendBroadcast(INTENT_SEND_MESSAGE + ".end", bundle);
                    }
                }
            });
        }
    }

    /**
     * Called on the worker thread before the start broadcast and before the message is sent.
     */
    protected abstract void initSend(Message message);

    /**
     * 发送失败时回调
     */
    protected abstract void sendFailed(Message message);

    /**
     * 发送成功时回调
     */
    protected abstract void sendSuccess(Message message);

    /**
     * 发送广播
     *
     * @param intentStr XmppSendHelper intent string
     * @param bundle    Intent bundle
     */
    private static void sendBroadcast(String intentStr, Bundle bundle) {
        // Uses the Application stored in XmppHelper by init or initAppContext as the broadcast
        // Context.
        Context context = XmppHelper.getInstance().getApplication();
        Intent intent = new Intent(intentStr);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}

/*
 * Singleton that posts a status-bar notice for an incoming chat message unless the chat with its
 * sender is on screen. init must run first: it keeps the application context and registers
 * lifecycle callbacks that track the resumed activity in mShowingActivity and clear the notice
 * when a screen with a target_id extra resumes. onNewMessage checks the sender against that
 * tracked activity, parses the JSON body for title and text, and posts one notification under a
 * fixed id, so each new notice replaces the previous one.
 */
package com.mivatra.wireless.message.common;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.mivatra.wireless.imcore.common.XmppConstants;
import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;
import cn.mivatra.wireless.messagemodule.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.jivesoftware.smack.packet.Message;

/**
 * 新消息通知栏提醒<br/>
 * 收到聊天消息时，如果当前显示的不是和发信人的聊天界面，就在状态栏提示
 */
public class MessageNotifier {
    private static MessageNotifier instance;
    private Context mContext;
    private NotificationManager mNotificationManager;
    private Activity mShowingActivity;//当前显示的界面

    /**
     * Synchronized so concurrent first calls create one instance; init must still run before
     * onNewMessage, which uses the context and manager set there.
     */
    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    /**
     * 初始化，记录当前显示的界面
     *
     * @param context
     */
    public void init(Context context) {
        // Keeps the application context so the singleton holds no activity; the cast below relies
        // on it being the Application.
        mContext = context.getApplicationContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity, read by isChatShowing.
                mShowingActivity = activity;
                //打开了聊天界面，清除提醒
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("target_id"))) {
                    mNotificationManager.cancel(XmppConstants.NOTIFICATION_ID.MESSAGE_NOTIFY);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the tracked activity pauses, so between that pause and the
                // next resume no chat counts as showing and new messages notify.
                if (mShowingActivity == activity) {
                    mShowingActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 和某人的聊天界面是否正在显示
     */
    private boolean isChatShowing(String targetId, Class<? extends Activity> chatActivity) {
        // True only when an activity is resumed, is of the given chat class, and has a target_id
        // extra exactly equal to targetId; for example, a chat opened for alice does not match a
        // sender alice/phone.
        return mShowingActivity != null && chatActivity.isInstance(mShowingActivity)
                && TextUtils.equals(targetId, mShowingActivity.getIntent().getStringExtra("target_id"));
    }

    /**
     * 收到新消息，聊天界面没有显示时在状态栏提醒，点击进入聊天界面
     *
     * @param msg          收到的消息
     * @param chatActivity 聊天界面
     */
    public void onNewMessage(Message msg, Class<? extends Activity> chatActivity) {
        // A message from the sender whose chat is on screen gives no notice.
        if (isChatShowing(msg.getFrom(), chatActivity)) {
            return;
        }
        // The sender address is the title whenever the body has no nickname.
        String title = msg.getFrom();
        String content;
        String projectId;
        try {
            // Gson gives null for a null or empty body; that case is thrown as a parse error so it
            // takes the same fallback.
            MessageBodyEntity messageBodyEntity = new Gson().fromJson(msg.getBody(), MessageBodyEntity.class);
            if (messageBodyEntity == null) {
                throw new JsonSyntaxException("empty message body");
            }
            if (!TextUtils.isEmpty(messageBodyEntity.getNickname())) {
                title = messageBodyEntity.getNickname();
            }
            // Image messages show a fixed placeholder; any other type shows the content field as
            // is.
            content = "image".equals(messageBodyEntity.getMsgType()) ? "[图片]" : messageBodyEntity.getContent();
            projectId = messageBodyEntity.getProjectID();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // An unparseable body still notifies, with placeholder text and projectId set to
            // error.
            content = "该版本暂不支持该消息";
            projectId = "error";
        }

        Intent intent = new Intent(mContext, chatActivity);
        intent.putExtra("conversation_type", "chat");
        // The sender goes in as target_id, the same extra that isChatShowing and the resume
        // callback read.
        intent.putExtra("target_id", msg.getFrom());
        intent.putExtra("projectID", projectId);
        // Needed because the activity is started from the application context, outside any task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent whose
        // extras are replaced by the latest message, so a tap opens the newest sender's chat.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_28_1)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title + ":" + content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .build();
        mNotificationManager.notify(XmppConstants.NOTIFICATION_ID.MESSAGE_NOTIFY, notification);
    }
}

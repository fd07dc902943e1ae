/*
 * Drives a one-to-one chat screen. It reads the target, project and conversation type from the
 * launching intent, then either sends a greeting or, on an AsyncManager thread, resets the unread
 * count, loads the target's user record and loads the stored messages. Text and images go out
 * through MessageSendHelper; an image is first recorded locally as started, then uploaded over
 * HTTP, and the returned URL is sent in a rebuilt message. Incoming messages arrive through a
 * ChatManager listener, while send progress and connection state arrive as local broadcasts.
 * Background results reach the view through a main-looper Handler.
 */
package com.mivatra.wireless.message.presenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.common.otherutil.OtherUtils;
import cn.mivatra.wireless.common.otherutil.PathUtils;
import cn.mivatra.wireless.filelib.FileManager;
import cn.mivatra.wireless.imcore.common.XmppConvertUtil;
import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;
import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.listener.MessageListener;
import cn.mivatra.wireless.imcore.xmpp.XmppConfigSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppConnectBroadcastReceiver;
import cn.mivatra.wireless.imcore.xmpp.XmppConnectHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppSendBroadcastReceiver;

import com.google.gson.Gson;
import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.common.MessageStatus;
import com.mivatra.wireless.message.entity.ImageResponseEntity;
import com.mivatra.wireless.message.helper.MessageSendHelper;
import com.mivatra.wireless.message.model.ChatUserModelImpl;
import com.mivatra.wireless.message.model.IChatUserModel;
import com.mivatra.wireless.message.model.IMessageModel;
import com.mivatra.wireless.message.model.IReceiveModel;
import com.mivatra.wireless.message.model.MessageModelImpl;
import com.mivatra.wireless.message.model.ReceiveModelImpl;
import com.mivatra.wireless.message.view.IMessageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jivesoftware.smack.packet.Message;

public class MessagePresenterImpl implements IMessagePresenter {
    private static final String TAG = MessagePresenterImpl.class.getName();
    private IMessageView messageView;
    private IMessageModel messageModel;
    private IReceiveModel receiveModel;
    private IChatUserModel chatUserModel;
    /**
     * Starts as an empty string rather than null, so the listener's equals check works even before
     * initIntentParams sets it.
     */
    private String mTargetId = "";

    private String mConversationType = "";
    private ChatUser mUser;
    /**
     * Created at construction on the main looper; worker-thread and upload-callback results are
     * posted through it before reaching the view.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from the optional create_default_message extra (default false). In onCreate it chooses
     * between sending a greeting and loading the stored history.
     */
    private boolean isCreateDefaultMsg;
    private String projectId;
    private LocalBroadcastManager localBroadcastManager;
    private MessageConnectBroadcastReceiver mMessageConnectBroadcastReceiver;
    private MessageSendBroadcastReceiver mMessageSendBroadcastReceiver;
    /**
     * Output file handed to the camera app. When the camera returns, onResultData sends it only if
     * it still exists.
     */
    private File cameraFile;
    /**
     * Reassigned on the worker thread for each image send; the upload reads its path after
     * initImageMessage has been given it.
     */
    private File compressCamereFile;

    /**
     * Request codes that onResultData switches on; the hosting activity has to forward its
     * activity results here with the same codes.
     */
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    /**
     * 消息接收
     */
    MessageListener messageListener = new MessageListener() {

        @Override
        public void onMessageReceived(Message msg) {
            // 先判断是否是同一个聊天用户
            if (mTargetId.equals(msg.getFrom())) {
                resetCount();
                notifyDataChaned(msg);
            }
        }
    };

    public MessagePresenterImpl(IMessageView messageView) {
        this.messageView = messageView;
        messageModel = new MessageModelImpl(messageView.getActivity());
        receiveModel = new ReceiveModelImpl(messageView.getActivity());
        chatUserModel = new ChatUserModelImpl(messageView.getActivity());
    }

    @Override
    public void onCreate() {
        // Each receiver is registered in its own try block, so if one registration throws, the
        // other is still attempted.
        localBroadcastManager = LocalBroadcastManager.getInstance(messageView.getActivity());
        // 注册连接监听
        try {
            mMessageConnectBroadcastReceiver = new MessageConnectBroadcastReceiver();
            localBroadcastManager.registerReceiver(mMessageConnectBroadcastReceiver,
                    XmppConnectBroadcastReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册发送监听
        try {
            // The send receiver is reused if it already exists, whereas a new connect receiver is
            // created on every onCreate.
            if (mMessageSendBroadcastReceiver == null) {
                mMessageSendBroadcastReceiver = new MessageSendBroadcastReceiver();
            }
            localBroadcastManager.registerReceiver(mMessageSendBroadcastReceiver,
                    XmppSendBroadcastReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a greeting is requested, history is not loaded from here; the greeting reaches the
        // list through the send broadcasts, which call notifyDataChanged.
        if (isCreateDefaultMsg) {

            sendMessage(mTargetId, "你好");
        } else {
            asyncRefreshData();
        }
    }

    @Override
    public void onResume() {
        // Added on resume but removed only in onDestroy, since onPause is empty, so incoming
        // messages keep updating the view while the screen is paused.
        ChatManager.getInstance().addMessageReceiveListener(messageListener);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Teardown order: unregister both receivers, remove the message listener, then drop the
        // view. Each unregister has a null check and its own try, so a failure in one does not
        // skip the rest.
        try {
            if (mMessageSendBroadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMessageSendBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mMessageConnectBroadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMessageConnectBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatManager.getInstance().removeMessageReceiveListener(messageListener);
        // After this, posted runnables that check for a null view skip their update.
        messageView = null;
    }

    @Override
    public void sendMessage(String targetId, String msg) {
        // Null or empty text is ignored and the input box is left as it is.
        if (!TextUtils.isEmpty(msg)) {
            // 发送数据出去
            try {
                MessageSendHelper.getInstance().sendMessage(targetId, msg, projectId, ChatManager.getInstance().getUserIdentity());
            } catch (XmppInitException e) {
                e.printStackTrace();
                XmppHelper.getInstance().initAppContext(messageView.getActivity().getApplication());
            }
            messageView.setContent("");
        }
    }

    @Override
    public boolean initIntentParams(Intent intent) {
        boolean flag = true;
        // Conversation type, target id and project id are all required. The title first shows the
        // raw target id; getUserInfo later replaces it with the user's name.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("conversation_type")) || TextUtils.isEmpty(intent.getStringExtra("target_id")) || TextUtils.isEmpty(intent.getStringExtra("projectID"))) {
            messageView.showMessageOnToast("参数出错");
            messageView.getActivity().finish();
            flag = false;
        } else {
            mConversationType = intent.getStringExtra("conversation_type");
            mTargetId = intent.getStringExtra("target_id");
            projectId = intent.getStringExtra("projectID");
            isCreateDefaultMsg = intent.getBooleanExtra("create_default_message", false);
            messageView.initTitleView(mTargetId);
        }
        return flag;
    }

    @Override
    public String getTargetId() {
        return mTargetId;
    }

    @Override
    public void selectPicFromCamera() {
        if (!OtherUtils.isSdcardExist()) {
            messageView.showMessageOnToast("SD卡不存在");
            return;
        }
        // The file is named after the current time in milliseconds inside the image directory. Its
        // parent folders are created first because the camera app writes straight into this path.
        cameraFile = new File(PathUtils.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
        // 创建父级文件夹
        cameraFile.getParentFile().mkdirs();
        // Passing EXTRA_OUTPUT makes the camera write the full image into cameraFile. That is why
        // the camera branch of onResultData uses the file and ignores the returned intent.
        messageView.getActivity().startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                REQUEST_CODE_CAMERA);
    }

    @Override
    public void selectPicFromLocal() {
        Intent intent;
        // Below KitKat, a GET_CONTENT chooser filtered to image types is used; from KitKat on, a
        // pick from external media images. Either way the result arrives as a Uri in the
        // REQUEST_CODE_LOCAL branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        messageView.getActivity().startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    @Override
    public void onResultData(int requestCode, Intent data) {
        // No result code is passed in. The camera case relies on cameraFile existing, and the
        // local case on a non-null data Uri; any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: // 发送照片
                if (cameraFile != null && cameraFile.exists()) {
                    sendImageMessage(cameraFile);
                }
                break;
            case REQUEST_CODE_LOCAL: // 发送本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        //通过URI发送消息
                        sendPicByUri(selectedImage);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * according to image URI to send picture
     *
     * @param selectedImage 获取到的图片路径
     */
    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the file-path column of the chosen image. When no cursor
        // comes back, the Uri is treated as a plain file Uri in the else branch.
        Cursor cursor = messageView.getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        String imageNotFoundHint = "找不到图片";
        if (cursor != null) {
            String picturePath = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A negative index means the provider has no such column, so picturePath stays
                // null and the not-found toast is shown.
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            // The literal string "null" is treated the same as a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                messageView.showMessageOnToast(imageNotFoundHint);
                return;
            }
            sendImageMessage(new File(picturePath));
        } else {
            // Fallback for Uris the resolver cannot query: the Uri's path is used directly as a
            // file path and must exist on disk.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                messageView.showMessageOnToast(imageNotFoundHint);
                return;

            }
            sendImageMessage(file);
        }

    }

    /**
     * 发送原始图片
     *
     * @param imageFile
     */
    private void sendImageMessage(final File imageFile) {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh timestamp-named file in the compress-image directory is made for
                    // each send. initImageMessage receives it together with the original file, and
                    // the upload below sends this file rather than the original.
                    compressCamereFile = new File(PathUtils.getInstance().getCompressImagePath(),
                            System.currentTimeMillis() + ".jpg");
                    final Message msg = MessageSendHelper.getInstance().getSendModel().initImageMessage(mTargetId, imageFile, compressCamereFile);
                    if (msg != null) {
                        // Records the message in the local store with SEND_START status and shows
                        // it at once, before the upload has finished.
                        ChatMessage chatMessage = MessageSendHelper.getInstance().getSendModel().checkMessageDb(MessageStatus.SEND_START, msg);
                        notifyDataChanged(chatMessage);

                        // Upload success continues in parseResonse with the message built above.
                        // Upload failure is logged and a toast is posted to the main thread.
                        FileManager.getInstance().uploadImage("http://wx.example:9090/plugins/zwchatlogplugin/fileuploadservlet", compressCamereFile.getAbsolutePath(), XmppConfigSharePreference.getUsername(), null, new Callback() {

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                parseResonse(msg, response);
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                CommonLog.e(TAG, e);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageView.showMessageOnToast("上传失败");
                                    }
                                });
                            }
                        });
                    }else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                messageView.showMessageOnToast("图片初始化失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            messageView.showMessageOnToast("上传失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据返回值,处理图片
     *
     * @param msg
     * @param response
     */
    private void parseResonse(Message msg, Response response) {
        // A non-2xx response shows the upload-failed toast. For a 2xx response, a message is sent
        // only when response_status is "success"; any other status ends silently.
        if (response.isSuccessful()) {
            String res = null;
            try {
                res = response.body().string();
                CommonLog.e("tag", res);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gson mGson = new Gson();
            ImageResponseEntity responseEntity = mGson.fromJson(res, ImageResponseEntity.class);
            if (responseEntity != null && "success".equals(responseEntity.getResponse_status())) {
                try {
                    // The new message reuses the stanza id of the one recorded at SEND_START. Its
                    // JSON body is copied, and only the content field is replaced with the URL
                    // returned by the upload.
                    Message sendMsg = new Message();
                    sendMsg.setStanzaId(msg.getStanzaId());
                    MessageBodyEntity bodyEntity = mGson.fromJson(msg.getBody(), MessageBodyEntity.class);
                    bodyEntity.setContent(responseEntity.getUrl());
                    sendMsg.setBody(mGson.toJson(bodyEntity));      // 根据上传返回的路径,重新进行封装
                    CommonLog.e("tag", "下面要发送消息" + sendMsg.getBody().toString());
                    MessageSendHelper.getInstance().sendMessage(mTargetId, sendMsg);
                } catch (XmppInitException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    messageView.showMessageOnToast("上传失败");
                }
            });
        }

    }

    /**
     * 异步刷新数据
     */
    private void asyncRefreshData() {
        // Runs on an AsyncManager thread. getUserInfo posts its title update before setData is
        // posted, and the main-looper Handler runs posts in order, so the title changes before the
        // list appears.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // 重置未读信息
                resetCount();
                // 刷新客服信息
                getUserInfo();
                // 刷新消息列表
                final List<ChatMessage> result = messageModel.getTargetMessages(mTargetId);
                // 显示界面
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (messageView != null) {
                            messageView.setData(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 重置聊天未读消息
     */
    private void resetCount() {
        // 重置未读数量
        receiveModel.resetUnReadCount(mTargetId);
    }

    /**
     * Reads the user from the local store. When none is stored, a ChatUser holding only
     * ChatManager's default name is used, so the view always gets a non-null user.
     */
    public void getUserInfo() {
        // 先从数据库获取
        mUser = chatUserModel.getUser(mTargetId);
        if (mUser == null) {
            mUser = new ChatUser();
            mUser.setUserName(ChatManager.getInstance().getDefaultUserName());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                messageView.initTitleView(mUser.getUserName());
                messageView.setUser(mUser);
            }
        });
    }

    /**
     * 通知收到的新消息
     *
     * @param messageXml
     */
    private void notifyDataChanged(final String messageXml) {
        // Broadcast payloads are XML strings, parsed here off the main thread. Messages addressed
        // to "admin" are not shown.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = XmppConvertUtil.praseSendMessage(messageXml);
                if (msg != null && !"admin".equals(msg.getTo())) {
                    notifyDataChaned(msg);
                }
            }
        });
    }

    /**
     * 通知收到的新消息
     *
     * @param msg
     */
    private void notifyDataChaned(Message msg) {
        try {
            ChatMessage chatMessage = MessageSendHelper.getInstance().getSendModel().getMessage(msg);
            notifyDataChanged(chatMessage);
        } catch (XmppInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当发送信息的时候通知
     */
    private void notifyDataChanged(final ChatMessage msg) {
        // Each change is handed to the view's notifyDataChanged, then the list scrolls to the
        // bottom.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                messageView.notifyDataChanged(msg);
                messageView.goBottom();
            }
        });
    }

    /**
     * 界面的网络连接监听
     */
    private class MessageConnectBroadcastReceiver extends XmppConnectBroadcastReceiver {


        @Override
        protected void onFixStart() {
            super.onFixStart();
        }

        @Override
        protected void onLaunchServiceStart() {
            super.onLaunchServiceStart();
            messageView.showConnectProgress("正在启动服务进程...");
        }

        @Override
        protected void onLaunchServiceSuccess() {
            super.onLaunchServiceSuccess();
            messageView.showConnectProgress("启动服务进程成功");

        }

        @Override
        protected void onLaunchServiceError() {
            super.onLaunchServiceError();
            messageView.showConnectProgress("启动服务进程超时，请重启应用");
        }

        @Override
        protected void onConnectStart() {
            super.onConnectStart();
            messageView.showConnectProgress("正在连接...");
        }

        @Override
        protected void onConnectSuccess() {
            super.onConnectSuccess();
            messageView.showConnectProgress("连接成功");

        }

        @Override
        protected void onConnectError() {
            super.onConnectError();
            messageView.showConnectError("连接失败，请检查您的网络");
        }

        @Override
        protected void onAuthoriseStart() {
            super.onAuthoriseStart();
            messageView.showConnectProgress("正在认证...");
        }

        @Override
        protected void onAuthoriseSuccess() {
            super.onAuthoriseSuccess();
            messageView.showConnectProgress("认证成功");
        }

        @Override
        protected void onAuthoriseError() {
            super.onAuthoriseError();
            messageView.showConnectError("认证失败，请退出后重新登录");
        }

        @Override
        protected void onFixSuccess() {
            super.onFixSuccess();
            messageView.showConnectInfo("连接成功");

        }

        @Override
        protected void onFixError() {
            super.onFixError();
            messageView.showConnectError("即时通讯连接过程中出现异常，请检查您的网络");
        }

        /**
         * When the connection is available after a fix, the status message is cancelled after a
         * one-second wait on a worker thread. If the connection is not available, the last status
         * text stays.
         */
        @Override
        protected void onFixEnd() {
            super.onFixEnd();
            try {
                if (XmppConnectHelper.getInstance().isAvailable()) {
                    AsyncManager.execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (messageView != null) {
                                        messageView.cancelMessage();
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (XmppInitException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 消息发送监听
     */
    private class MessageSendBroadcastReceiver extends XmppSendBroadcastReceiver {
        @Override
        protected void onSendSuccess(String messageXml) {
            CommonLog.d(TAG, "消息发送成功");
            notifyDataChanged(messageXml);
        }

        @Override
        protected void onSendStart(String messageXml) {
            CommonLog.d(TAG, "开始发送消息");
            notifyDataChanged(messageXml);
        }

        @Override
        protected void onSendError(String messageXml, Exception ex) {
            CommonLog.d(TAG, "消息发送失败");
            notifyDataChanged(messageXml);
        }
    }

}

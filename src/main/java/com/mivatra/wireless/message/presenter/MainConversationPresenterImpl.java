package com.mivatra.wireless.message.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.imcore.common.XmppConvertUtil;
import cn.mivatra.wireless.imcore.exception.XmppInitException;
import cn.mivatra.wireless.imcore.listener.MessageListener;
import cn.mivatra.wireless.imcore.xmpp.XmppConnectBroadcastReceiver;
import cn.mivatra.wireless.imcore.xmpp.XmppConnectHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppSendBroadcastReceiver;

import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatEntity;
import com.mivatra.wireless.message.listener.UserUpdateListener;
import com.mivatra.wireless.message.model.HomeConversationModelImpl;
import com.mivatra.wireless.message.model.IReceiveModel;
import com.mivatra.wireless.message.model.ReceiveModelImpl;
import com.mivatra.wireless.message.view.IMainConversationView;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class MainConversationPresenterImpl implements IMainConversationPresenter {

    private IMainConversationView mView;
    private HomeConversationModelImpl mModelImpl;
    private MessageSendBroadcastReceiver mMessageSendBroadcastReceiver;
    private MessageConnectBroadcastReceiver mMessageConnectBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private IReceiveModel receiveModel;

    public MainConversationPresenterImpl(IMainConversationView mView) {
        this.mView = mView;
        mModelImpl = new HomeConversationModelImpl(mView.getActivity());
        receiveModel = new ReceiveModelImpl(mView.getActivity());
    }

    /**
     * 更新列表
     *
     * @param message
     */
    private void recUpdateMainView(Message message) {
        final ChatRecoder chatRecoder = receiveModel.getRecord(message.getFrom());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.notifyDataChanged(chatRecoder);
            }
        });
    }


    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mView.getActivity());

        //连接
        try {
            mMessageConnectBroadcastReceiver = new MessageConnectBroadcastReceiver();
            localBroadcastManager.registerReceiver(mMessageConnectBroadcastReceiver, XmppConnectBroadcastReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //发送
        try {
            if (mMessageSendBroadcastReceiver == null) {
                mMessageSendBroadcastReceiver = new MessageSendBroadcastReceiver();
            }
            localBroadcastManager.registerReceiver(mMessageSendBroadcastReceiver, XmppSendBroadcastReceiver.getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChatManager.getInstance().addMessageReceiveListener(messageListener);
        ChatManager.getInstance().addUserUpdateListener(userUpdateListener);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        try {
            if (mMessageSendBroadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMessageSendBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatManager.getInstance().removeMessageReceiveListener(messageListener);
        ChatManager.getInstance().removeUserUpdateListener(userUpdateListener);
        try {
            if (mMessageConnectBroadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(mMessageConnectBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView = null;

    }

    @Override
    public void asyncRefreshData() {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    private void refreshData() {

        final List result = mModelImpl.getHomeMessage();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.setData(result);
                }
            }
        });
    }


    @Override
    public void onHomeConversationClick(ChatEntity chatEntity, Class classz) {
        Intent intent = new Intent(mView.getActivity(), classz);
        intent.putExtra("conversation_type", chatEntity.getChatRecoder().getType());
        intent.putExtra("target_id", chatEntity.getChatRecoder().getTargetId());
        intent.putExtra("projectID", chatEntity.getChatRecoder().getProjectId());
        mView.getActivity().startActivity(intent);
    }

    @Override
    public void reConnnectServer(final Class serverClass) {
        try {
            if (!XmppConnectHelper.getInstance().isAvailable()) {
                XmppConnectHelper.getInstance().fixConnection(serverClass);
            }
        } catch (XmppInitException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新UI
     */
    private void sendUpdateMainView(Message message) {
        final ChatRecoder chatRecoder = receiveModel.getRecord(message.getTo());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.notifyDataChanged(chatRecoder);
            }
        });
    }


    MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessageReceived(Message message) {
            refreshData();
        }
    };
    UserUpdateListener userUpdateListener = new UserUpdateListener() {
        @Override
        public void onUserUpdate(final ChatUser chatUser) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.notifyDataChanged(chatUser);
                }
            });
        }
    };


    private class MessageConnectBroadcastReceiver extends XmppConnectBroadcastReceiver {
        @Override
        protected void onFixStart() {
            super.onFixStart();
        }

        @Override
        protected void onLaunchServiceStart() {
            super.onLaunchServiceStart();
            mView.showConnectProgress("正在启动服务进程...");
        }

        @Override
        protected void onLaunchServiceSuccess() {
            super.onLaunchServiceSuccess();
            mView.showConnectProgress("启动服务进程成功");
        }

        @Override
        protected void onLaunchServiceError() {
            super.onLaunchServiceError();
            mView.showConnectProgress("启动服务进程超时，请重启应用");
        }

        @Override
        protected void onConnectStart() {
            super.onConnectStart();
            mView.showConnectProgress("正在连接...");
        }

        @Override
        protected void onConnectSuccess() {
            super.onConnectSuccess();
            mView.showConnectProgress("连接成功");
        }

        @Override
        protected void onConnectError() {
            super.onConnectError();
            mView.showConnectError("连接失败，请检查您的网络");
        }

        @Override
        protected void onAuthoriseStart() {
            super.onAuthoriseStart();
            mView.showConnectProgress("正在认证...");
        }

        @Override
        protected void onAuthoriseSuccess() {
            super.onAuthoriseSuccess();
            mView.showConnectProgress("认证成功");
        }

        @Override
        protected void onAuthoriseError() {
            super.onAuthoriseError();
            mView.showConnectError("认证失败，请退出后重新登录");
        }

        @Override
        protected void onFixSuccess() {
            super.onFixSuccess();
            mView.showConnectInfo("连接成功");
        }

        @Override
        protected void onFixError() {
            super.onFixError();
            mView.showConnectError("即时通讯连接过程中出现异常，请检查您的网络");
        }

        @Override
        protected void onFixEnd() {
            super.onFixEnd();
            try {
                if (XmppConnectHelper.getInstance().isAvailable()) {
                    AsyncManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            //延时一秒
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.cancelMessage();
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

    //发送成功回调
    private class MessageSendBroadcastReceiver extends XmppSendBroadcastReceiver {
        @Override
        protected void onSendSuccess(String xml) {
            Message message = XmppConvertUtil.parseReceiveMessage(xml);
            if (!"admin".equals(message.getTo())) {
                sendUpdateMainView(message);
            }
        }

        @Override
        protected void onSendStart(String xml) {
        }

        @Override
        protected void onSendError(String xml, Exception e) {
        }

        @Override
        protected void onSendEnd(String xml) {
            super.onSendEnd(xml);
        }
    }


}

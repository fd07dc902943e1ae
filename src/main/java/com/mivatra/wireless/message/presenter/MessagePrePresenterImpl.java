/*
 * Checks the launching intent, then in onCreate fetches a ChatUser for the project from
 * getOnlineCustom on an AsyncManager thread. The outcome is posted to a main-looper Handler. If a
 * user comes back, the view dismisses its progress dialog and opens the chat screen with the
 * project id and that user. Otherwise the activity finishes with RESULT_OK and hasOnlineCustom set
 * to false. initIntentParams must run before onCreate, because the background lookup reads
 * projectId.
 */
package com.mivatra.wireless.message.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.mivatra.wireless.common.async.AsyncManager;

import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.model.ChatUserModelImpl;
import com.mivatra.wireless.message.model.IChatUserModel;
import com.mivatra.wireless.message.view.IMessagePreView;

public class MessagePrePresenterImpl implements IMessagePrePresenter {
    private IMessagePreView mView;
    private IChatUserModel chatUserModel;
    private ChatUser chatUser;
    private Handler mHandler;
    private String projectId;

    public MessagePrePresenterImpl(IMessagePreView view) {
        mView = view;
    }

    @Override
    public boolean initIntentParams(Intent intent) {
        boolean flag = true;
        // Both extras must be non-empty, but only projectID is kept; conversation_type is checked
        // and then dropped. On failure the activity is finished at once and false is returned, so
        // the caller can skip its own setup.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("conversation_type")) || TextUtils.isEmpty(intent.getStringExtra("projectID"))) {
            mView.showSnackBarMessage("参数出错");
            mView.getActivity().finish();
            flag = false;
        } else {
            projectId = intent.getStringExtra("projectID");
        }
        return flag;
    }

    @Override
    public void onCreate() {
        chatUserModel = new ChatUserModelImpl(mView.getActivity());
        // Results from the worker thread are posted through this main-looper Handler so the view
        // is touched only on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        final Context appContext = mView.getActivity().getApplicationContext();
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.example/index.php?r=V3";
                // Blocking call on the AsyncManager thread; its result goes into the chatUser
                // field, which the posted runnable reads.
                chatUser = chatUserModel.getOnlineCustom(appContext, url, projectId);
                if (chatUser != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy may have cleared mView while the lookup was running; if so
                            // the result is dropped.
                            if (mView == null) {
                                return;
                            }
                            mView.cancelProgressDialog();
                            mView.goToMessageActivity(projectId, chatUser);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null) {
                                return;
                            }
                            mView.cancelProgressDialog();
                            Intent intent = new Intent();
                            // The caller gets RESULT_OK even here, so it must read hasOnlineCustom
                            // rather than the result code to tell that no user was found.
                            intent.putExtra("hasOnlineCustom", false);
                            mView.getActivity().setResult(Activity.RESULT_OK, intent);
                            mView.getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}

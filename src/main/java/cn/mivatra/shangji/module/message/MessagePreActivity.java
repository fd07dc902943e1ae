/*
 * Shows a waiting screen while the presenter finds a chat partner, then hands off to the chat.
 * onCreate builds the presenter and, only when it accepts the intent, shows a blocking progress
 * dialog and starts the presenter. The presenter then updates the dialog text, reports errors as
 * snackbars or toasts, and finally calls goToMessageActivity with the project id and the assigned
 * user.
 */
package cn.mivatra.shangji.module.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.wireless.common.activity.BaseActivity;

import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.presenter.IMessagePrePresenter;
import com.mivatra.wireless.message.presenter.MessagePrePresenterImpl;
import com.mivatra.wireless.message.view.IMessagePreView;

/**
 * 即时通讯模块，分配客服页面
 */
public class MessagePreActivity extends BaseActivity implements IMessagePreView {
    private IMessagePrePresenter mPresenter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_pre);
        mPresenter = new MessagePrePresenterImpl(this);

        if (mPresenter.initIntentParams(getIntent())) {
            initViews();
            mPresenter.onCreate();
        }
    }

    private void initViews() {

        // The dialog is created only here, so the dialog methods below check for null in case the
        // intent was rejected and initViews never ran.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在为您分配客服,请稍候...");
        // Not cancelable, so the back key does not dismiss it.
        progressDialog.setCancelable(false);

        progressDialog.show();

    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // Any touch that reaches the activity itself, not consumed by a view, closes the
            // screen; returning true marks the event as handled.
            finish();
        return true;
    }

    @Override
    public void changeProgressDialog(String changeMessage) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // The dialog is shown first if hidden, so a text change also brings it back into view.
            progressDialog.setMessage(changeMessage);
        }
    }

    @Override
    public void showSnackBarMessage(String error) {
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void goToMessageActivity(String projectId, ChatUser chatUser) {
        Intent intent = new Intent(this, MessageActivity.class);
        // The extras carry the chat conversation type, the assigned user's getOfUserName value as
        // target_id, and the project id, for MessageActivity to use.
        intent.putExtra("conversation_type", "chat");
        intent.putExtra("target_id", chatUser.getOfUserName());
        intent.putExtra("projectID", projectId);
        startActivity(intent);
        // Finishing removes this waiting screen from the back stack, so pressing back in the chat
        // does not return here.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}

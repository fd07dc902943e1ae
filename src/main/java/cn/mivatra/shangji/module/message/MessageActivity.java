/*
 * Runs a chat screen as the view side of IMessagePresenter. Lifecycle events are forwarded to the
 * presenter, and the presenter calls back through IMessageView to fill and scroll the message
 * list, show connection banners and set the title. onCreate builds the presenter, binds views and
 * starts Fresco, then sets up the views and starts the presenter only when the launching intent is
 * accepted. The input menu sends text through the presenter, and its extension menu routes clicks
 * by item id. Picker and camera results return through onActivityResult to the presenter.
 */
package cn.mivatra.shangji.module.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.common.widget.ResizeRelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mivatra.wireless.message.adapter.MessageAdapter;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ZwEmojicon;
import com.mivatra.wireless.message.presenter.IMessagePresenter;
import com.mivatra.wireless.message.presenter.MessagePresenterImpl;
import com.mivatra.wireless.message.view.IMessageView;
import com.mivatra.wireless.message.widget.ColorfulMessageView;
import com.mivatra.wireless.message.widget.MessageChatInputMenu;
import com.mivatra.wireless.message.widget.ZwChatExtendMenu;

import java.util.List;

/**
 * 即时通讯模块，聊天界面
 */
public class MessageActivity extends AppCompatActivity implements IMessageView {
    @Bind(R.id.message_list_rv)
    RecyclerView messageRv;
    @Bind(R.id.message_main_rrl)
    ResizeRelativeLayout mainRrl;
    @Bind(R.id.message_cmv)
    ColorfulMessageView mMessageCmv;
    @Bind(R.id.project_home_title_ctv)
    CommonTitleView titleView;
    @Bind(R.id.input_menu)
    MessageChatInputMenu inputMenu;

    /**
     * Null until initViews runs; setData and notifyDataChanged check it because initViews is
     * skipped when the intent is rejected.
     */
    private MessageAdapter mMessageAdapter;
    protected InputMethodManager inputManager;
    private IMessagePresenter mMessagePresenter;

    private String mHeadImageUrl;//用户头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The presenter is created before binding and before the intent check, so the lifecycle
        // forwards below always have a presenter, even when initViews is skipped.
        mMessagePresenter = new MessagePresenterImpl(this);
        ButterKnife.bind(this);
        Fresco.initialize(this);
        // When initIntentParams returns false, the views are never configured and the presenter's
        // onCreate is not called, yet onResume, onPause and onDestroy still reach the presenter.
        if (mMessagePresenter.initIntentParams(getIntent())) {
            initViews();
            mMessagePresenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMessagePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMessagePresenter.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the activity and its views are
        // still intact.
        mMessagePresenter.onDestroy();
        super.onDestroy();
    }

    protected void initViews() {
        // Cached for hideKeyboard; it stays null if initViews never ran.
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mHeadImageUrl = CommonSharePreference.get("userHeadImage", "");
        //监听聊天区域大小变化，用于解决弹出键盘时聊天内容的显示问题
        mainRrl.setOnCompressListener(new ResizeRelativeLayout.OnCompressListener() {
            @Override
            public void onCompress(boolean isCompressed) {
                // Each compress change, in either direction, makes the list jump to its last item.
                MessageActivity.this.goBottom();
            }
        });
        messageRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageRv.setItemAnimator(new DefaultItemAnimator());
        messageRv.setHasFixedSize(true);

        // The adapter gets the saved head image URL, or an empty string when nothing is stored
        // under userHeadImage.
        mMessageAdapter = new MessageAdapter(this, mHeadImageUrl);
        messageRv.setAdapter(mMessageAdapter);

        // This must exist before registerExtendMenuItem runs, because that method hands this same
        // listener to every extension item.
        extendMenuItemClickListener = new MyItemClickListener();
        titleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        registerExtendMenuItem();
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new MessageChatInputMenu.ChatInputMenuListener() {

            // Typed text goes to the presenter together with the presenter's current target id.
            @Override
            public void onSendMessage(String content) {
                // 发送消息
                mMessagePresenter.sendMessage(mMessagePresenter.getTargetId(), content);
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onBigExpressionClicked(ZwEmojicon emojicon) {

            }
        });
        //聊天显示区域与键盘的点击事件监听
        messageRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                inputMenu.hideExtendMenuContainer();
                // Returning false lets the RecyclerView still scroll and handle the touch after
                // the keyboard and extension panel are hidden.
                return false;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // The hide is skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN
        // exactly. It is also skipped when nothing has focus, because the window token comes from
        // the focused view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    static final int ITEM_PICTURE = 1;
    static final int ITEM_TAKE_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    static final int ITEM_USER_CARD = 4;

    /**
     * itemStrings, itemdrawables and itemIds are parallel arrays. Index i of each describes one
     * extension item, and registerExtendMenuItem loops over itemStrings.length, so the other two
     * must be at least as long. For example, index 1 pairs attach_take_pic with msg_send_takepic
     * and id ITEM_TAKE_PICTURE (2).
     */
    protected int[] itemStrings = { R.string.attach_picture, R.string.attach_take_pic,
            R.string.attach_location, R.string.attach_user_card };
    protected int[] itemdrawables = { R.mipmap.msg_send_pic, R.mipmap.msg_send_takepic,
            R.mipmap.msg_send_location, R.mipmap.msg_send_user_card };
    protected int[] itemIds = { ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_LOCATION, ITEM_USER_CARD };

    protected MyItemClickListener extendMenuItemClickListener;

    /**
     * 初始化聊天+菜单
     */
    protected void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
        }
    }

    /**
     * 聊天菜单+点击事件
     */
    class MyItemClickListener implements ZwChatExtendMenu.ZwExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            // Only ITEM_PICTURE (1) and ITEM_TAKE_PICTURE (2) lead to presenter calls;
            // ITEM_LOCATION, ITEM_USER_CARD and any other id reach default and nothing happens.
            switch (itemId) {
                case ITEM_PICTURE://系统相册
                    mMessagePresenter.selectPicFromLocal();
                    break;
                case ITEM_TAKE_PICTURE://系统相机
                    mMessagePresenter.selectPicFromCamera();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setData(List<ChatMessage> data) {
        if (mMessageAdapter != null) {
            mMessageAdapter.setData(data);
        }
        // This scrolls even when the adapter is null, since goBottom checks that itself.
        goBottom();
    }

    /**
     * A single message change goes to the adapter without scrolling, unlike setData.
     */
    @Override
    public void notifyDataChanged(ChatMessage msg) {
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataChanged(msg);
        }
    }

    @Override
    public void showMessageOnToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContent(String content) {
    }

    @Override
    public void goBottom() {
        // With an empty adapter the position passed is 0 - 1 = -1; with 10 messages it is 9, the
        // last row.
        if (messageRv != null && mMessageAdapter != null) {
            messageRv.scrollToPosition(mMessageAdapter.getItemCount() - 1);
        }
    }

    /**
     * The banner is shown first only if it is hidden, so repeated calls just replace its text.
     * showConnectProgress and showConnectError follow the same pattern with a different display
     * mode.
     */
    @Override
    public void showConnectInfo(String message) {
        if (!mMessageCmv.isShowing()) {
            mMessageCmv.show();
        }
        mMessageCmv.showInfo(message);
    }

    @Override
    public void showConnectProgress(String message) {
        if (!mMessageCmv.isShowing()) {
            mMessageCmv.show();
        }
        mMessageCmv.showProgress(message);
    }

    @Override
    public void showConnectError(String message) {
        if (!mMessageCmv.isShowing()) {
            mMessageCmv.show();
        }
        mMessageCmv.showError(message);
    }

    @Override
    public void cancelMessage() {
        // Only a visible banner is cancelled, so a call while it is hidden has no effect.
        if (mMessageCmv.isShowing()) {
            mMessageCmv.cancel();
        }
    }

    @Override
    public void initTitleView(String targetId) {
        titleView.midTv.setText(targetId);
    }

    @Override
    public void setUser(ChatUser chatUser) {
        // Expects initViews to have run, since mMessageAdapter is used here without a null check.
        mMessageAdapter.setUser(chatUser);
    }

    @Override
    public void onBackPressed() {
        // The input menu decides first: the activity closes only when inputMenu.onBackPressed
        // returns true, and a false result keeps the screen open.
        if (inputMenu.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter, with their original request code; cancelled
        // results stop here.
        if (resultCode == RESULT_OK) {
            mMessagePresenter.onResultData(requestCode, data);
        }
    }

}

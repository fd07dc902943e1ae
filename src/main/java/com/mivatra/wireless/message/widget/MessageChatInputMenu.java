/*
 * Vertical chat input bar inflated from a layout. It has a text field, a send button that swaps
 * with the more button as the text empties or fills, a face button, and one extend container that
 * holds either the registered extend menu or an emoji grid. Both constructors wire views and
 * listeners through initViews; init must then load the emoji groups and set the grid adapter.
 * Opening a panel hides the keyboard and the other panel, and touching the field or pressing back
 * collapses the container. Sends and big-emoji taps go out through ChatInputMenuListener.
 */
package com.mivatra.wireless.message.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mivatra.wireless.messagemodule.R;

import com.mivatra.wireless.message.entity.ZwEmojicon;
import com.mivatra.wireless.message.entity.ZwEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入菜单：输入框、发送按钮、"+"扩展菜单（图片、拍照等），有表情组时显示表情面板
 */
public class MessageChatInputMenu extends LinearLayout {

    private EditText mInputEt;
    private ImageView mFaceIv;
    private ImageView mMoreIv;
    private Button mSendBtn;
    private FrameLayout mExtendContainer;
    private ZwChatExtendMenu mExtendMenu;
    private GridView mEmojiGv;

    /**
     * Optional; each callback checks it for null, so events are dropped until one is set.
     */
    private ChatInputMenuListener listener;
    private InputMethodManager inputManager;
    /**
     * Every emoji from all groups, flattened in group order. The adapter and click handler both
     * index it by position, and init rebuilds it in place before setting a fresh adapter.
     */
    private List<ZwEmojicon> emojicons = new ArrayList<ZwEmojicon>();

    public MessageChatInputMenu(Context context) {
        super(context);
        initViews(context);
    }

    public MessageChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        // Inflates with this view as parent and attaches the children, so the lookups below find
        // them here.
        LayoutInflater.from(context).inflate(R.layout.zw_widget_chat_input_menu, this);
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputEt = (EditText) findViewById(R.id.zw_input_et);
        mFaceIv = (ImageView) findViewById(R.id.zw_input_face_iv);
        mMoreIv = (ImageView) findViewById(R.id.zw_input_more_iv);
        mSendBtn = (Button) findViewById(R.id.zw_input_send_btn);
        mExtendContainer = (FrameLayout) findViewById(R.id.zw_input_extend_container);
        mExtendMenu = (ZwChatExtendMenu) findViewById(R.id.zw_input_extend_menu);
        mEmojiGv = (GridView) findViewById(R.id.zw_input_emoji_gv);

        // 有内容时显示发送按钮，否则显示"+"
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Judges the whole text after each change: empty shows the more button and hides
                // send, otherwise the reverse; for example, deleting the last character brings the
                // more button back.
                if (TextUtils.isEmpty(s)) {
                    mMoreIv.setVisibility(VISIBLE);
                    mSendBtn.setVisibility(GONE);
                } else {
                    mMoreIv.setVisibility(GONE);
                    mSendBtn.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 点击输入框时收起扩展菜单，弹出键盘
        mInputEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN and returns false, so the field still gets the touch,
                // takes focus and can raise the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideExtendMenuContainer();
                }
                return false;
            }
        });
        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is read before the field is cleared; clearing fires the watcher and swaps
                // send back to the more button.
                String content = mInputEt.getText().toString();
                mInputEt.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        mMoreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the extend menu in place of the emoji grid, or collapses the container if
                // the menu is already showing.
                toggleContainer(mExtendMenu, mEmojiGv);
            }
        });
        mFaceIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContainer(mEmojiGv, mExtendMenu);
            }
        });
    }

    /**
     * 初始化输入菜单
     *
     * @param emojiconGroupList 表情组，为空时不显示表情按钮
     */
    public void init(List<ZwEmojiconGroupEntity> emojiconGroupList) {
        // Cleared first, so calling init again replaces the emojis instead of appending.
        emojicons.clear();
        if (emojiconGroupList != null) {
            for (ZwEmojiconGroupEntity group : emojiconGroupList) {
                if (group.getEmojiconList() != null) {
                    emojicons.addAll(group.getEmojiconList());
                }
            }
        }
        // For example, groups of 0 and 3 emojis show the face button; two empty groups hide it.
        mFaceIv.setVisibility(emojicons.isEmpty() ? GONE : VISIBLE);
        mEmojiGv.setAdapter(new EmojiAdapter());
        mEmojiGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into the flattened list, matching the adapter's getItem.
                ZwEmojicon emojicon = emojicons.get(position);
                // Big expressions go only to the listener and never touch the text; other entries
                // insert their text, and those with empty text do nothing.
                if (emojicon.getType() == ZwEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else if (!TextUtils.isEmpty(emojicon.getEmojiText())) {
                    // Inserts at the selection start; with a range selected, the text goes before
                    // it rather than replacing it.
                    mInputEt.getText().insert(mInputEt.getSelectionStart(), emojicon.getEmojiText());
                }
            }
        });
    }

    /**
     * 显示或收起扩展区域中的某个面板
     */
    private void toggleContainer(View show, View hide) {
        // Collapses only when the container is open and the requested panel is the one showing;
        // otherwise, even with the other panel open, it switches to the requested panel.
        if (mExtendContainer.getVisibility() == VISIBLE && show.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
        } else {
            // The keyboard is hidden first, so it and the panel are not both on screen.
            hideKeyboard();
            hide.setVisibility(GONE);
            show.setVisibility(VISIBLE);
            mExtendContainer.setVisibility(VISIBLE);
        }
    }

    private void hideKeyboard() {
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 注册"+"扩展菜单项
     *
     * @param nameRes     菜单项文字
     * @param drawableRes 菜单项图标
     * @param itemId      菜单项id
     * @param listener    点击监听
     */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId,
                                       ZwChatExtendMenu.ZwExtendMenuItemClickListener listener) {
        // Items registered here show in the extend menu when the more button opens it.
        mExtendMenu.registerMenuItem(nameRes, drawableRes, itemId, listener);
    }

    /**
     * 收起扩展菜单和表情面板
     */
    public void hideExtendMenuContainer() {
        // Both panels are hidden along with the container, so the next toggle starts with neither
        // showing.
        mExtendMenu.setVisibility(GONE);
        mEmojiGv.setVisibility(GONE);
        mExtendContainer.setVisibility(GONE);
    }

    /**
     * 返回键处理
     *
     * @return true 菜单已收起，宿主可以处理返回；false 已收起扩展菜单，消费掉这次返回
     */
    public boolean onBackPressed() {
        // For example, with the emoji grid open, the first back closes it and returns false, and
        // the next back returns true.
        if (mExtendContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    /**
     * Reads the shared emojicons list directly, so its count follows any change to that list.
     */
    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emojicons.size();
        }

        @Override
        public ZwEmojicon getItem(int position) {
            return emojicons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as the id, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when one is given; the cast holds because this adapter only
            // creates ImageViews.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                // 36 dp in pixels, for example 108 px at density 3.0.
                int size = (int) (36 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setImageResource(getItem(position).getIcon());
            return imageView;
        }
    }

    /**
     * Implemented by the host to receive sends and big-emoji taps, and set through
     * setChatInputMenuListener.
     */
    public interface ChatInputMenuListener {
        /**
         * 发送消息按钮点击
         *
         * @param content 文本内容
         */
        void onSendMessage(String content);

        /**
         * 长按说话按钮touch事件
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        /**
         * 大表情被点击
         */
        void onBigExpressionClicked(ZwEmojicon emojicon);
    }
}

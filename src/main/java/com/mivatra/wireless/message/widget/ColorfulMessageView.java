/*
 * Status banner that inflates its own layout into itself, starts hidden, and takes a progress,
 * info, warning or error look. Each look sets the text, shows or hides the spinner and sets the
 * background color. show and cancel only change visibility, so a style can be set while the banner
 * is hidden and appears once it is shown.
 */
package com.mivatra.wireless.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.wireless.messagemodule.R;

public class ColorfulMessageView extends LinearLayout {

    ProgressBar mProgressBar;
    TextView mMessageTv;
    ImageView mActionIv;

    private View baseView;

    public ColorfulMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ColorfulMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorfulMessageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout and returns this, so baseView is the
        // banner itself and its background colors the whole banner.
        baseView = LayoutInflater.from(getContext()).inflate(R.layout.view_colorful_message, this);
        mProgressBar = (ProgressBar) baseView.findViewById(R.id.message_view_cm_progressbar);
        mMessageTv = (TextView) baseView.findViewById(R.id.message_view_cm_message_tv);
        mActionIv = (ImageView) baseView.findViewById(R.id.message_view_cm_action_iv);
        // Hidden from the start, so a caller must call show after setting a message.
        setVisibility(GONE);
    }


    /**
     * 展示在View上面
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void showInfo(String message) {
        mProgressBar.setVisibility(GONE);
        baseView.setBackgroundResource(R.color.colorPrimary_msg);
        mMessageTv.setText(message);
    }

    /**
     * The background is left as it is, so the banner keeps the color from the last info, warning
     * or error call, or the layout's own color.
     */
    public void showProgress(String message) {
        mProgressBar.setVisibility(VISIBLE);
        mMessageTv.setText(message);
    }

    public void showWarning(String message) {
        mProgressBar.setVisibility(GONE);
        baseView.setBackgroundResource(R.color.yellow);
        mMessageTv.setText(message);
    }

    public void showError(String message) {
        mProgressBar.setVisibility(GONE);
        baseView.setBackgroundResource(R.color.error_item_color);
        mMessageTv.setText(message);
    }


    /**
     * 隐藏
     */
    public void cancel() {
        // GONE also takes the banner out of the layout, so it uses no space.
        setVisibility(GONE);
    }

    public boolean isShowing() {
        // A banner that is INVISIBLE also counts as not showing.
        return getVisibility() == VISIBLE;
    }
}

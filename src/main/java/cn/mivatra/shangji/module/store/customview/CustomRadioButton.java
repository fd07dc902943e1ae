/*
 * Builds a horizontal row in code with a 16dp icon on the left and a text label on the right. The
 * checked state lives in mChecked, and setCheck mirrors it onto the icon's selected flag so a
 * state-aware drawable can show it. The row is clickable, but a click toggles nothing by itself,
 * so callers must call setCheck and read the state back with getCheck.
 */
package cn.mivatra.shangji.module.store.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;

/**
 * 单选按钮: 左边选中图标, 右边文字; 选中状态由 setCheck 设置
 */
public class CustomRadioButton extends LinearLayout {

    private ImageView mIconIv;
    private TextView mTextTv;
    private boolean mChecked = false;

    public CustomRadioButton(Context context) {
        super(context);
        initViews();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Converts dp to pixels for this screen's density and truncates the result; for example,
        // 16dp at density 2.0 gives 32px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        mIconIv = new ImageView(getContext());
        mIconIv.setImageResource(R.drawable.selector_custom_radio);
        addView(mIconIv, new LayoutParams(iconSize, iconSize));

        mTextTv = new TextView(getContext());
        // setTextSize with one argument uses sp, so the label follows the user's font scale.
        mTextTv.setTextSize(14);
        mTextTv.setTextColor(getResources().getColor(R.color.gray_2));
        mTextTv.setPadding(padding, 0, padding, 0);
        addView(mTextTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Syncs the icon with mChecked so the button starts unchecked.
        setCheck(false);
    }

    public void setText(String text) {
        mTextTv.setText(text);
    }

    /**
     * 设置是否选中
     */
    public void setCheck(boolean check) {
        mChecked = check;
        mIconIv.setSelected(check);
    }

    /**
     * 是否选中
     */
    public boolean getCheck() {
        return mChecked;
    }
}

/*
 * TextView for the image carousel's page number; notifyPage shows the page as plain digits.
 */
package cn.mivatra.shangji.module.store.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图片轮播的页码显示
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示当前页码
     *
     * @param page 当前页, 从 1 开始
     */
    public void notifyPage(int page) {
        // There is no range check, so page 0 or a negative page is printed as given.
        setText(String.valueOf(page));
    }
}

/*
 * RelativeLayout that reports the soft keyboard appearing or hiding by watching its own height: a
 * shorter layout is taken as the keyboard shown, a taller one as it hidden.
 */
package cn.mivatra.wireless.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出/收起的RelativeLayout：
 * 窗口为adjustResize时，软键盘弹出会让布局变矮（被压缩），收起后恢复
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnCompressListener {
        /**
         * @param isCompressed true 软键盘弹出，布局被压缩；false 软键盘收起
         */
        void onCompress(boolean isCompressed);
    }

    /**
     * Nothing is reported while this is null.
     */
    private OnCompressListener mOnCompressListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompressListener(OnCompressListener onCompressListener) {
        mOnCompressListener = onCompressListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and any width change, such as rotation, are ignored, so
        // only same-width height changes count.
        if (mOnCompressListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Example: height 1800 to 1000 reports true, back to 1800 reports false; equal heights
        // report nothing.
        if (h < oldh) {
            mOnCompressListener.onCompress(true);
        } else if (h > oldh) {
            mOnCompressListener.onCompress(false);
        }
    }
}

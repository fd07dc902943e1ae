/*
 * VideoView subclass that ignores the video's aspect ratio when it measures and takes whatever
 * size its parent gives it.
 */
package cn.mivatra.shangji.module.discovery.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满给定区域的VideoView（系统VideoView按视频比例测量，会留黑边）
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a suggested size of 0 returns the spec size for AT_MOST and EXACTLY,
        // and 0 for UNSPECIFIED, so the view fills the given area or collapses in an unbounded
        // parent.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}

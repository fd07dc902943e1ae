/*
 * Converts dp values to pixels for the current screen.
 */
package cn.mivatra.wireless.common.device;

import android.content.Context;

/**
 * 屏幕尺寸换算工具
 */
public class ScreenUtil {

    /**
     * dp 转为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round: 10 dp at density 2.75 gives 27.5, then 28.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Adds screen width and height in pixels, read from the resource display metrics, to the inherited
 * screen helper; dip2px and the other methods come from the base class.
 */
package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具：dip2px 与新版的 cn.mivatra.wireless.common.device.ScreenUtil 相同，另加屏幕宽高
 */
public class ScreenUtil extends cn.mivatra.wireless.common.device.ScreenUtil {

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度（px）
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}

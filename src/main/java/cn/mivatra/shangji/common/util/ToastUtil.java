/*
 * Shows long or short toasts, but drops a repeat of the same text within 3 seconds of the last one
 * shown.
 */
package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	private static long lastTime = 0;
	private static String lastText = "";
	public static void show(Context context, String text) {
		if (!checkRepeat(text)) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showShort(Context context, String text) {
		if (!checkRepeat(text)) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	// 同一文本在3秒内重复时返回true
	private static boolean checkRepeat(String text){
		long t = System.currentTimeMillis();
		if(text.equals(lastText) && (t - lastTime) < 3000){
			return true;
		}
		// Suppressed calls leave lastTime unchanged: "hi" shown at 1000 ms is dropped at 3500 and
		// shown again at 4000, since 3000 is not under 3000.
		lastText = text;
		lastTime = t;
		return false;
	}
}

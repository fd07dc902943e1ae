/*
 * Places a call to a number directly with ACTION_CALL; FLAG_ACTIVITY_NEW_TASK allows a context
 * that is not an Activity to start it.
 */
package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话工具
 */
public class TelephonyUtil {

	/**
	 * 拨打电话
	 */
	public static void makeCall(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * Reads device identifiers (IMEI, ANDROID_ID and the build serial) and always returns an empty
 * string instead of null.
 */
package cn.mivatra.shangji.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 手机信息：IMEI、ANDROID_ID、序列号，用于请求签名
 */
public class PhoneInfoUtil {

	/**
	 * 取得IMEI，没有权限读取时返回空字符串
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			return deviceId == null ? "" : deviceId;
		} catch (SecurityException e) {
			// Without the phone-state permission the call throws SecurityException, which becomes
			// an empty string.
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 取得ANDROID_ID
	 */
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	/**
	 * 取得设备序列号
	 */
	@SuppressWarnings("deprecation")
	public static String getSeralNo(Context context) {
		// The context parameter is not used; the value comes from Build.
		return Build.SERIAL == null ? "" : Build.SERIAL;
	}
}

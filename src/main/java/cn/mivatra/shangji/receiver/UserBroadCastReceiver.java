/*
 * Reacts to the device-ID broadcast only by logging the device ID that SharePreferenceUtil
 * currently holds; it changes no state and starts no work.
 */
package cn.mivatra.shangji.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.mivatra.shangji.common.util.SharePreferenceUtil;

/**
 * 设备ID取得后的通知（DeviceService 在保存服务器分配的设备ID后发出 "cn.mivatra.shangji.userbroadcast"）
 */
public class UserBroadCastReceiver extends BroadcastReceiver {

	private static final String TAG = "UserBroadCastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "deviceid = " + SharePreferenceUtil.getDeviceid());
	}
}

/*
 * Gathers device facts for requests and reports: a random ID kept in private preferences, a
 * Dalvik-style user agent built from Build fields, the model, the OS release, the screen size in
 * pixels, and a network label taken from NetworkUtil.
 */
package cn.mivatra.wireless.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.mivatra.wireless.common.network.NetworkUtil;

import java.util.UUID;

/**
 * 设备信息：设备ID、UA、机型、网络类型、分辨率、系统版本
 */
public class DeviceInfo {
    private static final String PREFERENCE_NAME = "device_info";
    private static final String DEVICE_ID = "device_id";

    /**
     * Process-wide cache of the ID; empty means it has not been loaded yet.
     */
    private static String sDeviceId = "";

    /**
     * 取得本机的设备ID，第一次调用时生成并保存，之后一直不变。
     * 不使用IMEI等需要权限的硬件标识。
     */
    public static synchronized String generateDeviceId(Context context) {
        // synchronized plus this check means the ID is loaded or created once, even when first
        // calls happen concurrently.
        if (TextUtils.isEmpty(sDeviceId)) {
            SharedPreferences sp = context.getApplicationContext()
                    .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            sDeviceId = sp.getString(DEVICE_ID, "");
            if (TextUtils.isEmpty(sDeviceId)) {
                // 32 hex characters: a random UUID with its four hyphens removed.
                sDeviceId = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so the ID is stored before it is returned and later
                // launches read the same value.
                sp.edit().putString(DEVICE_ID, sDeviceId).commit();
            }
        }
        return sDeviceId;
    }

    public static String getUserAgent() {
        return "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + " Build/" + Build.ID + ")";
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 当前网络类型：WIFI、2G、3G、4G，没有网络时为NONE
     */
    public static String getNetworkTypeWIFI2G3G(Context context) {
        NetworkInfo networkInfo = NetworkUtil.getConnectedType(context);
        // No active network, or one that is not connected, gives NONE.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkUtil.NETWORK_NONE;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkUtil.NETWORK_WIFI;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkUtil.getNetworkClass(networkInfo.getSubtype());
        }
        // Connected types that are neither Wi-Fi nor mobile end here as UNKNOWN.
        return NetworkUtil.NETWORK_UNKNOWN;
    }

    /**
     * 屏幕分辨率，格式为 宽*高
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example 1080*1920; the values follow the current display metrics.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}

/*
 * Reads the active network from ConnectivityManager and sorts mobile subtypes into generation
 * labels; the string constants are the labels DeviceInfo returns.
 */
package cn.mivatra.wireless.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    public static final String NETWORK_WIFI = "WIFI";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_UNKNOWN = "UNKNOWN";
    public static final String NETWORK_NONE = "NONE";

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getConnectedType(context);
        // True only when an active network exists and reports itself connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 取得当前活动的网络信息，没有网络时返回null
     */
    public static NetworkInfo getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; isNetworkConnected and DeviceInfo both check for null
        // before use.
        return manager.getActiveNetworkInfo();
    }

    /**
     * 根据移动网络的子类型判断是2G、3G还是4G
     *
     * @param networkSubtype NetworkInfo.getSubtype()
     */
    public static String getNetworkClass(int networkSubtype) {
        // Subtypes are grouped by generation, so NETWORK_TYPE_HSPA, for example, maps to 3G; any
        // subtype not listed, including NETWORK_TYPE_UNKNOWN, falls to UNKNOWN.
        switch (networkSubtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_UNKNOWN;
        }
    }
}

/*
 * Static helpers that answer network questions from Android's ConnectivityManager. One checks
 * whether any Wi-Fi or mobile link is connected, and one checks whether the active network is
 * connected Wi-Fi. A third classifies a network type and mobile subtype as fast or slow. The first
 * two need a Context to reach the system service, while isConnectionFast works only on the int
 * codes passed to it.
 */
package cn.mivatra.shangji.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 进行网络状况相关的操作
 */
public class ConnectivityManage {
    /**
     * 检查网络
     */
    public static boolean checkNetworkInfo(Context mContext) {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Either lookup can return null, for example on a device without that radio, so each is
        // null-checked before its state is read.
        NetworkInfo mobNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // True if Wi-Fi or mobile is CONNECTED; connecting or suspended states count as offline.
        if ((wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查网络是否为WIFI
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so a connected but inactive Wi-Fi link gives false.
        // With no active network the result is false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Wi-Fi is always fast. Mobile is fast only for the subtypes listed as true (EVDO, HSPA
     * family, UMTS, EHRPD, LTE). Any other network type, and any unlisted or unknown mobile
     * subtype, gives false. For example, (TYPE_MOBILE, NETWORK_TYPE_EDGE) is false, while
     * (TYPE_MOBILE, NETWORK_TYPE_LTE) is true.
     */
    public static boolean isConnectionFast(int type, int subType) {
        boolean isFast = false;
        if (type == ConnectivityManager.TYPE_WIFI) {
            isFast = true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    isFast = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    isFast = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    isFast = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    isFast = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    isFast = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    isFast = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    isFast = false;
                    break;
                default:
                    isFast = false;
            }
        }

        return isFast;
    }
}

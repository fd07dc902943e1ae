/*
 * Reports whether Wi-Fi or mobile data is connected, using a ConnectivityManager captured by init.
 * init must run first, as BaseSystem.init does, or every method throws NullPointerException.
 */
package com.fennolio.bal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连通工具
 * 
 * 
 */
public class ConnectivityUtil {

    private static ConnectivityManager connectivity;

    public static void init(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断当前WiFi的激活状态
     * 
     * @return 当前WiFi的激活状态，如果true表示当前WiFi WiFi已激活，否则WiFi没有激活
     */
    public static boolean isWiFiActive() {
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without a Wi-Fi network type gets null from getNetworkInfo, which counts as not
        // connected.
        return wifiNetInfo != null && wifiNetInfo.isConnected();
    }

    /**
     * 判断GPRS网络是否激活（不限制APN）
     * 
     * @return GPRS网络激活状态（不限制APN），返回true表示网络是激活的，否则为false。
     */
    public static boolean isEdgeActive() {
        NetworkInfo mobileNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobileNetInfo != null && mobileNetInfo.isConnected();
    }

    /**
     * 获取WiFi连接状态
     * 
     * @return WiFi连接状态
     */
    public static String getWifiConnectState() {
        String state = null;

        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null) {
            // Returns the NetworkInfo.State name, such as CONNECTED or DISCONNECTED, or null when
            // there is no Wi-Fi network info.
            state = wifiNetInfo.getState().toString();
        }

        return state;
    }
}

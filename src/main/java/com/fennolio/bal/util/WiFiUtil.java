/*
 * Stores the WifiManager taken from the application context, not the caller's, in a static field
 * at init.
 */
package com.fennolio.bal.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * WiFi工具
 * 
 * 
 */
public class WiFiUtil {

    private static WifiManager wifiManager;

    public static void init(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}

/*
 * Stores the system TelephonyManager in a static field at init; it stays null until init runs.
 */
package com.fennolio.bal.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 电话工具
 * 
 * 
 */
public class TelephoneUtil {

    private static TelephonyManager telephonyManager;

    public static void init(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

// Stand-in for the UMS (Cobub Razor) analytics SDK class com.wbtech.ums.UmsAgent (not served). No
// statistics are collected or sent: every call does nothing.
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {

    public enum LogLevel {
        Verbose
    }

    public enum SendPolicy {
        REALTIME
    }

    public static void init(Context context, String url) {
    }

    public static void setDebugLevel(LogLevel level) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void setDefaultReportPolicy(Context context, SendPolicy policy) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}

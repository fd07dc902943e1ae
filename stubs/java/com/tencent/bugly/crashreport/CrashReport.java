// Stand-in for the Tencent Bugly SDK class com.tencent.bugly.crashreport.CrashReport. No crash reports
// are collected or uploaded: initialising it does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}

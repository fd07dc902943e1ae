/*
 * Keeps one static log-output switch, filled in by init.
 */
package com.fennolio.bal.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 日志工具
 * 
 * <p>
 * 初始化时根据应用是否可调试（debuggable）决定是否输出日志
 * </p>
 * 
 * 
 */
public class BALLog {

    /* 是否输出日志 */
    private static boolean isDebug = false;

    public static void init(Context context) {
        // True only for a debuggable build; until init runs, the switch stays false.
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

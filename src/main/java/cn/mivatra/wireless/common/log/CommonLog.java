/*
 * Thin wrapper over android.util.Log whose output is switched off entirely by the DEBUG constant.
 */
package cn.mivatra.wireless.common.log;

import android.util.Log;

/**
 * 日志工具，发布时把 DEBUG 改为 false 即可关闭日志
 */
public class CommonLog {
    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text null before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (DEBUG) {
            // The throwable's toString is the message and its stack trace is appended.
            Log.e(tag, String.valueOf(tr), tr);
        }
    }
}

/*
 * Static key-value store over one private preferences file, opened by init from
 * BaseApplication.onCreate. Each typed set opens an editor, puts one value and commits it at once,
 * and each get reads straight from the preferences, except the user ID, which is also cached in
 * memory.
 */
package cn.mivatra.wireless.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 公共的SharePreference存储，由BaseApplication初始化
 */
public class CommonSharePreference {

    /**
     * Same value as Context.MODE_PRIVATE, so the file is private to the app.
     */
    private static final int MODE_PRIVATE = 0x00000000;
    private static final String PREFERENCE_NAME = "common_share_preference";

    private static final String USER_ID = "user_id";

    /**
     * Null until init runs; any get or set before that throws NullPointerException.
     */
    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences.Editor mEditor = null;

    /**
     * Empty means not read yet; getUserId fills it from the preferences on demand.
     */
    private static String sUserId = "";

    public static void init(Context context) {

        sharedPreferences = context.getApplicationContext().getSharedPreferences(
                PREFERENCE_NAME, MODE_PRIVATE);
    }

    public static void setUserId(String userId) {
        set(USER_ID, userId);
        // Cache updated after the write, so the next getUserId skips the preferences.
        sUserId = userId;
    }

    public static String getUserId() {
        // An empty cache triggers a reread, so an empty stored ID is read again on every call.
        if (TextUtils.isEmpty(sUserId)) {
            sUserId = get(USER_ID, "");
        }
        return sUserId;
    }

    private static void beginSet() {
        // A fresh editor for each write; it lives in a static field between beginSet and endSet.
        mEditor = sharedPreferences.edit();
    }

    private static void endSet() {
        if (null != mEditor) {
            // commit writes to disk synchronously on the calling thread.
            mEditor.commit();
        }
    }

    public static void set(String key, String value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putString(key, value);
        }
        endSet();
    }

    public static String get(String key, String defualt) {
        // The default is returned when the key is missing; a key stored under another type throws
        // ClassCastException.
        return sharedPreferences.getString(key, defualt);
    }

    public static void set(String key, int value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putInt(key, value);
        }
        endSet();
    }

    public static int get(String key, int defualt) {
        return sharedPreferences.getInt(key, defualt);
    }

    public static void set(String key, long value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putLong(key, value);
        }
        endSet();
    }

    public static long get(String key, long defualt) {
        return sharedPreferences.getLong(key, defualt);
    }

    public static void set(String key, float value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putFloat(key, value);
        }
        endSet();
    }

    public static float get(String key, float defualt) {
        return sharedPreferences.getFloat(key, defualt);
    }

    public static void set(String key, boolean value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putBoolean(key, value);
        }
        endSet();
    }

    public static boolean get(String key, boolean defualt) {
        return sharedPreferences.getBoolean(key, defualt);
    }
}

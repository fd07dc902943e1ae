/*
 * Stores the XMPP account and server settings in a private SharedPreferences file and keeps each
 * value cached in a static field. init must run before any other call, since every read and write
 * goes through the preferences object it creates; it loads timeout and port eagerly, while the
 * string settings load lazily on their first get. The typed setters reject blank or out-of-range
 * input, commit, then update the cache. The getters reread storage only when the cached value is
 * blank or out of range.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class XmppConfigSharePreference {

    /**
     * Same value as Context.MODE_PRIVATE, so the file is readable only by this app.
     */
    private static final int MODE_PRIVATE = 0x00000000;
    private static final String PREFERENCE_NAME = "xmpp_share_preference";

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String TIMEOUT = "timeout";
    private static final String DOMAIN = "domain";
    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String NEED_PERSISTENCE = "need_persistence";

    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences.Editor mEditor = null;

    /**
     * Cached copies; the string defaults are empty so that the first getter call falls through to
     * storage.
     */
    private static String sUsername = "";
    private static String sPassword = "";
    private static int sTimeout = 10000;
    private static String sDomain = "";
    private static String sHost = "";
    private static int sPort = 5222;
    private static boolean sNeedPersistence = true;

    public static void init(Context context) {

        // The application context is used so the static field does not keep a shorter-lived
        // context alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(
                PREFERENCE_NAME, MODE_PRIVATE);
        sTimeout = get(TIMEOUT, 10000);
        sPort = get(PORT, 5222);
    }

    public static void setUsername(String username) {
        // Empty or null names are ignored, leaving both storage and cache unchanged.
        if (!TextUtils.isEmpty(username)) {
            beginSet();
            set(USERNAME, username);
            endSet();
            sUsername = username;
        }
    }

    public static String getUsername() {
        if (TextUtils.isEmpty(sUsername)) {
            sUsername = get(USERNAME, "");
        }
        return sUsername;
    }

    public static void setPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            beginSet();
            set(PASSWORD, password);
            endSet();
            sPassword = password;
        }
    }

    public static String getPassword() {
        if (TextUtils.isEmpty(sPassword)) {
            sPassword = get(PASSWORD, "");
        }
        return sPassword;
    }

    public static void setTimeout(int timeout) {
        // Accepts only 1000 to 60000 inclusive; for example setTimeout(500) does nothing and
        // getTimeout keeps returning the previous value.
        if (timeout >= 1000 && timeout <= 60000) {
            beginSet();
            set(TIMEOUT, timeout);
            endSet();
            sTimeout = timeout;
        }
    }

    public static int getTimeout() {
        // Rereads storage only when the cached value is outside 1000 to 60000; the value read back
        // is not range-checked again.
        if (sTimeout < 1000 || sTimeout > 60000) {
            sTimeout = get(TIMEOUT, 10000);
        }
        return sTimeout;
    }

    public static void setDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            beginSet();
            set(DOMAIN, domain);
            endSet();
            sDomain = domain;
        }
    }

    public static String getDomain() {
        if (TextUtils.isEmpty(sDomain)) {
            sDomain = get(DOMAIN, "");
        }
        return sDomain;
    }

    public static void setHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            beginSet();
            set(HOST, host);
            endSet();
            sHost = host;
        }
    }

    public static String getHost() {
        if (TextUtils.isEmpty(sHost)) {
            sHost = get(HOST, "");
        }
        return sHost;
    }

    public static void setPort(int port) {
        // Zero and negative ports are ignored; the default 5222 is the standard XMPP client port.
        if (port > 0) {
            beginSet();
            set(PORT, port);
            endSet();
            sPort = port;
        }
    }

    public static int getPort() {
        if (sPort <= 0) {
            sPort = get(PORT, 5222);
        }
        return sPort;
    }

    public static void setNeedPersistence(boolean isNeedPersistence) {
        beginSet();
        set(NEED_PERSISTENCE, isNeedPersistence);
        endSet();
        sNeedPersistence = isNeedPersistence;
    }

    public static boolean getNeedPersistence() {
        // Always reads storage, so the cached field is written here but never used to skip the
        // read.
        sNeedPersistence = get(NEED_PERSISTENCE, true);
        return sNeedPersistence;
    }

    private static void beginSet() {
        // mEditor is one static field shared by all setters; each beginSet replaces it with a
        // fresh editor.
        mEditor = sharedPreferences.edit();
    }

    private static void endSet() {
        if (null != mEditor) {
            // commit writes to disk synchronously on the calling thread.
            mEditor.commit();
        }
    }

    /**
     * Each typed set opens and commits its own editor, so the value is persisted on return; the
     * named setters that also wrap it in beginSet/endSet commit once more with no pending change.
     */
    public static void set(String key, String value) {
        beginSet();
        if (null != mEditor) {
            mEditor.putString(key, value);
        }
        endSet();
    }

    /**
     * Throws NullPointerException if init has not run, since sharedPreferences is still null.
     */
    public static String get(String key, String defualt) {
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

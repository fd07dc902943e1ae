/*
 * Reads facts about the running app from the PackageManager: the version code and name from its
 * PackageInfo, and the app key and channel strings from the meta-data block of its
 * ApplicationInfo. A NameNotFoundException is caught and printed. After one, the version code
 * falls back to 0, and the version name and meta-data lookups fall back to an empty string.
 */
package cn.mivatra.wireless.common.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息：版本号、版本名、包名、AppKey、渠道
 */
public class AppInfoUtil {
    private static final String META_APP_KEY = "UMENG_APPKEY";
    private static final String META_CHANNEL = "UMENG_CHANNEL";

    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 清单文件 meta-data 中的 UMENG_APPKEY
     */
    public static String getAppKey(Context context) {
        return getMetaData(context, META_APP_KEY);
    }

    /**
     * 清单文件 meta-data 中的渠道 UMENG_CHANNEL
     */
    public static String getDefaultChannel(Context context) {
        return getMetaData(context, META_CHANNEL);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // meta-data values may be stored as numbers rather than strings, so the value is
            // fetched as Object and turned into text with String.valueOf. A key that is absent or
            // has no value gives the empty-string fallback below.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}

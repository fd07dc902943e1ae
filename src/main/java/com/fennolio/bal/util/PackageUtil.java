/*
 * Caches this app's own PackageInfo at init so the version getters need no Context. If init never
 * runs or the lookup throws, packageInfo stays null and the getters return 0 and an empty string.
 */
package com.fennolio.bal.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 包工具
 * 
 * <p>
 * 初始化时读取本应用的包信息，之后取版本号、版本名不再需要Context
 * </p>
 * 
 * 
 */
public class PackageUtil {

    private static PackageInfo packageInfo;

    public static void init(Context context) {
        try {
            // Flags 0 asks for the basic package fields, which include versionCode and
            // versionName.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only printed, and any earlier packageInfo is kept.
            e.printStackTrace();
        }
    }

    /**
     * 取得应用的版本号（versionCode）
     * 
     * @return 版本号，未初始化时为0
     */
    public static int getAppVersionCode() {
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * 取得应用的版本名（versionName）
     * 
     * @return 版本名，未初始化时为空字符串
     */
    public static String getAppVersionName() {
        return packageInfo == null ? "" : packageInfo.versionName;
    }
}

/*
 * Builds the shared request headers for OkHttp calls and WebView loads. Both carry a user agent, a
 * fixed Host and Accept, and a Cookie made of app and device fields. getDefaultHeader and
 * getWebViewHeader hold the same four entries in different containers, and both take the cookie
 * from getDefaultCookie. The static context set through setContext is used by every cookie build,
 * and the application context is used when none has been set.
 */
package com.mivatra.wireless.message.utils.okhttp;

import android.content.Context;

import cn.mivatra.wireless.common.appinfo.AppInfoUtil;
import cn.mivatra.wireless.common.application.BaseApplication;
import cn.mivatra.wireless.common.device.DeviceInfo;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public class HeaderUtil {
    /**
     * Used for cookie lookups once set, in place of the application context, until setContext is
     * called again.
     */
    private static Context context;


    public static Headers getDefaultHeader() {

        Headers.Builder builder = new Headers.Builder();
        builder.add("User-Agent", DeviceInfo.getUserAgent());
        builder.add("Host", "app.example");
        builder.add("Accept", "*/*");
        // The cookie is rebuilt on every call, so its ts field changes each time.
        builder.add("Cookie", getDefaultCookie());

        return builder.build();
    }

    /**
     * Same entries as getDefaultHeader, as a plain map. HashMap does not keep the order in which
     * entries were put.
     */
    public static Map<String ,String> getWebViewHeader(){
        Map<String ,String> map = new HashMap<>();
        map.put("User-Agent", DeviceInfo.getUserAgent());
        map.put("Host", "app.example");
        map.put("Accept", "*/*");
        map.put("Cookie", getDefaultCookie());

        return map;
    }

    public static void setContext(Context context) {
        HeaderUtil.context = context;
    }

    public static String getDefaultCookie() {
        Context context = null != HeaderUtil.context ? HeaderUtil.context : BaseApplication.getAppContext();//没有设置时取Application
        String version = AppInfoUtil.getAppVersion(context);
        String device = DeviceInfo.getDeviceName();
        String packageVar = AppInfoUtil.getPackageName(context);
        String appkey = AppInfoUtil.getAppKey(context);
        String channel = AppInfoUtil.getDefaultChannel(context);
        String deviceid = DeviceInfo.generateDeviceId(context);
        String netType = DeviceInfo.getNetworkTypeWIFI2G3G(context);
        String platform = "Android";
        String resolution = DeviceInfo.getResolution(context);
        String sysVersion = DeviceInfo.getOsVersion();
        String uid = CommonSharePreference.getUserId();
        // Milliseconds since the epoch, written as a decimal string.
        String ts = System.currentTimeMillis() + "";


        String packageString = "package=" + packageVar + ";";
        String appkeyString = "appkey=" + appkey + ";";
        String channelString = "channel=" + channel + ";";
        String versionString = "version=" + version + ";";
        String deviceidString = "deviceid=" + deviceid + ";";
        String netString = "net-type=" + netType + ";";
        String platformString = "platform=" + platform + ";";
        String resolutionString = "resolution=" + resolution + ";";
        String sysString = "sys_version=" + sysVersion + ";";
        String tsString = "ts=" + ts + ";";
        String uidString = "uid=" + uid + ";";
        String mdeviceString = "devicename=" + device + ";";


        // Fields come in a fixed order, each written as name=value and ended with ";", the last
        // one too. Values are joined as they are, so a null field appears as the text "null".
        return packageString + appkeyString + channelString + versionString + deviceidString + netString
                + platformString + resolutionString + sysString + tsString + uidString + mdeviceString;
    }
}

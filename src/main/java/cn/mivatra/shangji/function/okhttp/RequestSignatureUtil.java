/*
 * sign changes the given map, so the map must be writable. It drops any earlier sign, adds a fresh
 * nonce and the device ID, then signs all non-empty values in sorted key order. Calling it again
 * yields a new nonce and a new sign.
 */
package cn.mivatra.shangji.function.okhttp;

import android.content.Context;

import cn.mivatra.wireless.common.application.BaseApplication;
import cn.mivatra.wireless.common.device.DeviceInfo;
import cn.mivatra.wireless.common.otherutil.Md5Util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求签名：给参数加上 nonce_str（随机串）、deviceid（设备ID）和 sign（签名）。
 * sign = MD5(按参数名升序排列的 key=value&... + "key=" + MD5(deviceid)).toUpperCase()，空值不参与签名
 */
public class RequestSignatureUtil {
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int NONCE_LENGTH = 16;
    private static final SecureRandom sRandom = new SecureRandom();

    public static void sign(Map<String, String> params) {
        Context context = BaseApplication.getAppContext();
        String deviceId = DeviceInfo.generateDeviceId(context);
        // Removed first so an old signature never feeds into the new one.
        params.remove("sign");
        params.put("nonce_str", createNonceStr());
        params.put("deviceid", deviceId);

        List<String> keys = new ArrayList<String>(params.keySet());
        // Natural String order: with a=1, b=2 and c empty, the text is
        // a=1&b=2&deviceid=D&nonce_str=N&key=..., and c is left out of it.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null && value.length() > 0) {
                sb.append(key).append('=').append(value).append('&');
            }
        }
        sb.append("key=").append(Md5Util.md5(deviceId));
        params.put("sign", Md5Util.md5(sb.toString()).toUpperCase());
    }

    private static String createNonceStr() {
        StringBuilder sb = new StringBuilder(NONCE_LENGTH);
        for (int i = 0; i < NONCE_LENGTH; i++) {
            // Each of the 16 characters is picked uniformly from 62 letters and digits.
            sb.append(NONCE_CHARS.charAt(sRandom.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }
}

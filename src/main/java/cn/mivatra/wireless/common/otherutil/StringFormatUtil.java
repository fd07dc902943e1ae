/*
 * Validates phone numbers and passwords typed into forms.
 */
package cn.mivatra.wireless.common.otherutil;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class StringFormatUtil {
    /* 手机号：1开头的11位数字 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /* 密码长度 6-16 位 */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    /**
     * 检查手机号是否有效
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        // Null or empty fails first; the pattern requires exactly 11 digits with a leading 1 and a
        // second digit from 3 to 9, so 13800000000 passes and 12800000000 fails.
        return !TextUtils.isEmpty(phoneNumber) && PHONE_PATTERN.matcher(phoneNumber).matches();
    }

    /**
     * 检查密码长度是否符合 6-16 位
     */
    public static boolean checkPassword(String password) {
        // Only length is checked, counted in Java chars.
        return !TextUtils.isEmpty(password)
                && password.length() >= PASSWORD_MIN_LENGTH
                && password.length() <= PASSWORD_MAX_LENGTH;
    }
}

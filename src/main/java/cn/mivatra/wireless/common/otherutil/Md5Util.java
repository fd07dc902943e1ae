/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 uppercase hex
 * characters.
 */
package cn.mivatra.wireless.common.otherutil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class Md5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 计算字符串（UTF-8）的MD5，返回32位大写十六进制字符串
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes("UTF-8"));
            char[] result = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // High nibble first; the mask removes sign extension, so byte 0xA3 (negative as a
                // Java byte) gives index 10, 'A', and the next line gives '3'.
                result[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                result[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked; MD5 and UTF-8 are required on every
            // Java platform, so callers need no handling.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}

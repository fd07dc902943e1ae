/*
 * Turns a password into a "salt:digest" string in hex, using PBKDF2-HMAC-SHA1 with 10000 rounds
 * and 160 bits over a random 16-byte salt. To check a typed password, it hashes it again with the
 * salt read back from the saved string. Saved strings not in that form are compared as they are.
 */
package cn.mivatra.wireless.common.otherutil;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 本地保存的密码形式: "随机盐:PBKDF2摘要"(十六进制), 不存明文
 */
public class PasswordHashUtil {
    /**
     * 16 salt bytes give 32 hex digits; a 160-bit digest is 20 bytes, which gives 40 hex digits.
     */
    private static final String FORM = "[0-9a-f]{32}:[0-9a-f]{40}";

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hash(password, toHex(salt));
    }

    /**
     * 输入的密码是否就是保存的那个; 旧版本保存的是明文, 照旧比较
     */
    public static boolean matches(String password, String saved) {
        if (!saved.matches(FORM)) {
            return saved.equals(password);
        }
        // The first 32 characters are the salt as hex text. hash rebuilds the whole "salt:digest"
        // string, so equals compares both parts at once.
        return saved.equals(hash(password, saved.substring(0, 32)));
    }

    private static String hash(String password, String salt) {
        try {
            // The salt goes in as the bytes of its hex text, not as the raw random bytes, so
            // matches can reuse it straight from the saved string.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 160);
            byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + toHex(digest);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a byte's unsigned value in two digits: -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Maps each character of a string to an initial. Characters below 0x80 pass through, a short list
 * of special characters gets fixed letters, and any other character is encoded to GB2312 and
 * looked up in a range table. A character that matches none of these steps is returned unchanged.
 * getInstance lazily creates one shared, stateless instance under a lock.
 */
package cn.mivatra.shangji.module.location.customview;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母
 * GB2312一级汉字按拼音排序,由汉字的GB2312编码所在区间即可得到拼音首字母;
 * 一级汉字以外(二级汉字)和多音字中城市名用到的几个字单独列出
 */
public class ChineseToPinyinHelper {

    /** 各字母在GB2312一级汉字中的起始编码,最后一个是一级汉字的结束编码+1 */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * There are 23 letters against 24 range starts, so LETTER_START[i + 1] is the exclusive end of
     * the range for LETTERS.charAt(i), and the last table entry only closes the final range.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** 城市名中的多音字(重庆)和二级汉字(衢州、亳州、濮阳、漯河、儋州、泸州) */
    private static final String SPECIAL_CHARS = "重衢亳濮漯儋泸";
    /**
     * Same length as SPECIAL_CHARS and matched to it by index; for example, the first special
     * character maps to C.
     */
    private static final String SPECIAL_LETTERS = "CQBPLDL";

    private static ChineseToPinyinHelper instance;

    private ChineseToPinyinHelper() {
    }

    public static synchronized ChineseToPinyinHelper getInstance() {
        if (instance == null) {
            instance = new ChineseToPinyinHelper();
        }
        return instance;
    }

    /**
     * 取字符串的拼音首字母,汉字换成大写首字母,非汉字和表中没有的二级汉字保持不变
     *
     * @param chinese 如"北京市"
     * @return 如"BJS"
     */
    public String getPinyin(String chinese) {
        // A null input gives an empty string rather than an exception, and an empty input also
        // gives an empty string.
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            sb.append(getFirstLetter(chinese.charAt(i)));
        }
        return sb.toString();
    }

    private char getFirstLetter(char c) {
        // Every path returns exactly one char, so the result always has the same length as the
        // input. ASCII letters, digits and spaces come back as they are.
        if (c < 0x80) {
            return c;
        }
        // This is checked before any encoding, so these characters get their listed letter
        // whatever the range table would give.
        int special = SPECIAL_CHARS.indexOf(c);
        if (special >= 0) {
            return SPECIAL_LETTERS.charAt(special);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Only a two-byte encoding is looked up. Any other result falls through to returning
            // c.
            if (bytes.length == 2) {
                // The & 0xff masks undo Java's signed bytes; for example, a byte of -80 becomes
                // 0xB0 before the high byte is shifted left by 8 and combined with the low byte.
                int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
                for (int i = 0; i < LETTERS.length(); i++) {
                    // The ranges are half-open, so a code below the first start, or at or above
                    // the last entry, matches nothing and c is returned.
                    if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                        return LETTERS.charAt(i);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset only prints the trace, and the character is then returned
            // unchanged.
            e.printStackTrace();
        }
        return c;
    }
}

/*
 * Cleans third-party nicknames in two independent passes. stringFilter deletes each character from
 * a fixed set of ASCII and full-width punctuation and then trims. filterEmoji drops each code
 * point that isEmoji flags. Both return null for null input.
 */
package cn.mivatra.shangji.user.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤第三方登录昵称中的特殊字符和表情符号
 */
public class FilterUtil {

	/* 特殊字符 */
	private static final Pattern SPECIAL_CHARS = Pattern
			.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\\\\"]");

	/**
	 * 去掉特殊字符
	 */
	public static String stringFilter(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = SPECIAL_CHARS.matcher(str);
		return m.replaceAll("").trim();
	}

	/**
	 * 去掉表情符号（不在基本平面内的字符和常见的符号区）
	 */
	public static String filterEmoji(String source) {
		if (source == null) {
			return null;
		}
		StringBuilder buf = new StringBuilder(source.length());
		int i = 0;
		while (i < source.length()) {
			int codePoint = source.codePointAt(i);
			if (!isEmoji(codePoint)) {
				buf.appendCodePoint(codePoint);
			}
			// Advances by two chars for a surrogate pair, so a character above 0xFFFF is tested
			// and skipped as a whole, never as half a pair.
			i += Character.charCount(codePoint);
		}
		return buf.toString();
	}

	private static boolean isEmoji(int codePoint) {
		return codePoint > 0xFFFF
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF)
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
				|| codePoint == 0x200D;
	}
}

package cn.mivatra.shangji.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtil {

	/**
	 * 把毫秒数按格式转为字符串
	 * 
	 * @param time
	 *            毫秒数
	 * @param pattern
	 *            格式，如 "yyyy-MM-dd"
	 */
	public static String toTime(long time, String pattern) {
		// A new formatter is made on every call because SimpleDateFormat is not thread-safe. The
		// device's default time zone is used.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 把字符串按格式转为毫秒数
	 * 
	 * @param time
	 *            日期字符串
	 * @param pattern
	 *            格式，如 "yyyy-MM-dd HH:mm:ss"
	 * @throws ParseException
	 *             字符串与格式不符
	 */
	public static long stringToLong(String time, String pattern) throws ParseException {
		// parse accepts a matching prefix and ignores any text that follows.
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
	}
}

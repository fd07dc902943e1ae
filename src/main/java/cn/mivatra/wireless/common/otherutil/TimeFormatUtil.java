/*
 * Formats millisecond timestamps either as a full date-time or as a chat label relative to now,
 * comparing calendar fields in the device's default time zone.
 */
package cn.mivatra.wireless.common.otherutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeFormatUtil {
    /**
     * 完整时间：yyyy-MM-dd HH:mm:ss
     */
    public static final int MODE_FULL = 0;
    /**
     * 聊天时间：今天显示 HH:mm，昨天显示 昨天 HH:mm，今年显示 MM-dd HH:mm，更早显示 yyyy-MM-dd HH:mm
     */
    public static final int MODE_CHAT = 1;

    private static final long ONE_MINUTE = 60 * 1000;

    public static String getTime(long time, int mode) {
        Date date = new Date(time);
        // Any mode other than MODE_CHAT gets the full format.
        if (mode != MODE_CHAT) {
            return format("yyyy-MM-dd HH:mm:ss", date);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        // A different year always shows the year, so a time on 31 Dec viewed on 1 Jan gets the
        // full date rather than the yesterday label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", date);
        }
        // Day-of-year difference within one year; a future time gives a negative value and falls
        // through to MM-dd HH:mm.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return format("HH:mm", date);
        } else if (dayDiff == 1) {
            return "昨天 " + format("HH:mm", date);
        }
        return format("MM-dd HH:mm", date);
    }

    /**
     * 两个时间是否相差在一分钟之内
     */
    public static boolean isInOneMinute(long time1, long time2) {
        // Strict bound: 59,999 ms apart counts as within, 60,000 does not.
        return Math.abs(time1 - time2) < ONE_MINUTE;
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call means no SimpleDateFormat is shared between threads, as that
        // class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

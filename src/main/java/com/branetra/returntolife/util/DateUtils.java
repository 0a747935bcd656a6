package com.branetra.returntolife.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times. The server sends Unix seconds (as text, or as a number).
 * Empty, zero or unreadable input gives "".
 */
public class DateUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Date and time, e.g. "2016-12-07 11:13" (order details, wallet records, comments). */
    public static String getStrTime(String seconds) {
        return format(parseSeconds(seconds), "yyyy-MM-dd HH:mm");
    }

    /** Date only, e.g. "2016-12-07" (list rows, publish and register dates). */
    public static String getStrTime2(String seconds) {
        return format(parseSeconds(seconds), "yyyy-MM-dd");
    }

    /** Date in words, e.g. "2016年12月07日" (news). */
    public static String getStrTime3(String seconds) {
        return format(parseSeconds(seconds), "yyyy年MM月dd日");
    }

    /** Month and day, e.g. "12月07日". */
    public static String getMonthofDay(String seconds) {
        return format(parseSeconds(seconds), "MM月dd日");
    }

    /** Time elapsed since then: 刚刚, N分钟前, N小时前, N天前, or the date when older than 30 days. */
    public static String getTimeElapse(String seconds) {
        return getTimeElapse(parseSeconds(seconds));
    }

    public static String getTimeElapse(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long elapsed = System.currentTimeMillis() / 1000 - seconds;
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < DAY) {
            return elapsed / HOUR + "小时前";
        } else if (elapsed < 30 * DAY) {
            return elapsed / DAY + "天前";
        }
        return format(seconds, "yyyy-MM-dd");
    }

    private static long parseSeconds(String text) {
        if (text == null) {
            return -1;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String format(long seconds, String pattern) {
        if (seconds <= 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}

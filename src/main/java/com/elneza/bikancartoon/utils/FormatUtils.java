/*
 * Converts between the API's time strings, milliseconds and display text, and shortens large
 * counts. Parsing accepts a "yyyy-MM-dd HH:mm:ss" string or an all-digit seconds value. The
 * display helpers produce relative phrases, dates or "万" counts. Every method builds a new
 * SimpleDateFormat per call, so no formatter is shared between threads.
 */
package com.elneza.bikancartoon.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与数字格式化
 * 接口里的时间：发表/更新时间为 "yyyy-MM-dd HH:mm:ss"；记录列表的时间为 10 位秒级时间戳
 */
public class FormatUtils {

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * "yyyy-MM-dd HH:mm:ss"（或秒级时间戳）转毫秒，解析失败返回 0
     */
    public static long getDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(time)) {
            // An all-digit value is read as seconds and scaled to milliseconds, so "1500" gives
            // 1500000. A digit string too long for a long throws NumberFormatException.
            return Long.parseLong(time) * 1000;
        }
        try {
            return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日期转 "yyyy-MM-dd"
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" 是否是今天；无法解析（如 "0"）时为 false
     */
    public static boolean IsToday(String day) {
        // Matches only the exact zero-padded "yyyy-MM-dd" text of today in the default time zone.
        return !TextUtils.isEmpty(day) && day.equals(getDate(new Date()));
    }

    /**
     * 毫秒时间转 "刚刚"、"n分钟前"、"n小时前"、"n天前"，超过一个月显示 "yyyy-MM-dd"
     */
    public static String getDescriptionTimeFromDate(long time) {
        return getDescriptionTimeFromDate(time, FORMAT_DATE);
    }

    public static String getDescriptionTimeFromDate(long time, String pattern) {
        // A future time gives a negative delta and so reads as "刚刚".
        long delta = System.currentTimeMillis() - time;
        if (delta < ONE_MINUTE) {
            return "刚刚";
        } else if (delta < ONE_HOUR) {
            // Integer division truncates: 119 seconds is 119000 ms, and 119000 / 60000 = 1, giving
            // "1分钟前".
            return delta / ONE_MINUTE + "分钟前";
        } else if (delta < ONE_DAY) {
            // For example, 90 minutes is 5400000 ms, and 5400000 / 3600000 = 1, so it reads
            // "1小时前".
            return delta / ONE_HOUR + "小时前";
        } else if (delta < 30 * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        }
        // From 30 days on, the given pattern formats the absolute time instead of a relative
        // phrase.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 万以上显示为 "1.2万"
     */
    public static String formatWordCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Example: 12345 / 10000f = 1.2345, printed with one decimal as "1.2万". Exactly 10000
        // gives "1.0万".
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * 10 位秒级时间戳转 "yyyy-MM-dd HH:mm"；不是数字时原样返回
     */
    public static String getTenDate(String seconds) {
        // Null, empty and non-digit input comes back unchanged, so callers may receive null.
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * "yyyy-MM-dd" 转日期，解析失败返回当前时间
     */
    public static Date stringToDate(String day) {
        try {
            return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(day);
        } catch (ParseException e) {
            // A parse failure yields the current moment rather than null.
            return Calendar.getInstance().getTime();
        }
    }

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

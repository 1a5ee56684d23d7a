/*
 * Converts between date text, epoch millis and Date, and builds Chinese relative-time labels.
 * Every reader goes through toDate, which takes an all-digit value as epoch millis before trying
 * the pattern. A failure becomes null, "" or 0 according to the public method called.
 * formatRelativeTime(String) reads the text and hands its millis to formatRelativeTime(long),
 * which sorts the age against the current clock.
 */
package com.cymevio.zgbx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DAY = "yyyy-MM-dd";

    /**
     * Millisecond units for the relative-time buckets.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Reads value with fromPattern (an all-digit value is taken as epoch millis) and writes it
     * with toPattern. "" when the value cannot be read.
     */
    public static String format(String value, String fromPattern, String toPattern) {
        Date date = toDate(value, fromPattern);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
    }

    // null when the value cannot be read.
    public static Date parse(String value, String pattern) {
        return toDate(value, pattern);
    }

    // 0 when the value cannot be read.
    public static long parseMillis(String value, String pattern) {
        Date date = toDate(value, pattern);
        return date == null ? 0L : date.getTime();
    }

    // The current time as FORMAT_DATE text, which parseRelativeTime reads back.
    public static String formatNow() {
        return new SimpleDateFormat(FORMAT_DATE, Locale.getDefault()).format(new Date());
    }

    /**
     * Relative text for a time given as epoch millis or FORMAT_DATE text. "" for null or empty;
     * any other text is returned unchanged.
     */
    public static String formatRelativeTime(String time) {
        if (time == null || time.length() == 0) {
            return "";
        }
        Date date = toDate(time, FORMAT_DATE);
        if (date == null) {
            return time;
        }
        return formatRelativeTime(date.getTime());
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前; the day for a week or more ago, and for a time more than a
     * minute ahead of the clock.
     */
    public static String formatRelativeTime(long millis) {
        // Positive for a past time, negative for a future one.
        long diff = System.currentTimeMillis() - millis;
        // A time up to one minute ahead still counts as 刚刚; a time further ahead, or one a week
        // old or more, shows the day instead.
        if (diff < -MINUTE || diff >= 7 * DAY) {
            return new SimpleDateFormat(FORMAT_DAY, Locale.getDefault()).format(new Date(millis));
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Division truncates: 3 hours 59 minutes gives 3小时前.
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /**
     * Same result as formatRelativeTime(String).
     */
    public static String parseRelativeTime(String time) {
        return formatRelativeTime(time);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    // Zero-based, as Calendar.MONTH.
    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    private static Date toDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        // Trimmed first, so " 123 " is read as millis.
        String text = value.trim();
        if (text.length() == 0) {
            return null;
        }
        // A minus sign is allowed. Digits beyond long range make Long.parseLong throw, which gives
        // null without trying the pattern.
        if (text.matches("-?\\d+")) {
            try {
                return new Date(Long.parseLong(text));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        try {
            // A new SimpleDateFormat per call, so no instance is shared between threads; text left
            // after a full match is ignored by parse.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

}

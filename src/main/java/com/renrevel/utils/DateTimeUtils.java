/*
 * Formats dates and turns remaining milliseconds into zero-padded hour, minute and second text,
 * with an optional day prefix.
 */
package com.renrevel.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与倒计时显示
 */
public class DateTimeUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 服务端的日期时间（如"2020-05-01 10:20:30"）只取日期部分："2020-05-01"
     */
    public static String normalizeDate(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        // Slashes and dots become dashes, so "2020/05/01 10:20" gives "2020-05-01"; digits are not
        // padded, so "2020.5.1" gives "2020-5-1", which isToday's exact string comparison does not
        // match.
        return dateTime.trim().split(" ")[0].replace('/', '-').replace('.', '-');
    }

    /**
     * @param date normalizeDate得到的日期
     */
    public static boolean isToday(String date) {
        return TextUtils.equals(date, formatDate(new Date(), "yyyy-MM-dd"));
    }

    /**
     * 剩余毫秒数 → {"时","分","秒"}，各两位，小时不按天折算，负数按0
     */
    public static String[] toHmsParts(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Hours are not capped, so 360000000 ms gives "100", and two() adds a zero only below 10.
        return new String[]{two(seconds / 3600), two(seconds / 60 % 60), two(seconds % 60)};
    }

    /**
     * 剩余毫秒数 → "时:分:秒"，如 3725000 → "01:02:05"
     */
    public static String formatDurationHms(long millis) {
        String[] parts = toHmsParts(millis);
        return parts[0] + ":" + parts[1] + ":" + parts[2];
    }

    /**
     * 剩余毫秒数 → 满一天时"X天时:分:秒"，如 90061000 → "1天01:01:01"，不满一天同formatDurationHms
     */
    public static String formatDurationWithDays(long millis) {
        long days = Math.max(millis, 0) / (24 * 3600 * 1000L);
        // Days come from the clamped value: 86400000 gives 1 day and a zero remainder, so
        // "1天00:00:00".
        String hms = formatDurationHms(millis - days * 24 * 3600 * 1000L);
        return days > 0 ? days + "天" + hms : hms;
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

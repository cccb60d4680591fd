/*
 * Converts between millisecond or second timestamps and date strings in the device's time zone,
 * using Chinese-locale patterns, and tells morning from afternoon.
 */
package com.obnezo.schoolbus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 毫秒时间 → "2017年9月1日"
     */
    public static String formatFeedTime(long millis) {
        // A new formatter on each call keeps the non-thread-safe SimpleDateFormat from being
        // shared across threads.
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间 → "2017-09-01"
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-M-d" → 当天零点的时间戳（秒），解析失败返回0
     */
    public static int parseDayToLong(String day) {
        try {
            // Dividing by 1000 turns milliseconds into seconds before the int cast; a parse result
            // of 1504195200000 becomes 1504195200.
            return (int) (new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(day).getTime() / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 上午返回0，下午返回1
     */
    public static int isAm() {
        // Reads Calendar.AM_PM for the current device time and zone.
        return Calendar.getInstance().get(Calendar.AM_PM);
    }
}

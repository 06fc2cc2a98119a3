package com.seltetix.liaoqu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 格式化日期
     *
     * @param date    日期
     * @param pattern 模式
     * @return 日期字符串
     */
    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat is created per call because the class is not thread-safe to
        // share.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 解析日期
     *
     * @param date    日期字符串
     * @param pattern 模式
     * @return 日期
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            // A parse failure is only logged, and null is returned.
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 格式化时间戳
     *
     * @param datetime 日期
     * @param pattern  模式
     * @return 日期字符串
     */
    public static String formatTimestamp(long datetime, String pattern) {
        int digits = String.valueOf(datetime).length();
        // A 10-digit value is taken as seconds and scaled to milliseconds, for example 1500000000
        // becomes 1500000000000. Any other length is used as milliseconds.
        if (digits == 10) {
            datetime *= 1000;
        }
        Date date = new Date(datetime);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取相对时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param pattern   显示格式
     * @param limit     时间在多少天内
     * @return 相对时间字符串
     */
    public static String getRelativeTime(Date startTime, Date endTime, String pattern, int limit) {
        // Whole minutes, truncated. A negative gap, meaning endTime comes before startTime, falls
        // through to the formatted date.
        long minLong = (endTime.getTime() - startTime.getTime()) / (60 * 1000);
        if (minLong == 0) {
            return "几秒钟前";
        } else if (minLong >= 1 && minLong < 60) {
            return minLong + "分钟前";
        } else if (minLong >= 60 && minLong < 24 * 60) {
            return (minLong / 60) + "小时前";
        } else if (minLong >= 24 * 60 && minLong <= limit * 24 * 60) {
            return (minLong / (60 * 24)) + "天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(startTime);
        }
    }

    public static String getRelativeTimeFromMillis(long startTime, long endTime, String pattern, int limit) {
        return getRelativeTime(new Date(startTime), new Date(endTime), pattern, limit);
    }
}

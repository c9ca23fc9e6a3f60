/*
 * Parses a date label as yyyy-MM-dd when it contains a dash and as yyyyMMdd otherwise, then
 * formats it as month and day or as a weekday in two wordings. A null or unparsable label makes
 * getMonthDay return the label unchanged and the weekday methods return an empty string.
 */
package com.valtanor.pedometer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 把统计接口的日期标签(yyyy-MM-dd)转成显示文字
 */
public class WeekUtils {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private static Date parse(String label) {
        if (label == null) return null;
        try {
            // A new formatter is built for each call, so calls from several threads share no
            // formatter state.
            return new SimpleDateFormat(label.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd", Locale.CHINA).parse(label);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String day(String label) {
        Date date = parse(label);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 indexes WEEKS from "日".
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @return 如 "05月01日"
     */
    public static String getMonthDay(String label) {
        Date date = parse(label);
        return date == null ? label : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * @return 如 "星期三"
     */
    public static String getWeek(String label) {
        String day = day(label);
        return day.isEmpty() ? "" : "星期" + day;
    }

    /**
     * @return 如 "周三"
     */
    public static String getWeek2(String label) {
        String day = day(label);
        return day.isEmpty() ? "" : "周" + day;
    }
}

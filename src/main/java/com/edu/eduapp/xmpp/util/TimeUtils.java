package com.edu.eduapp.xmpp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time as the chat uses it: the IM server's clock (the difference to the local clock is learnt
 * from the server's currentTime, see responseTime), in seconds for message times.
 */
public class TimeUtils {
    /** server time minus local time, milliseconds */
    private static volatile long serverOffset = 0;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Takes the server time of a response (milliseconds) as the reference clock.
     */
    public static void responseTime(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            serverOffset = serverTimeMillis - System.currentTimeMillis();
        }
    }

    /** server time, milliseconds */
    public static long sk_time_current_time_13() {
        return System.currentTimeMillis() + serverOffset;
    }

    /** server time, seconds */
    public static long sk_time_current_time() {
        return sk_time_current_time_13() / 1000;
    }

    /** server time, seconds with milliseconds as fraction */
    public static double sk_time_current_time_double() {
        return sk_time_current_time_13() / 1000.0;
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in milliseconds */
    public static String f_long_2_str(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** "MM-dd" of a day, as the course tab titles show it */
    public static String getTimeCourse(long timeMillis) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** "周一" … "周日" */
    public static String getTimeCourseWeekDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** weekday number, Monday 1 … Sunday 7 */
    public static int getTimeWeekDayInt(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }
}

/*
 * Calendar-day helpers in the device's default time zone: the whole-day difference between two
 * instants, whether a timestamp falls in the current day or month, and adding days to a timestamp.
 */
package com.bralera.intl.yyn.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.util.Calendar;

import logging.core.Logger;

public class DateUtil {
    public static int daysBetween(java.util.Date currentDateTime, java.util.Date otherDateTime) {
        int days = 0;
        // Formatting and then parsing drops the time of day, so 23:59 on one day and 00:01 on the
        // next count as 1 day apart, not 0.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String str1 = sdf.format(currentDateTime);
        String str2 = sdf.format(otherDateTime);
        java.util.Date date1;
        try {
            date1 = sdf.parse(str1);
            java.util.Date date2 = sdf.parse(str2);
            // Positive when currentDateTime is later. Rounding makes a 23- or 25-hour gap
            // across a DST change count as 1 day.
            days = (int) Math.round((date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000.0));
        } catch (ParseException e) {
            // On a parse failure, days stays 0.
            Logger.error(e);
        }
        return days;
    }

    /**
     * 判断发布的时间是否是今天
     */
    public static boolean isToday(long millis) {
        // Zero or negative millis are treated as no timestamp and give false.
        if (millis > 0) {
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            // The no-argument Time uses the default time zone, the same zone as today, so the
            // fields below are compared in one zone.
            Time releaseTime = new Time();
            releaseTime.set(millis);
            if (releaseTime.year == today.year && releaseTime.month == today.month && releaseTime.monthDay == today.monthDay) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断发布的时间是否是当月
     */
    public static boolean isSameMonth(long millis) {
        if (millis > 0) {
            Time today = new Time(Time.getCurrentTimezone());
            today.setToNow();
            Time releaseTime = new Time();
            releaseTime.set(millis);
            // Day of month is not compared here, unlike isToday.
            if (releaseTime.year == today.year && releaseTime.month == today.month) {
                return true;
            }
        }
        return false;
    }

    /**
     * 给指定的日期(毫秒数)增加天数
     */
    public static long addDays(long dateInMillis, int daysToAdd) {
        // Zero returns the input unchanged; negative values move the date back.
        if (daysToAdd == 0) {
            return dateInMillis;
        } else {
            // Calendar days, so a daylight-saving change does not skip or repeat a date.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dateInMillis);
            c.add(Calendar.DAY_OF_MONTH, daysToAdd);
            return c.getTimeInMillis();
        }
    }

}

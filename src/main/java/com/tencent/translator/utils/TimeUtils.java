/*
 * Formats the current time as UTC in a year-month-day hour:minute:second layout.
 */
package com.tencent.translator.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class TimeUtils {
    private static DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    static public String currentDateTime() {
        StringBuffer sb = new StringBuffer();
        Calendar now = Calendar.getInstance();
        // 这里注意的是：是读去标准时区时间
        now.add(Calendar.MILLISECOND,
                -(now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)));
        int year = now.get(Calendar.YEAR);
        // Calendar months count from zero, hence the plus one. Fields are appended without zero
        // padding, so single-digit values stay one character.
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        sb.append(day);
        sb.append(" ");
        sb.append(hour);
        sb.append(":");
        sb.append(minute);
        sb.append(":");
        sb.append(second);
        try {
            // The parse only checks the built string against the pattern; on ParseException the
            // method returns null.
            dateFormat.parse((sb.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }
}

package com.welnotro.customer.util;

import android.content.Context;

import java.util.Calendar;

/**
 * Time-of-day helpers for vendor timings.
 */
public class DateTimeUtil {

    /** The current time. */
    public static Calendar adjustCalender(Context context) {
        return Calendar.getInstance();
    }

    /**
     * Today's time in ms for a "HH:mm" or "HH:mm:ss" string; 0 when it can't be read.
     */
    public static long getTodaysTimeFromString(String time) {
        if (time == null) return 0;
        String[] parts = time.trim().split(":");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

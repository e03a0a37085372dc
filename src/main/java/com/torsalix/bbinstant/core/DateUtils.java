/*
 * Parses server date or time strings by trying a list of patterns in order, then reformats the
 * first full match as English display text. Each public method returns its input unchanged when it
 * is null or no pattern matches the whole trimmed text. The date helper also compares the parsed
 * day with the device's current day to add a Today or Yesterday prefix.
 */
package com.torsalix.bbinstant.core;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's date and time texts for display. A text in no known form is returned as
 * given.
 */
public class DateUtils {

    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MMM dd, yyyy hh:mm:ss",
            "MMM dd, yyyy", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy", "dd/MM/yyyy"
    };
    /**
     * The last pattern lets a full date-time string also give its time of day.
     */
    private static final String[] TIME_FORMATS = {"HH:mm:ss", "HH:mm", "yyyy-MM-dd HH:mm:ss"};

    private static Date parse(String text, String[] formats) {
        if (text == null) return null;
        for (String format : formats) {
            // A new formatter on each attempt, because SimpleDateFormat is not thread-safe and
            // these methods are static.
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.ENGLISH);
            // Non-lenient, so a field out of range, such as month 13, fails instead of rolling
            // over.
            f.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = f.parse(text.trim(), position);
            // Parsing can stop after a prefix. "2020-03-05 14:10" matches "yyyy-MM-dd" only up to
            // index 10 of 16, so that match is rejected.
            if (date != null && position.getIndex() == text.trim().length()) return date;
        }
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year plus day of year identifies a calendar day in the default time zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "2020-03-05" gives "05 Mar 2020", or "Today, 05 Mar 2020" / "Yesterday, 05 Mar 2020".
     */
    public static String getTodayOrYesterdayPrefixedFormattedDate(String text) {
        Date date = parse(text, DATE_FORMATS);
        if (date == null) return text;
        String formatted = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) return "Today, " + formatted;
        // Subtracting a day also moves the year, so on 1 January the previous 31 December counts
        // as yesterday.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) return "Yesterday, " + formatted;
        return formatted;
    }

    /**
     * "2020-03-05 14:10:00" gives "05 Mar 2020, 02:10 PM".
     */
    public static String monthAbbrivatedDateTime(String text) {
        Date date = parse(text, DATE_FORMATS);
        if (date == null) return text;
        // With hh and a, 14:10 is shown as 02:10 PM.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
    }

    /**
     * "14:10:00" gives "02:10 PM".
     */
    public static String getAmPmFormatTime(String text) {
        Date date = parse(text, TIME_FORMATS);
        if (date == null) return text;
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
    }
}

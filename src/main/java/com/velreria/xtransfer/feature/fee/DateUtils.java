/*
 * Formats and parses dates with two fixed patterns, date only or date plus hour and minute, and
 * computes calendar-day and whole-year differences. Formatting and parsing both pick the pattern
 * through getDatePattern and build a fresh SimpleDateFormat with the China locale on each call,
 * using the device's default time zone.
 */
package com.velreria.xtransfer.feature.fee;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatTimestamp(long timestamp, boolean isWithTime) {
        return formatWithPattern(timestamp, getDatePattern(isWithTime));
    }

    private static String formatWithPattern(long timestamp, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        return df.format(new Date(timestamp));
    }

    public static long parseTimestamp(String dateStr, boolean isWithTime) {
        return parseWithPattern(dateStr, getDatePattern(isWithTime));
    }

    private static long parseWithPattern(String dateStr, String pattern) {
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
            // Any parse failure, including a null or malformed string, is swallowed and yields 0,
            // so a caller cannot tell a failure from the epoch.
            return df.parse(dateStr).getTime();
        } catch (Throwable t) {
            // ignore
        }
        return 0;
    }

    public static int daysBetween(long startTime, long endTime) {
        // Counts calendar-day boundaries, not 24-hour spans: the day-of-year difference plus the
        // length of each whole year crossed. Example: 30 Dec 2023 (day 364) to 2 Jan 2024 (day 2)
        // gives 365 + 2 - 364 = 3; a start not before the end gives 0.
        if (startTime >= endTime) {
            return 0;
        }
        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTimeInMillis(startTime);
        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTimeInMillis(endTime);
        int start = startTimeCalendar.get(Calendar.DAY_OF_YEAR);
        int end = endTimeCalendar.get(Calendar.DAY_OF_YEAR);
        int startYear = startTimeCalendar.get(Calendar.YEAR);
        int endYear = endTimeCalendar.get(Calendar.YEAR);
        int offsetDays = 0;
        if (startYear != endYear) {
            for (int i = startYear; i < endYear; i++) {
                // Gregorian leap rule: 2000 and 2024 add 366 days, 1900 and 2023 add 365.
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    offsetDays += 366;
                } else {
                    offsetDays += 365;
                }
            }
            return offsetDays + end - start;
        } else {
            return end - start;
        }
    }

    // check how many years since the given timestamp, return value could be negative
    public static Integer yearsSince(long timestamp) {
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarThen = Calendar.getInstance();
        calendarToday.setTime(new Date());
        calendarThen.setTimeInMillis(timestamp);
        // A future timestamp gives -1; otherwise one year is taken off when today's day of year
        // has not yet reached the earlier one. Example: 10 March 2000 (day 70) to 9 March 2024
        // (day 69) gives 24 - 1 = 23.
        if (calendarThen.after(calendarToday)) {
            return -1;
        }
        int result = calendarToday.get(Calendar.YEAR) - calendarThen.get(Calendar.YEAR);
        if (calendarToday.get(Calendar.DAY_OF_YEAR) < calendarThen.get(Calendar.DAY_OF_YEAR)) {
            result--;
        }
        return result;
    }

    private static String getDatePattern(boolean isWithTime) {
        if (isWithTime) {
            return "yyyy-MM-dd HH:mm";
        } else {
            return "yyyy-MM-dd";
        }
    }

}

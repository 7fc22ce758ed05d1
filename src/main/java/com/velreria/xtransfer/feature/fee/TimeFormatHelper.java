/*
 * Converts server timestamps from UTC to the device's default time zone, either with seconds or to
 * the minute, and formats a count of seconds as a clock-style duration. The two conversions share
 * one flow. Empty input returns an empty string; otherwise the text is parsed with a UTC
 * SimpleDateFormat and reformatted with one set to TimeZone.getDefault, and any failure returns
 * the input unchanged. New formatters are created on each call, so no SimpleDateFormat instance is
 * shared between calls or threads.
 */
package com.velreria.xtransfer.feature.fee;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatHelper {

    /**
     * A UTC value at 16:00:00 comes back as 00:00:00 of the next day when the default zone is
     * UTC+8.
     */
    public static String formatUtcToLocalDateTime(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return "";
            }

            SimpleDateFormat utcSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = null;
            // If parsing fails, utcDate stays null, the getTime call below throws, and the outer
            // catch makes the method return the original string.
            try {
                utcDate = utcSdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat localSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localSdf.setTimeZone(TimeZone.getDefault());
            return localSdf.format(utcDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * DateFormat.parse(String) need not consume the whole text, so a full HH:mm:ss value is also
     * accepted here, with its seconds dropped from the output.
     */
    public static String formatUtcToLocalMinute(String date) {
        try {
            if (TextUtils.isEmpty(date)) {
                return "";
            }

            SimpleDateFormat utcSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utcDate = null;
            try {
                utcDate = utcSdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            SimpleDateFormat localSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            localSdf.setTimeZone(TimeZone.getDefault());
            return localSdf.format(utcDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化时间
     *
     * @param second 秒
     * @return mm:ss 或 hh:mm:ss
     */
    public static String formatDuration(int second) {
        // Below 10 seconds the value gets a 00:0 prefix, so 5 gives 00:05; below 60 it is 00: plus
        // both digits, so 42 gives 00:42.
        if (second < 10) {
            return "00:0" + second;
        } else if (second < 60) {
            return "00:" + second;
        } else if (second < 60 * 60) {
            // Under an hour the result is mm:ss: 75 seconds gives minute 1 and remainder 15, so
            // 01:15.
            int minute = second / 60;
            int resSecond = second - minute * 60;
            if (minute < 10) {
                if (resSecond < 10) {
                    return "0" + minute + ":0" + resSecond;
                } else {
                    return "0" + minute + ":" + resSecond;
                }
            } else {
                if (resSecond < 10) {
                    return minute + ":0" + resSecond;
                } else {
                    return minute + ":" + resSecond;
                }
            }
        } else {
            // From 3600 up the result is hh:mm:ss: 3725 gives hour 1, remainder 125, minute 2 and
            // second 5, so 01:02:05. Hours of 100 or more print all their digits, as in 100:00:00.
            int hour = second / (60 * 60);
            int resSecond = second - hour * (60 * 60);

            int minute = resSecond / 60;
            resSecond = resSecond - minute * 60;

            // Each part below 10 gets a leading zero, which is why every hour, minute and second
            // combination has its own branch.
            if (hour < 10) {
                if (minute < 10) {
                    if (resSecond < 10) {
                        return "0" + hour + ":0" + minute + ":0" + resSecond;
                    } else {
                        return "0" + hour + ":0" + minute + ":" + resSecond;
                    }
                } else {
                    if (resSecond < 10) {
                        return "0" + hour + ":" + minute + ":0" + resSecond;
                    } else {
                        return "0" + hour + ":" + minute + ":" + resSecond;
                    }
                }
            } else {
                if (minute < 10) {
                    if (resSecond < 10) {
                        return hour + ":0" + minute + ":0" + resSecond;
                    } else {
                        return hour + ":0" + minute + ":" + resSecond;
                    }
                } else {
                    if (resSecond < 10) {
                        return hour + ":" + minute + ":0" + resSecond;
                    } else {
                        return hour + ":" + minute + ":" + resSecond;
                    }
                }
            }
        }
    }
}

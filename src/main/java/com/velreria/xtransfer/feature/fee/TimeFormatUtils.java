/*
 * Converts an hour count to whole days, rounding up, and reformats a timestamp string with dashes
 * shown as slashes.
 */
package com.velreria.xtransfer.feature.fee;

public class TimeFormatUtils {

    /**
     * 计算几天
     */
    public static int calcDays(int hours) {
        // Example: 25 hours gives 2, 48 gives 2, and 0 gives the default 3.
        int days = hours / 24 + (hours % 24 == 0 ? 0 : 1);
        return days == 0 ? 3 : days;
    }

    public static String formatDate(String createTime) {
        createTime = createTime.replace("T", " ");
        return TimeFormatHelper.formatUtcToLocalMinute(createTime).replace("-", "/");
    }
}

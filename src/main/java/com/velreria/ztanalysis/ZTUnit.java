/*
 * Static helpers for analytics fields: a Date's epoch milliseconds, a full date-time string with
 * zone name, the device's current UTC offset in whole hours, and the app's versionName.
 */
package com.velreria.ztanalysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ZTUnit {
    /**
     * 通过Date获取其对应的总毫秒数
     */
    public static Long getTotalMillisecondsForDate(Date date) {
        NumberFormat nf = NumberFormat.getInstance();
        // With grouping off the text has no separators, so Long.parseLong can read it back, e.g.
        // 1500000000000 instead of 1,500,000,000,000.
        nf.setGroupingUsed(false);
        nf.setMaximumIntegerDigits(1000000000);
        String vS = nf.format(date.getTime());
        String vS1 = "";
        vS1 += vS;
        Long vL = Long.parseLong(vS);
        return vL;
    }

    /**
     * 将Date转换为String（完整）
     */
    public static String convertDate2StringWithLocal(Date date) {
        // zzz appends the short time-zone name; Locale.CHINESE governs localized text in the
        // output.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.CHINESE);
        return sDateFormat.format(date);
    }

    /**
     * 获得当前手机设置Timezone值
     */
    public static int getTimeZoneValue() {
        TimeZone timeZone = TimeZone.getDefault();
        // getOffset at the current instant includes any daylight-saving shift in effect now.
        int offsetTime = timeZone.getOffset(System.currentTimeMillis());
        // Integer division truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives
        // -3.
        int offsetHour = offsetTime / (1000 * 60 * 60);
        return offsetHour;
    }

    /**
     * 获取APP VersionName
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // Stays "" if the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}

/*
 * Collects device facts for other modules. It maps the SIM operator code to a fixed display name
 * and reads the build model. It also assembles a DevInfo record for the push module from the
 * ZTAnalysisSDK uuid, the build brand, the country code and the current language.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velreria.push.entity.DevInfo;
import com.velreria.push.util.CountryUtils;
import com.velreria.ztanalysis.ZTAnalysisSDK;

public class DeviceInfoHelper {

    /**
     * 获取当前运营商
     */
    public static String getOperatorName(Context context) {
        // A null context yields null, unlike an unmatched operator code, which yields an empty
        // string.
        if (context == null) return null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM's operator code as digits. Each listed code or group of
        // codes maps to one fixed name.
        String operator = telephonyManager.getSimOperator();
        String operatorName = "";
        if (operator.equals("46000") || operator.equals("46002")) {
            //IMSI已经知道此卡是中国移动 46000 46002
            operatorName = "中国移动";
        } else if (operator.equals("46001")) {
            operatorName = "中国联通";
        } else if (operator.equals("46003")) {
            operatorName = "中国电信";
        } else if (operator.equals("46601") || operator.equals("46602") || operator.equals("46603")
                || operator.equals("46606") || operator.equals("46607") || operator.equals("46688")) {
            operatorName = "遠傳電信";
        } else if (operator.equals("46692")) {
            operatorName = "中華電信";
        } else if (operator.equals("46693")) {
            operatorName = "東信電信";
        } else if (operator.equals("46697")) {
            operatorName = "台灣大哥大";
        } else if (operator.equals("310370")) {
            operatorName = "NTT Docomo";
        } else if (operator.equals("44020") || operator.equals("44021") || operator.equals("44101")) {
            operatorName = "SoftBank";
        } else if (operator.equals("45005") || operator.equals("45012")) {
            operatorName = "SKTelecom";
        } else if (operator.equals("45412") || operator.equals("45413")) {
            operatorName = "CMHK";
        }
        // Any code not listed above falls through and returns the initial empty string.
        return operatorName;
    }

    /**
     * @return 设备的产品型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static DevInfo buildDevInfo(Context context, String uid) {
        DevInfo devInfo = new DevInfo();
        // The uid becomes the account field. The device id is taken from ZTAnalysisSDK.uuid()
        // instead of being read from the system.
        devInfo.setAccount(uid);
        devInfo.setDeviceid(ZTAnalysisSDK.uuid());
        // deviceos holds the manufacturer brand, not an operating system version.
        devInfo.setDeviceos(Build.BRAND);
        devInfo.setDevicecountry(CountryUtils.getCountryCode(context));
        devInfo.setDevicelang(LanguageUtil.getCurrentLanguage(context));
        // appid and token are left empty, and appenv is always "release" regardless of build type.
        devInfo.setAppid("");
        devInfo.setToken("");
        devInfo.setAppenv("release");
        return devInfo;
    }

    private static final char[] DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}

/*
 * Reads the app configuration, which is kept as one JSON string in SharedPrefs, and answers
 * feature and transfer questions from it. Every accessor goes through getAppConfig, which parses
 * the stored JSON again on each call, so a saveAppConfig is seen by the next query. When the JSON
 * is missing or cannot be parsed, the accessors fall back to false, "", "normal", null or an empty
 * list. The ids of the last splash and the last ad or pop shown are stored beside it, which lets
 * tryShowAdPop fire once per pop id. For the "easypay" channel, transfer and payment data come
 * from fixed lists built here rather than from the config.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.appconfig.entity.response.PaymentSetting;
import com.velreria.appconfig.entity.response.XTransfer;
import com.velreria.base.feature.xtransfer_explorer.XtransferEurHelper;

import java.util.ArrayList;
import java.util.List;

public class AppConfigStore {

    /**
     * Returns false when no config is stored or it fails to parse.
     */
    public static boolean isShowActivity(Context context) {
        AppConfigResponse config = getAppConfig(context);
        if (config != null) {
            return config.isShowActivity;
        }
        return false;
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null way matches an upgrade entry whose way
     * is also null.
     */
    public static boolean isUpgradeWay(Context context, String way) {
        boolean result = false;
        AppConfigResponse config = getAppConfig(context);
        if (config != null && config.upgrade != null) {
            result = TextUtils.equals(way, config.upgrade.way);
        }
        return result;
    }

    public static boolean isEduOn(Context context) {
        AppConfigResponse config = getAppConfig(context);
        if (config != null) {
            return config.eduOn;
        }
        return false;
    }

    public static void saveSplashId(Context context, String splashId) {
        SharedPrefs.putString(context
                , APP_CACHE_SPLASH_ID, splashId);
    }

    public static String getSplashId(Context context) {
        return SharedPrefs.getStringOrEmpty(context, APP_CACHE_SPLASH_ID);
    }

    /**
     * Stores the given id under the ad/pop key, not the splash key, even though the parameter is
     * named splashId.
     */
    public static void saveAdPopId(Context context, String splashId) {
        SharedPrefs.putString(context
                , APP_CACHE_AD_POP_ID, splashId);
    }

    public static String getAdPopId(Context context) {
        return SharedPrefs.getStringOrEmpty(context, APP_CACHE_AD_POP_ID);
    }

    /**
     * True only when pop.log equals one fixed value or starts with one fixed prefix. A null or
     * empty log, or a missing pop entry, gives false.
     */
    public static boolean shouldShowPop(Context context) {
        AppConfigResponse config = getAppConfig(context);
        if (config != null && config.pop != null) {
            String log = config.pop.log;
            if (!TextUtils.isEmpty(log)) {
                if (TextUtils.equals(log, "jjhdywtz") || log.startsWith("jjhdhbdsx_")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取 pop or ad
     */
    public static boolean tryShowAdPop(Context context, String way) {
        // Fires at most once per pop id. The category must be "pop" or "ad", the way must match,
        // and the id must differ from the saved one. Example: config pop id "A" with nothing saved
        // returns true and saves "A"; the next call with the same config returns false.
        AppConfigResponse config = getAppConfig(context);
        if (config != null && config.pop != null) {
            String adPopId = getAdPopId(context);
            boolean isSameId = TextUtils.equals(config.pop.id, adPopId);
            if ((TextUtils.equals(config.pop.category, "pop") ||
                    TextUtils.equals(config.pop.category, "ad"))
                    && !isSameId && TextUtils.equals(config.pop.way, way)) {
                // The id is saved before returning, which is what stops the same pop from showing
                // again.
                saveAdPopId(context, config.pop.id);
                return true;
            }
        }
        return false;
    }

    public static void saveAppConfig(Context context, String appConfigJson) {
        SharedPrefs.putString(context, APP_CONFIG_KEY, appConfigJson);
    }

    public static String getAppConfigJson(Context context) {
        return SharedPrefs.getStringOrEmpty(context, APP_CONFIG_KEY);
    }

    /**
     * Returns null when nothing is stored. It also returns null when deserializing throws, after
     * printing the stack trace. Callers therefore null-check before reading any field.
     */
    public static AppConfigResponse getAppConfig(Context context) {
        AppConfigResponse result = null;
        String appConfigJson = getAppConfigJson(context);
        if (TextUtils.isEmpty(appConfigJson)) {
            return result;
        }
        try {
            result = new AppConfigResponse().deserialize(appConfigJson);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * True only when the config has a transfer list with at least one entry.
     */
    public static boolean hasTransferList(Context context) {
        boolean result = false;
        AppConfigResponse config = getAppConfig(context);
        if (config != null && config.xtList != null && config.xtList.list != null) {
            result = config.xtList.list.size() > 0;
        }
        return result;
    }

    /**
     * Falls back to "normal" when there is no config or no xtList. Otherwise the lookup is left to
     * xtList.
     */
    public static String getCurrencyPairChannel(Context context, String sellCur, String buyCur) {
        AppConfigResponse config = getAppConfig(context);
        return config != null && config.xtList != null ? config.xtList.getCurrencyPairChannel(sellCur, buyCur) : "normal";
    }

    /**
     * Same lookup as getCurrencyPairChannel, but the fallback is an empty string.
     */
    public static String getCurrencyPairOutChannel(Context context, String sellCur, String buyCur) {
        AppConfigResponse config = getAppConfig(context);
        return config != null && config.xtList != null ? config.xtList.getCurrencyPairOutChannel(sellCur, buyCur) : "";
    }

    /**
     * Uses neither context nor the stored config. "easypay" gives one CNY entry with only "bank".
     * Any other channel, null included, gives four entries: CNY with "bank" and "alipay", then
     * JPY, HKD and KRW with "bank". New lists are built on every call.
     */
    public static List<PaymentSetting> getPaymentSettings(Context context, String channel) {
        List<PaymentSetting> paymentSettings = null;
        if (TextUtils.equals(channel, "easypay")) {
            paymentSettings = new ArrayList<>();
            PaymentSetting ps = new PaymentSetting();
            ps.baseCurrency = "CNY";
            List<String> list = new ArrayList<>();
            list.add("bank");
            ps.categoryList = list;
            paymentSettings.add(ps);
        } else {
            paymentSettings = new ArrayList<>();
            PaymentSetting ps = new PaymentSetting();
            ps.baseCurrency = "CNY";
            List<String> list = new ArrayList<>();
            list.add("bank");
            list.add("alipay");
            ps.categoryList = list;
            paymentSettings.add(ps);

            ps = new PaymentSetting();
            ps.baseCurrency = "JPY";
            list = new ArrayList<>();
            list.add("bank");
            ps.categoryList = list;
            paymentSettings.add(ps);

            ps = new PaymentSetting();
            ps.baseCurrency = "HKD";
            list = new ArrayList<>();
            list.add("bank");
            ps.categoryList = list;
            paymentSettings.add(ps);

            ps = new PaymentSetting();
            ps.baseCurrency = "KRW";
            list = new ArrayList<>();
            list.add("bank");
            ps.categoryList = list;
            paymentSettings.add(ps);
        }

        return paymentSettings;
    }

    /**
     * Flattens each transfer's buy currencies into "sell/buy" strings, in list order. Example:
     * sellCur "JPY" with buyCurList ["CNY","USD"] gives "JPY/CNY" and "JPY/USD". With no transfers
     * or no buy currencies the result is empty, never null.
     */
    public static List<String> getBuyCurPairs(Context context, String outChannel) {
        List<String> result = new ArrayList<>();
        List<XTransfer> list = getTransferList(context, outChannel);
        if (list != null && list.size() > 0) {
            for (XTransfer xTransfer : list) {
                List<String> buyCurList = xTransfer.buyCurList;
                if (buyCurList != null && buyCurList.size() > 0) {
                    for (String buyCur : buyCurList) {
                        result.add(xTransfer.sellCur + "/" + buyCur);
                    }
                }
            }
        }
        return result;
    }

    /**
     * "easypay" always gets one fixed entry: sell JPY, min 10.00, max 500000.00, index 3, buy CNY,
     * channel easypay. Any other channel uses the parsed config's list, and gets null when the
     * config or the list is missing.
     */
    public static List<XTransfer> getTransferList(Context context, String channel) {
        List<XTransfer> transferList = null;
        if (TextUtils.equals(channel, "easypay")) {
            transferList = new ArrayList<>();
            XTransfer xTransfer = new XTransfer();
            xTransfer.sellCur = "JPY";
            xTransfer.min = 10.00;
            xTransfer.max = 500000.00;
            xTransfer.index = 3;

            List<String> buyCurList = new ArrayList<>();
            buyCurList.add("CNY");
            xTransfer.buyCurList = buyCurList;

            List<String> channels = new ArrayList<>();
            channels.add("easypay");
            xTransfer.channels = channels;

            transferList.add(xTransfer);
        } else {
            AppConfigResponse config = getAppConfig(context);
            if (config != null && config.xtList != null && config.xtList.list != null) {
                // The parsed config's own list is returned, without a copy.
                transferList = config.xtList.list;
            }
        }
        return transferList;
    }

    /**
     * Only the first entry whose sellCur matches decides the result. When no entry matches or
     * there is no list, the answer is false.
     */
    public static boolean canOrder(Context context, String channel, String sellCur) {
        boolean result = false;
        List<XTransfer> list = getTransferList(context, channel);
        if (list != null && list.size() > 0) {
            for (XTransfer xTransfer : list) {
                if (TextUtils.equals(sellCur, xTransfer.sellCur)) {
                    result = xTransfer.canOrder();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Finds the entry the same way canOrder does. Returns "" when nothing matches.
     */
    public static String getNotCanOrderTitle(Context context, String channel, String sellCur) {
        String result = "";
        List<XTransfer> list = getTransferList(context, channel);
        if (list != null && list.size() > 0) {
            for (XTransfer xTransfer : list) {
                if (TextUtils.equals(sellCur, xTransfer.sellCur)) {
                    result = xTransfer.notCanOrderErrorTitle();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same lookup as getNotCanOrderTitle, but returns the error content instead of the title.
     */
    public static String getNotCanOrderContent(Context context, String channel, String sellCur) {
        String result = "";
        List<XTransfer> list = getTransferList(context, channel);
        if (list != null && list.size() > 0) {
            for (XTransfer xTransfer : list) {
                if (TextUtils.equals(sellCur, xTransfer.sellCur)) {
                    result = xTransfer.notCanOrderErrorContent();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * SharedPrefs keys. Renaming one means values stored under the old name are no longer read.
     */
    private static final String APP_CONFIG_KEY = "APP_CONFIG";

    private static final String APP_CACHE_AD_POP_ID = "APP_CACHE_AD_POPId";

    private static final String APP_CACHE_SPLASH_ID = "APP_CACHE_SPLASH_Id";

    /**
     * Reads the config list directly instead of calling getTransferList, so the fixed "easypay"
     * list is never checked. It returns false once XtransferEurHelper reports the EUR online entry
     * as shown. Otherwise it is true when any entry sells "EUR".
     */
    public static boolean hasEurTransfer(Context context) {
        boolean result = false;
        AppConfigResponse config = getAppConfig(context);
        if (!XtransferEurHelper.isEurOnlineShown(context) && config != null && config.xtList != null &&
                config.xtList.list != null) {
            for (XTransfer xt : config.xtList.list) {
                if (TextUtils.equals(xt.sellCur, "EUR")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}

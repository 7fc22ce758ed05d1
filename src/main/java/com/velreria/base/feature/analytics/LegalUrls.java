/*
 * Maps a language tag, and for the legal documents a compliance condition, to fixed page URLs.
 * "zh-TW" and "zh-HK" always share a page and "en" has its own, while every other tag, null
 * included, falls to the default. For the agreement and privacy pages, the compliance branch is
 * taken only when isXTransferLegal is true and AppConfigUtil reports compliance on.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.text.TextUtils;

import velreria.base.feature.util.AppConfigUtil;

public class LegalUrls {
    /**
     * "zh-CN" has its own about page, "zh-TW"/"zh-HK" share one, and every other tag gets the
     * default.
     */
    public static String getAboutPageUrl(String lang) {
        String url = "https://explorer.rates-app.example/page/b374f010c8ee407b8d9fd98799754327";
        if (TextUtils.equals(lang, "zh-CN")) {
            url = "https://explorer.rates-app.example/page/dc2a05e76d6142c9ac2178ca8e97850a";
        } else if (TextUtils.equals(lang, "zh-TW") || TextUtils.equals(lang, "zh-HK")) {
            url = "https://explorer.rates-app.example/page/18037256967c4ebcbc8088c788947cec";
        }
        return url;
    }

    public static String getServiceAgreementUrl(Context context, String lang, boolean isXTransferLegal) {
        String url;
        // The && short-circuits, so the compliance check runs only when isXTransferLegal is true.
        if(isXTransferLegal && AppConfigUtil.Companion.isComplianceOn(context)) { // 1、如果是XTRANSFER 合规的 2、打开合规开关
            if (TextUtils.equals(lang, "zh-TW") || TextUtils.equals(lang, "zh-HK")) {
                url = "https://explorer.rates-app.example/page/14930582bffe45c4b5efbe7ec620f145";
            } else if(TextUtils.equals(lang, "en")) {
                url = "https://explorer.rates-app.example/page/9542f4c8cf0f443d86ab1ce7bc834377";
            } else {
                url = "https://explorer.rates-app.example/page/cb6a3e9e7d8e458bb4b36028caea4092";
            }
        } else {
            if (TextUtils.equals(lang, "zh-TW") || TextUtils.equals(lang, "zh-HK")) {
                url = "https://explorer.rates-app.example/page/e76256e1140840dd86cbcc067d3a3ff2";
            } else if (TextUtils.equals(lang, "en")) {
                url = "https://explorer.rates-app.example/page/cdf66f048a3b4539a6179ad7da9b8cd2";
            } else {
                url = "https://explorer.rates-app.example/page/f463dece63834dd0b813c9e1ae19427b";
            }
        }

        return url;
    }

    /**
     * Same language split and compliance condition as getServiceAgreementUrl.
     */
    public static String getPrivacyPolicyUrl(Context context, String lang, boolean isXTransferLegal) {
        String url;
        if (isXTransferLegal && AppConfigUtil.Companion.isComplianceOn(context)) { // 1、如果是XTRANSFER 合规的 2、打开合规开关
            if (TextUtils.equals(lang, "zh-TW") || TextUtils.equals(lang, "zh-HK")) {
                url = "https://explorer.rates-app.example/page/6c53567903234de3a504e0817ec2a473";
            } else if (TextUtils.equals(lang, "en")) {
                url = "https://explorer.rates-app.example/page/b3bd89b5d1fb4d3ab4f6eb9e42fdaabf";
            } else {
                url = "https://explorer.rates-app.example/page/4924f079eac34298b8b53a10278e8d3e";
            }
        } else {
            if (TextUtils.equals(lang, "zh-TW") || TextUtils.equals(lang, "zh-HK")) {
                url = "https://explorer.rates-app.example/page/3a8fa58d01544e1b98967d3739a3f027";
            } else if (TextUtils.equals(lang, "en")) {
                url = "https://explorer.rates-app.example/page/f2c237418708452f9e9456dca3a624ae";
            } else {
                url = "https://explorer.rates-app.example/page/f959cf7cd554410aa989d83023e128ae";
            }
        }

        return url;
    }

    /**
     * The parameter holds a currency code. A null code throws in the string switch.
     */
    public static String getCurrencyInfoUrl(String lang) {
        int index = -1;
        switch (lang) {
            case "JPY":
                index = 0;
                break;
            case "AUD":
                index = 1;
                break;
            case "EUR":
                index = 2;
                break;
            default:

        }
        String url = "https://explorer.rates-app.example/page/02aab13319ca4e53a92ab40828ea8f31";
        // Only index 1 ("AUD") replaces the default. JPY (index 0), EUR (index 2) and any other
        // code keep the first URL.
        switch (index) {
            case 0:
                break;
            case 1:
                url = "https://explorer.rates-app.example/page/e9af798193bb4c72843be9aada96e9f2";
                break;

        }
        return url;
    }

    /**
     * Chooses its page the same way getCurrencyInfoUrl does, with its own two URLs: AUD gets the
     * second, and any other code gets the first.
     */
    public static String getCurrencyGuideUrl(String lang) {
        int index = -1;
        switch (lang) {
            case "JPY":
                index = 0;
                break;
            case "AUD":
                index = 1;
                break;
            case "EUR":
                index = 2;
                break;
            default:

        }
        String url = "https://explorer.rates-app.example/page/4e7869b2a77a4333b043b7eb67e748a4";
        switch (index) {
            case 0:
                break;
            case 1:
                url = "https://explorer.rates-app.example/page/7db75eb97819478c8c40576b2e69fa52";
                break;

        }
        return url;
    }
}

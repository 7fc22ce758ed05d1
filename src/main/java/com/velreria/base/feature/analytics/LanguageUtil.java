/*
 * Reads, stores and applies the app's display language as short tags such as en, zh-CN, zh-TW or
 * zh-HK. Once a choice has been saved under SHARE_LANGUAGE_KEY, getCurrentLanguage derives the tag
 * from the app's resource locale; before that it uses the system locale. saveLanguage stores a
 * tag, and initLanguage reads it back and hands it to setLanguage. setLanguage turns the tag into
 * a Locale and writes it into the process defaults and the context's resources, where
 * getCurrentLanguage later reads it. The list methods build name/code pairs for a picker.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import velreria.base.feature.util.AppConfigUtil;

public class LanguageUtil {

    /**
     * Reads the system resources rather than the context's, and falls back to Locale.getDefault
     * when that configuration has no locale.
     */
    public static Locale getSystemLocale() {
        //noinspection deprecation
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (locale != null) {
            return locale;
        }
        return Locale.getDefault();
    }


    public static List<HashMap<String, String>> getDefaultLanguageList() {
        // Names and codes alternate, so entry i takes slots 2i and 2i+1, giving three entries
        // here.
        String[] array = {"简体中文", "zh-CN", "繁體中文", "zh-TW",
                "English", "en"};
        List<HashMap<String, String>> languageList = new ArrayList<>();
        for (int i = 0; i < array.length / 2; i++) {
            HashMap<String, String> item = new HashMap<>();
            item.put("name", array[i * 2]);
            item.put("code", array[i * 2 + 1]);
            languageList.add(item);
        }
        return languageList;
    }

    public static List<HashMap<String, String>> getLanguageList(Context context) {
        String[] array = new String[]{
                "English", "en",                  //英文
                "简体中文", "zh-CN",               //中文
                "繁體中文", "zh-TW",               //中文
                "日本語", "ja",
                "한국어", "ko",
                "Español", "es",
                "Deutsch", "de",
                "Français", "fr",
                "P\u0443\u0441\u0441\u043a\u0438\u0439", "ru",
                "Português", "pt",
                "Bahasa Indonesia", "id",
                "Italiano", "it",
                "Polski", "pl",
                "Українська", "uk",
                " فارسی", "fa",
                " العربية", "ar",
                "Tiếng Việt", "vi",
                "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a", "km",
                "ไทย", "th",
                "Azərbaycan", "az",
                "ქართული", "ka",
                "ລາວ", "lo",
                "türkçe", "tr",
                "বাংলা", "bn",
                "Монгол", "mn",
                "Српски", "sr",
                "Nederlands", "nl",
                "हिन्दी", "hi",
                "Svenska", "sv",
                "Česky", "cs",
                " עברית", "iw",
                "Danske", "da",
                "\u0420\u0435\u043f\u0443\u0431\u043b\u0438\u043a\u0430 \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0438\u0458\u0430", "mk"
        };
        List<HashMap<String, String>> languageList = new ArrayList<>();
        String currentLanguageTag = getCurrentLanguage(context);
        // With the restriction switch on, the full list is replaced before the loop, so only three
        // entries come out.
        if (AppConfigUtil.FeatureSwitch.isRestrictedLanguages(context)) {
            // 只保留英文、简中和繁中
            array = new String[]{"English", "en", "简体中文", "zh-CN", "繁體中文", "zh-TW"};
        }
        for (int i = 0; i < array.length / 2; i++) {
            HashMap<String, String> item = new HashMap<>();
            // When the current tag contains TW or HK, the Traditional Chinese entry carries that
            // tag instead of zh-TW. With current zh-HK the entry becomes {繁體中文, zh-HK}, equal to
            // what getCurrentLanguage returns.
            if ("繁體中文".equals(array[i * 2]) && (currentLanguageTag.contains("TW") || currentLanguageTag.contains("HK"))) {
                item.put("name", array[i * 2]);
                item.put("code", currentLanguageTag);
            } else {
                item.put("name", array[i * 2]);
                item.put("code", array[i * 2 + 1]);
            }
            languageList.add(item);
        }
        return languageList;
    }

    public static String getCurrentLanguage(Context context) {
        //noinspection deprecation
        Locale locale = SharedPrefs.containsKey(context, "SHARE_LANGUAGE_KEY") ? context.getResources().getConfiguration().locale : getSystemLocale();
        if (locale == null) {
            return "en";
        }

        String current = locale.getLanguage();
        // On Lollipop and later the full tag picks the Chinese variant, checked in the order HK,
        // TW, then zh-Hans, so zh-Hant-HK maps to zh-HK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "zh".equals(current)) {
            String tag = locale.toLanguageTag();
            if (tag.contains("HK")) {
                current = "zh-HK";
            } else if (tag.contains("TW")) {
                current = "zh-TW";
            } else if (tag.contains("zh-Hans")) {
                current = "zh-CN";
            }
        }

        // Plain zh at this point means no variant matched, or the device is older than Lollipop. A
        // locale with no country gives zh-CN, and any other country is appended, so Locale("zh",
        // "SG") gives zh-SG.
        if (current.equals("zh")) {
            String country = locale.getCountry();

            if (TextUtils.isEmpty(country)) {
                current = "zh-CN";
            } else {
                current = current + "-" + country;
            }
        }
        return current;
    }

    public static String getSavedLanguage(Context context) {
        // Falls back to the current language when nothing has been saved.
        return SharedPrefs.getString(context, "SHARE_LANGUAGE_KEY", getCurrentLanguage(context));
    }

    public static void saveLanguage(Context context, String language) {
        SharedPrefs.putString(context, "SHARE_LANGUAGE_KEY", language);
    }

    public static void initLanguage(Context context) {
        String savedLanguage = getSavedLanguage(context);
        String currentLanguage = getCurrentLanguage(context);
        // A saved empty string falls through to the current language.
        setLanguage(savedLanguage.length() > 0 ? savedLanguage : currentLanguage, context);
    }

    public static boolean isSimplifiedChinese(Context context) {
        return TextUtils.equals(getCurrentLanguage(context), "zh-CN");
    }

    public static boolean isHongKong(Context context) {
        return TextUtils.equals(getCurrentLanguage(context), "zh-HK");
    }

    /**
     * Tags are compared exactly, so zh-HK counts as Hong Kong but not as Traditional Chinese here.
     */
    public static boolean isTraditionalChinese(Context context) {
        return TextUtils.equals(getCurrentLanguage(context), "zh-TW");
    }

    public static void setLanguage(String languageCode, Context context) {
        Configuration config = new Configuration();
        Locale locale = null;

        // zh-TW, zh-CN and zh-HK map to fixed Chinese locales that carry the matching country.
        if (languageCode.equals("zh-TW")) {
            locale = Locale.TAIWAN;
        } else if (languageCode.equals("zh-CN")) {
            locale = Locale.CHINA;
        } else if (languageCode.equals("zh-HK")) {
            locale = new Locale("zh", "HK");
        } else {
            // Any other code is split at the hyphen into language and country, so "zh-SG" style
            // tags keep their region; a code without a hyphen is used as a bare language.
            String[] parts = languageCode.split("-");
            locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(languageCode);
        }

        // On Android N and later the locale also becomes the default for both LocaleList and
        // Locale; older versions only set the single locale field of the configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        } else {
            //noinspection deprecation
            config.locale = locale;
        }

        // In both branches the configuration is written into the given context's resources, which
        // is where getCurrentLanguage reads it back once a language is saved.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the saved language (see initLanguage).
     */
    public static void applyLanguage(Context context) {
        initLanguage(context);
    }

    public static String getLanguage(Context context) {
        // Same result as getCurrentLanguage; the saved value is not read directly.
        return getCurrentLanguage(context);
    }
}

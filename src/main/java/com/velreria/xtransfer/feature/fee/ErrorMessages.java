/*
 * Maps server error codes to localized strings and turns a raw error value into display text.
 * buildErrorMessages builds a new map from string resources on each call, and getErrorMessage
 * calls it every time and then falls back in order: the mapped text, a network tip for empty
 * input, a no-support-bank prompt when the input contains PRE_ROUT_NO_CHANNEL_FAIL, or else the
 * input itself.
 */
package com.velreria.xtransfer.feature.fee;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.xtransfer.feature.R;

import java.util.HashMap;

public class ErrorMessages {
    // 服务端错误码到本地化提示文案的映射
    public static HashMap<String, String> buildErrorMessages(Context context) {
        // Holds 58 codes over 49 distinct string resources; every key occurs once, so no put
        // overwrites another and the put order has no effect.
        HashMap<String, String> map = new HashMap<>();
        // Each of these five codes has its own string resource.
        map.put("F0201", context.getResources().getString(R.string.xtransfer_kubao_F0201));
        map.put("F0202", context.getResources().getString(R.string.xtransfer_kubao_F0202));
        map.put("F0204", context.getResources().getString(R.string.xtransfer_kubao_F0204));
        map.put("F0205", context.getResources().getString(R.string.xtransfer_kubao_F0205));
        map.put("F0206", context.getResources().getString(R.string.xtransfer_kubao_F0206));

        // These eight codes share one combined resource and so show identical text.
        map.put("F0301", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0302", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0303", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0304", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0305", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0306", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0308", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));
        map.put("F0311", context.getResources().getString(R.string.xtransfer_kubao_F0301_F0311));

        // From here on each code has its own resource, apart from the shared F0706 to F0708 string
        // below.
        map.put("F0313", context.getResources().getString(R.string.xtransfer_kubao_F0313));
        map.put("F0318", context.getResources().getString(R.string.xtransfer_kubao_F0318));
        map.put("F0319", context.getResources().getString(R.string.xtransfer_kubao_F0319));
        map.put("F0320", context.getResources().getString(R.string.xtransfer_kubao_F0320));
        map.put("F0321", context.getResources().getString(R.string.xtransfer_kubao_F0321));
        map.put("F0322", context.getResources().getString(R.string.xtransfer_kubao_F0322));
        map.put("F0326", context.getResources().getString(R.string.xtransfer_kubao_F0326));
        map.put("F0324", context.getResources().getString(R.string.xtransfer_kubao_F0324));
        map.put("F0325", context.getResources().getString(R.string.xtransfer_kubao_F0325));
        map.put("F0330", context.getResources().getString(R.string.xtransfer_kubao_F0330));

        map.put("F0600", context.getResources().getString(R.string.xtransfer_kubao_F0600));
        map.put("F0610", context.getResources().getString(R.string.xtransfer_kubao_F0610));
        map.put("F0611", context.getResources().getString(R.string.xtransfer_kubao_F0611));
        map.put("F0612", context.getResources().getString(R.string.xtransfer_kubao_F0612));
        map.put("F0613", context.getResources().getString(R.string.xtransfer_kubao_F0613));
        map.put("F0605", context.getResources().getString(R.string.xtransfer_kubao_F0605));
        map.put("F0607", context.getResources().getString(R.string.xtransfer_kubao_F0607));
        map.put("F0608", context.getResources().getString(R.string.xtransfer_kubao_F0608));

        map.put("F0701", context.getResources().getString(R.string.xtransfer_kubao_F0701));
        map.put("F0702", context.getResources().getString(R.string.xtransfer_kubao_F0702));
        map.put("F0703", context.getResources().getString(R.string.xtransfer_kubao_F0703));
        map.put("F0704", context.getResources().getString(R.string.xtransfer_kubao_F0704));
        map.put("F0705", context.getResources().getString(R.string.xtransfer_kubao_F0705));
        map.put("F0706", context.getResources().getString(R.string.xtransfer_kubao_F0706_F0708));
        map.put("F0707", context.getResources().getString(R.string.xtransfer_kubao_F0706_F0708));
        map.put("F0708", context.getResources().getString(R.string.xtransfer_kubao_F0706_F0708));
        map.put("F0709", context.getResources().getString(R.string.xtransfer_kubao_F0709));
        map.put("F0710", context.getResources().getString(R.string.xtransfer_kubao_F0710));
        map.put("F0711", context.getResources().getString(R.string.xtransfer_kubao_F0711));
        map.put("F0712", context.getResources().getString(R.string.xtransfer_kubao_F0712));
        map.put("F0713", context.getResources().getString(R.string.xtransfer_kubao_F0713));
        map.put("F0714", context.getResources().getString(R.string.xtransfer_kubao_F0714));
        map.put("F0715", context.getResources().getString(R.string.xtransfer_kubao_F0715));
        map.put("F0716", context.getResources().getString(R.string.xtransfer_kubao_F0716));
        map.put("F0717", context.getResources().getString(R.string.xtransfer_kubao_F0717));
        map.put("F0718", context.getResources().getString(R.string.xtransfer_kubao_F0718));
        map.put("F0719", context.getResources().getString(R.string.xtransfer_kubao_F0719));
        map.put("F0720", context.getResources().getString(R.string.xtransfer_kubao_F0720));
        map.put("F0721", context.getResources().getString(R.string.xtransfer_kubao_F0721));
        map.put("F0726", context.getResources().getString(R.string.xtransfer_kubao_F0726));
        map.put("F0731", context.getResources().getString(R.string.xtransfer_kubao_F0731));
        map.put("F0727", context.getResources().getString(R.string.xtransfer_kubao_F0727));
        map.put("F0730", context.getResources().getString(R.string.xtransfer_kubao_F0730));
        // Keys are matched as whole strings, so this four-character code matches only an exact
        // F007 input, not a longer code that starts with it.
        map.put("F007", context.getResources().getString(R.string.xtransfer_kubao_F007));
        map.put("F9999", context.getResources().getString(R.string.xtransfer_kubao_F9999));
        return map;
    }

    public static String getErrorMessage(Context context, String errorMsg) {
        // The map and every resource lookup are rebuilt on each call; context must be non-null
        // since getResources is called on it.
        HashMap<String, String> errorMap = buildErrorMessages(context);
        // HashMap accepts a null key and returns null for it, so a null errorMsg reaches the
        // empty-input branch instead of throwing.
        String result = errorMap.get(errorMsg);
        // A mapped code wins over every fallback; a message that only contains a code somewhere
        // inside is not translated here.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Empty or null input is treated as a network failure and replaced by the network tip.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getResources().getString(R.string.base_error_network_tips);
        } else if (errorMsg.contains("PRE_ROUT_NO_CHANNEL_FAIL")) {
            errorMsg = context.getResources().getString(R.string.xtransfer_no_support_bank_pay_error_prompt);
        }
        return errorMsg;
    }

}

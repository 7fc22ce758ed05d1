/*
 * Turns the client configuration JSON into a tree of response objects and back. deserialize parses
 * the top-level object and keeps the raw input in jsonData. It hands each nested value as text to
 * a fresh Pop, Badge, Upgrade, Edu, XTList, Activities or PaymentSetting instance, and serialize
 * walks the same fields the other way. deserialize changes and returns this instance, and the
 * payment list is only appended to, so each instance should be parsed once.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App 配置信息
 */
public class AppConfigResponse extends JsonConverter<AppConfigResponse> {

    public String jsonData;
    public String countryCode;
    public String city;
    public Pop pop;
    public Badge badge;
    public Edu edu;
    public Upgrade upgrade;
    public XTList xtList;//内部转账
    public List<PaymentSetting> paymentSettingList = new ArrayList<>();//代付
    public boolean eduOn;
    public boolean isTransferFront;//是否使用前端转账
    public boolean isShowActivity;//内部转账活动开关
    public Activities activities;//活动状态


    @Override
    public AppConfigResponse deserialize(String jsonStr) throws Exception {
        // Empty text or the literal "null" yields null instead of an empty object, so callers must
        // check the result.
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        jsonData = jsonStr;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("countryCode"))
            countryCode = jsonObject.getString("countryCode");
        if (jsonObject.has("city"))
            city = jsonObject.getString("city");
        if (jsonObject.has("pop"))
            pop = new Pop().deserialize(jsonObject.getString("pop"));
        if (jsonObject.has("badge"))
            badge = new Badge().deserialize(jsonObject.getString("badge"));
        if (jsonObject.has("upgrade"))
            upgrade = new Upgrade().deserialize(jsonObject.getString("upgrade"));
        if (jsonObject.has("edu"))
            edu = new Edu().deserialize(jsonObject.getString("edu"));
        if (jsonObject.has("xtList"))
            xtList = new XTList().deserialize(jsonObject.getString("xtList"));
        if (jsonObject.has("paymentSettings")) {
            // getJSONArray throws if the key holds anything but an array, and that aborts the
            // whole parse.
            JSONArray paymentArray = jsonObject.getJSONArray("paymentSettings");
            for (int i = 0; i < paymentArray.length(); i++) {
                // Each element is passed on as its own JSON text. An element that is null yields a
                // null entry in the list.
                PaymentSetting paymentSetting = new PaymentSetting().deserialize(paymentArray.getString(i));
                paymentSettingList.add(paymentSetting);
            }
        }
        if (jsonObject.has("isTransferFront")) {
            // getBoolean accepts a boolean or the strings "true" and "false", and it throws on
            // anything else.
            isTransferFront = jsonObject.getBoolean("isTransferFront");
        }
        if (jsonObject.has("isShowActivity")) {
            isShowActivity = jsonObject.getBoolean("isShowActivity");
        }
        if (jsonObject.has("activities")) {
            activities = new Activities().deserialize(jsonObject.getString("activities"));
        }
        // A missing key leaves eduOn false.
        if (jsonObject.has("eduOn")) {
            eduOn = jsonObject.getBoolean("eduOn");
        }

        return this;
    }

    @Override
    public JSONObject serialize(AppConfigResponse in) throws Exception {
        // jsonData is not written, so deserialize(serialize(x)) loses it.
        JSONObject jsonObject = new JSONObject();
        // Null or empty strings are left out instead of being written as empty values.
        if (!TextUtils.isEmpty(in.countryCode))
            jsonObject.put("countryCode", in.countryCode);
        if (!TextUtils.isEmpty(in.city))
            jsonObject.put("city", in.city);
        if (in.pop != null)
            jsonObject.put("pop", in.pop.serialize(in.pop));
        if (in.badge != null)
            jsonObject.put("badge", in.badge.serialize(in.badge));
        if (in.upgrade != null)
            jsonObject.put("upgrade", in.upgrade.serialize(in.upgrade));
        if (in.edu != null)
            jsonObject.put("edu", in.edu.serialize(in.edu));
        if (in.xtList != null) {
            // XTList.serialize wraps its array under an "xtList" key. Unwrapping it here stores
            // the bare array that XTList.deserialize expects when the data is read back in.
            jsonObject.put("xtList", in.xtList.serialize(in.xtList).getJSONArray("xtList"));
        }
        if (in.paymentSettingList != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < in.paymentSettingList.size(); i++) {
                PaymentSetting paymentSetting = in.paymentSettingList.get(i);
                jsonArray.put(paymentSetting.serialize(paymentSetting));
            }
            jsonObject.put("paymentSettings", jsonArray);
        }
        // These three flags are always written, so false values appear explicitly, and a flag
        // missing from the input comes out as false.
        jsonObject.put("isTransferFront", in.isTransferFront);
        jsonObject.put("isShowActivity", in.isShowActivity);
        jsonObject.put("eduOn", in.eduOn);
        if (in.activities != null) {
            jsonObject.put("activities", in.activities.serialize(in.activities));
        }

        return jsonObject;
    }

}

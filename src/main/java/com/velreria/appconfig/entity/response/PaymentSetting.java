/*
 * Maps one payment setting, a base currency and a list of category strings, to and from JSON. The
 * two config responses create one instance per array element. deserialize returns this after
 * filling it, or returns null for empty or "null" text.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentSetting extends JsonConverter<PaymentSetting> {

    public String baseCurrency;
    public List<String> categoryList = new ArrayList<>();

    @Override
    public PaymentSetting deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("baseCurrency"))
            baseCurrency = jsonObject.getString("baseCurrency");
        // Categories are appended in array order to the list created with the instance, so a
        // second call on the same instance adds them again.
        if (jsonObject.has("categoryList")) {
            JSONArray cateArray = jsonObject.getJSONArray("categoryList");
            for (int i = 0; i < cateArray.length(); i ++) {
                categoryList.add(cateArray.getString(i));
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(PaymentSetting in) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(in.baseCurrency))
            jsonObject.put("baseCurrency", in.baseCurrency);
        // An empty list still writes an empty categoryList array. Only a null list leaves the key
        // out.
        if (in.categoryList != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < in.categoryList.size(); i ++) {
                jsonArray.put(in.categoryList.get(i));
            }
            jsonObject.put("categoryList", jsonArray);
        }
        return jsonObject;
    }
}

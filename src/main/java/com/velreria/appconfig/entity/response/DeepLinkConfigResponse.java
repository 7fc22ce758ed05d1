/*
 * Parses and rebuilds the deep link configuration, which carries only the internal transfer list
 * and the payment settings. It uses the same child types and the same null and empty-text rules as
 * the app configuration response. deserialize fills and returns this instance and keeps the raw
 * text in jsonData.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DeepLink 配置结果
 */
public class DeepLinkConfigResponse extends JsonConverter<DeepLinkConfigResponse> {

    public String jsonData;
    public XTList xtList;  // 内部转账
    public List<PaymentSetting> paymentSettingList = new ArrayList<>(); // 代付


    @Override
    public DeepLinkConfigResponse deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        jsonData = jsonStr;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("xtList"))
            xtList = new XTList().deserialize(jsonObject.getString("xtList"));
        if (jsonObject.has("paymentSettings")) {
            JSONArray payArray = jsonObject.getJSONArray("paymentSettings");
            for (int i = 0; i < payArray.length(); i ++) {
                // Entries are appended to the list created at construction, so a second
                // deserialize on the same instance duplicates them.
                PaymentSetting paymentSetting = new PaymentSetting().deserialize(payArray.getString(i));
                paymentSettingList.add(paymentSetting);
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(DeepLinkConfigResponse in) throws Exception {
        JSONObject jsonObject = new JSONObject();

        if (in.xtList != null)
            jsonObject.put("xtList", in.xtList.serialize(in.xtList).getJSONArray("xtList"));
        if (in.paymentSettingList != null) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < in.paymentSettingList.size(); i ++) {
                PaymentSetting paymentSetting = in.paymentSettingList.get(i);
                jsonArray.put(paymentSetting.serialize(paymentSetting));
            }
            // An empty list still writes an empty paymentSettings array. Only a null list leaves
            // the key out.
            jsonObject.put("paymentSettings", jsonArray);
        }

        return jsonObject;
    }

}

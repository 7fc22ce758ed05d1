/*
 * Holds an upgrade prompt parsed from JSON: nine string values and an integer enforce code, which
 * isForcedUpgrade reads. deserialize fills and returns this instance, or returns null for empty or
 * "null" text, leaving missing strings null and enforce at 0. serialize writes back only non-empty
 * strings but always writes enforce.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * App 版本升级实体
 */
public class Upgrade extends JsonConverter<Upgrade> {

    public String category;
    public int enforce;
    public String composing;
    public String txtVersion;
    public String btnOKText;
    public String way;
    public String title;
    public String id;
    public String version;
    public String text;

    /**
     * @return true:被强制升级
     */
    public boolean isForcedUpgrade() {
        // Only exactly 1 counts as forced. An enforce of 0, which is also the value when the key
        // is missing, or of 2 returns false.
        return 1 == enforce;
    }

    @Override
    public Upgrade deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;

        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("category"))
            category = jsonObject.getString("category");
        if (jsonObject.has("enforce"))
            enforce = jsonObject.getInt("enforce");
        if (jsonObject.has("composing"))
            composing = jsonObject.getString("composing");
        if (jsonObject.has("txtVersion"))
            txtVersion = jsonObject.getString("txtVersion");
        if (jsonObject.has("btnOKText"))
            btnOKText = jsonObject.getString("btnOKText");
        if (jsonObject.has("way"))
            way = jsonObject.getString("way");
        if (jsonObject.has("title"))
            title = jsonObject.getString("title");
        if (jsonObject.has("id"))
            id = jsonObject.getString("id");
        if (jsonObject.has("version"))
            version = jsonObject.getString("version");
        if (jsonObject.has("text"))
            text = jsonObject.getString("text");

        return this;
    }


    @Override
    public JSONObject serialize(Upgrade in) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(in.category))
            jsonObject.put("category", in.category);
        // Always written, so an unset code goes out as 0 and reads back as not forced.
        jsonObject.put("enforce", in.enforce);
        if (!TextUtils.isEmpty(in.composing))
            jsonObject.put("composing", in.composing);
        if (!TextUtils.isEmpty(in.txtVersion))
            jsonObject.put("txtVersion", in.txtVersion);
        if (!TextUtils.isEmpty(in.btnOKText))
            jsonObject.put("btnOKText", in.btnOKText);
        if (!TextUtils.isEmpty(in.way))
            jsonObject.put("way", in.way);
        if (!TextUtils.isEmpty(in.title))
            jsonObject.put("title", in.title);
        if (!TextUtils.isEmpty(in.id))
            jsonObject.put("id", in.id);
        if (!TextUtils.isEmpty(in.version))
            jsonObject.put("version", in.version);
        if (!TextUtils.isEmpty(in.text))
            jsonObject.put("text", in.text);

        return jsonObject;
    }

}

/*
 * Maps a popup description from JSON to fields and back. Most values are strings copied one to
 * one. imgRatio and showAd are primitives, and width and height come from a nested size object
 * instead of the top level. deserialize returns this after filling it, or returns null for empty
 * or "null" text, and it leaves missing keys at null, 0.0 or false.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Pop extends JsonConverter<Pop> {

    public String id;
    public double imgRatio;
    public boolean showAd;
    public String category;
    public String image;
    public String title;
    public String link;
    public String way;
    public String subTitle;
    public String text;
    public String btnOKText;
    public String btnColor;
    public String btnBackgroupColor;
    public String log;
    public String deadline; // 截止时间
    public double width;
    public double height;
    public String duration;

    @Override
    public Pop deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("id"))
            id = jsonObject.getString("id");
        if (jsonObject.has("imgRatio"))
            imgRatio = jsonObject.getDouble("imgRatio");
        if (jsonObject.has("category"))
            category = jsonObject.getString("category");
        if (jsonObject.has("image"))
            image = jsonObject.getString("image");
        if (jsonObject.has("title"))
            title = jsonObject.getString("title");
        if (jsonObject.has("subTitle"))
            subTitle = jsonObject.getString("subTitle");
        if (jsonObject.has("text"))
            text = jsonObject.getString("text");
        if (jsonObject.has("link"))
            link = jsonObject.getString("link");
        if (jsonObject.has("btnOKText"))
            btnOKText = jsonObject.getString("btnOKText");
        if (jsonObject.has("btnBackgroupColor"))
            btnBackgroupColor = jsonObject.getString("btnBackgroupColor");
        if (jsonObject.has("btnColor"))
            btnColor = jsonObject.getString("btnColor");
        if (jsonObject.has("showAd"))
            showAd = jsonObject.getBoolean("showAd");
        if (jsonObject.has("log"))
            log = jsonObject.getString("log");
        if (jsonObject.has("duration"))
            duration = jsonObject.getString("duration");
        // Size arrives nested, so "size": {"width": 320, "height": 180} sets width to 320.0 and
        // height to 180.0. A size object with only one of the keys leaves the other at 0.0.
        if (jsonObject.has("size")) {
            JSONObject sizeObject = jsonObject.getJSONObject("size");
            if (sizeObject != null) {
                if (sizeObject.has("width"))
                    width = sizeObject.getDouble("width");
                if (sizeObject.has("height"))
                    height = sizeObject.getDouble("height");
            }
        }
        if (jsonObject.has("way"))
            way = jsonObject.getString("way");
        if (jsonObject.has("deadline"))
            deadline = jsonObject.getString("deadline");

        return this;
    }
    @Override
    public JSONObject serialize(Pop in) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(in.id)) jsonObject.put("id", in.id);
        // imgRatio and showAd are always written, as 0.0 and false when they were never set.
        jsonObject.put("imgRatio", in.imgRatio);
        if (!TextUtils.isEmpty(in.category)) jsonObject.put("category", in.category);
        if (!TextUtils.isEmpty(in.image)) jsonObject.put("image", in.image);
        if (!TextUtils.isEmpty(in.title)) jsonObject.put("title", in.title);
        if (!TextUtils.isEmpty(in.subTitle)) jsonObject.put("subTitle", in.subTitle);
        if (!TextUtils.isEmpty(in.text)) jsonObject.put("text", in.text);
        if (!TextUtils.isEmpty(in.link)) jsonObject.put("link", in.link);
        if (!TextUtils.isEmpty(in.btnOKText)) jsonObject.put("btnOKText", in.btnOKText);
        // The key must match the one deserialize reads, or the colour is lost on a round trip.
        if (!TextUtils.isEmpty(in.btnBackgroupColor))
            jsonObject.put("btnBackgroupColor", in.btnBackgroupColor);
        if (!TextUtils.isEmpty(in.btnColor)) jsonObject.put("btnColor", in.btnColor);
        jsonObject.put("showAd", in.showAd);
        if (!TextUtils.isEmpty(in.log)) jsonObject.put("log", in.log);
        if (!TextUtils.isEmpty(in.duration)) jsonObject.put("duration", in.duration);
        // The size object is always written, with both values zero when input had no size, so a
        // round trip adds that key.
        JSONObject sizeObject = new JSONObject();
        sizeObject.put("width", in.width);
        sizeObject.put("height", in.height);
        jsonObject.put("size", sizeObject);
        if (!TextUtils.isEmpty(in.way))
            jsonObject.put("way", in.way);
        if (!TextUtils.isEmpty(in.deadline))
            jsonObject.put("deadline", in.deadline);

        return jsonObject;
    }

}

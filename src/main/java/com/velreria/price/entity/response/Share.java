/*
 * Holds the share text, limit note, link and logo read from JSON. deserialize fills this instance
 * and returns it, or returns null for empty or "null" text; OnePriceData stores the result and
 * exposes the fields through its own getters.
 */
package com.velreria.price.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Share extends JsonConverter<Share> {

    /**
     * 分享语
     */
    private String content;

    /**
     * 限制说明
     */
    private String limit;

    /**
     * 分享的链接地址
     */
    private String link;

    /**
     * 分享logo
     */
    private String logo;

    public String getContent() {
        return content;
    }

    public String getLimit() {
        return limit;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public JSONObject serialize(Share object) throws Exception {
        return null;
    }

    @Override
    public Share deserialize(String data) throws Exception {
        if (TextUtils.isEmpty(data) || TextUtils.equals("null", data)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(data);
        // All four keys are optional and an absent one stays null; OnePriceData's share getters
        // pass that null through, since their "" fallback applies only when the whole Share is
        // null.
        if (jsonObject.has("logo")) {
            setLogo(jsonObject.getString("logo"));
        }
        if (jsonObject.has("content")) {
            setContent(jsonObject.getString("content"));
        }
        if (jsonObject.has("link")) {
            setLink(jsonObject.getString("link"));
        }
        if (jsonObject.has("limit")) {
            setLimit(jsonObject.getString("limit"));
        }
        return this;
    }
}

/*
 * Parses a status-query response into five string fields: an id, a status, a global status, and
 * the sell and buy currencies.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 状态查询的返回信息
 */
public class OneStatus extends JsonConverter<OneStatus> {

    public String id;
    public String status;
    public String globalStatus;
    public String sellCur;
    public String buyCur;

    @Override
    public OneStatus deserialize(String jsonString) throws Exception {
        // Throws if the text is not a JSON object. A present key that holds a number or a boolean
        // is still stored, as its text, because getString converts it.
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("id")) {
            this.id = jsonObject.getString("id");
        }
        if (jsonObject.has("status")) {
            this.status = jsonObject.getString("status");
        }
        if (jsonObject.has("globalStatus")) {
            this.globalStatus = jsonObject.getString("globalStatus");
        }
        if (jsonObject.has("sellCur")) {
            this.sellCur = jsonObject.getString("sellCur");
        }
        if (jsonObject.has("buyCur")) {
            this.buyCur = jsonObject.getString("buyCur");
        }
        return this;
    }

    @Override
    public JSONObject serialize(OneStatus entity) throws Exception {
        return null;
    }
}

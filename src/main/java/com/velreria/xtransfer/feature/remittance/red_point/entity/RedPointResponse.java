/*
 * Holds the notification counts and fills them from a JSON object. Each key is optional, and a
 * missing key leaves its field unchanged, which is 0 on a new instance. deserialize changes and
 * returns this same object, so one instance serves as both the converter and the parsed result.
 */
package com.velreria.xtransfer.feature.remittance.red_point.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class RedPointResponse extends JsonConverter<RedPointResponse> {

    private int fastCount = 0;
    private int count = 0;
    private int aboardCount = 0;

    public int getAboardCount() {
        return aboardCount;
    }

    public int getCount() {
        return count;
    }


    public void setAboardCount(int aboardCount) {
        this.aboardCount = aboardCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public RedPointResponse deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // A value that getInt cannot read as an int makes it throw, and deserialize passes that
        // exception on.
        if(jsonObject.has("count")) {
            count = jsonObject.getInt("count");
        }

        // The JSON key names differ from the field names: etransferCount fills aboardCount, and
        // xtransferCount fills fastCount.
        if(jsonObject.has("etransferCount")) {
            aboardCount = jsonObject.getInt("etransferCount");
        }
        if(jsonObject.has("xtransferCount")) {
            fastCount = jsonObject.getInt("xtransferCount");
        }

        return this;
    }

    @Override
    public JSONObject serialize(RedPointResponse entity) throws Exception {
        return null;
    }
}

/*
 * Holds one transfer configuration entry and converts it to and from JSON through the
 * JsonConverter contract. The entry has a sell currency, a list of buy currencies, an index, a max
 * and min value, two channel lists and an optional Setting. deserialize fills the receiving
 * instance in place from a JSON string and returns it, while serialize builds a JSONObject from
 * the instance passed in. Both sides nest max and min under a maxMin object. When no Setting was
 * read, the three order accessors allow ordering and return empty error texts.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XTransfer extends JsonConverter<XTransfer> {

    public final static String CURFEX = "curfex";
    public final static String NORMAL = "normal";
    public final static String GEOPAY = "geopay";
    public final static String OBANK = "obank";
    public final static String EASYEURO = "easyeuro";
    public final static String EASYPAY = "easypay";
    public final static String SHADOWPAY = "shadowpay";
    public final static String OMIPAY = "omipay";
    public final static String SGPAY = "sgpay";

    public String sellCur;
    /**
     * The lists start empty rather than null, so deserialize can append to them directly and
     * serialize emits all three arrays unless a caller sets a list to null.
     */
    public List<String> buyCurList = new ArrayList<>();
    public int index;
    public double max;
    public double min;
    public List<String> channels = new ArrayList<>();
    public List<String> outChannels = new ArrayList<>();
    public Setting setting;

    /**
     * A missing Setting means no restriction, so this returns true; otherwise the Setting's own
     * flag decides.
     */
    public boolean canOrder() {
        return setting == null ? true : setting.canOrder;
    }

    public String notCanOrderErrorTitle() {
        return setting == null ? "" : setting.title;
    }

    public String notCanOrderErrorContent() {
        return setting == null ? "" : setting.text;
    }

    @Override
    public XTransfer deserialize(String data) throws Exception {
        // Empty input or the literal text null yields null instead of an instance, so callers must
        // null-check the result.
        if (TextUtils.isEmpty(data) || TextUtils.equals("null", data)) {
            return null;
        }
        JSONObject json = new JSONObject(data);

        // Every key is optional, and an absent key leaves its field as it was, which for a fresh
        // instance is null, 0 or an empty list.
        if (json.has("sellCur")) {
            this.sellCur = json.getString("sellCur");
        }

        // Elements are appended to the existing list, so deserializing twice into the same
        // instance accumulates entries.
        if (json.has("buyCurList")) {
            JSONArray array = json.getJSONArray("buyCurList");
            for (int i = 0; i < array.length(); i++) {
                this.buyCurList.add(array.getString(i));
            }
        }

        if (json.has("index")) {
            this.index = json.getInt("index");
        }

        if (json.has("maxMin")) {
            JSONObject maxMin = json.getJSONObject("maxMin");
            if (maxMin.has("max")) {
                this.max = maxMin.getInt("max");
            }
            if (maxMin.has("min")) {
                this.min = maxMin.getInt("min");
            }
        }

        if (json.has("channels")) {
            JSONArray array = json.getJSONArray("channels");
            for (int i = 0; i < array.length(); i++) {
                this.channels.add(array.getString(i));
            }
        }

        if (json.has("outChannels")) {
            JSONArray array = json.getJSONArray("outChannels");
            for (int i = 0; i < array.length(); i++) {
                this.outChannels.add(array.getString(i));
            }
        }

        if (json.has("setting")) {
            Setting setting = new Setting();
            // The nested value is passed to Setting.deserialize as JSON text, and whatever that
            // returns, including null, replaces the current setting.
            this.setting = setting.deserialize(json.getString("setting"));
        }

        return this;
    }

    @Override
    public JSONObject serialize(XTransfer transfer) throws Exception {
        JSONObject json = new JSONObject();

        // sellCur is left out when null or empty, unlike index and maxMin, which are always
        // written.
        if(!TextUtils.isEmpty(transfer.sellCur)) {
            json.put("sellCur", transfer.sellCur);
        }

        if (transfer.buyCurList != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < transfer.buyCurList.size(); i++) {
                array.put(transfer.buyCurList.get(i));
            }
            json.put("buyCurList", array);
        }

        json.put("index", transfer.index);

        // max and min go inside a nested maxMin object, which is the shape deserialize reads back.
        JSONObject maxMin = new JSONObject();
        maxMin.put("max", transfer.max);
        maxMin.put("min", transfer.min);
        json.put("maxMin", maxMin);

        if (transfer.channels != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < transfer.channels.size(); i++) {
                array.put(transfer.channels.get(i));
            }
            json.put("channels", array);
        }

        if (transfer.outChannels != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < transfer.outChannels.size(); i++) {
                array.put(transfer.outChannels.get(i));
            }
            json.put("outChannels", array);
        }

        if (transfer.setting != null) {
            // The Setting is serialized through its own converter and stored as a nested object.
            json.put("setting", transfer.setting.serialize(transfer.setting));
        }

        return json;
    }
}

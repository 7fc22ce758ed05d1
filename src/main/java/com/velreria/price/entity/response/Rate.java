/*
 * Holds one exchange-rate entry: a pair name, its price kept as a string, a symbol, a timestamp
 * and an optional tag, actName and type. deserialize fills this instance from JSON text and
 * returns it, and priceStrToNumber turns the stored price into a double for OnePriceData.getRate.
 */
package com.velreria.price.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Rate extends JsonConverter<Rate> {

    public static final String TYPE_DYNAMIC = "dynamic";

    public static final String TYPE_FIXED = "fixed";

    private String tag;

    private String actName;

    /**
     * 货币对
     */
    private String name;

    /**
     * 货币对汇率字符串
     */
    private String price;

    /**
     * 货币符号
     */
    private String symbol;

    /**
     * 时间戳
     */
    private String ts;

    /**
     * 类型
     */
    private String type;

    public Rate() {

    }

    public String getActName() {
        return actName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTag() {
        return tag;
    }

    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public double priceStrToNumber() {
        // "6.45" gives 6.45; a null price throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(getPrice());
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public JSONObject serialize(Rate object) throws Exception {
        return null;
    }

    @Override
    public Rate deserialize(String data) throws Exception {
        // Empty text or "null" yields null rather than a Rate.
        if (TextUtils.isEmpty(data) || TextUtils.equals("null", data)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(data);
        // name, symbol, price and ts are required: getString throws JSONException if any is
        // missing, so one incomplete entry fails a whole PriceData parse.
        setName(jsonObject.getString("name"));
        setSymbol(jsonObject.getString("symbol"));
        setPrice(jsonObject.getString("price"));
        setTs(jsonObject.getString("ts"));
        // The remaining three keys are optional and stay null when absent.
        if (jsonObject.has("tag")) {
            setTag(jsonObject.getString("tag"));
        }
        if (jsonObject.has("actName")) {
            setActName(jsonObject.getString("actName"));
        }
        if (jsonObject.has("type")) {
            setType(jsonObject.getString("type"));
        }
        return this;
    }
}

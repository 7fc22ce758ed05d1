/*
 * Holds one fee entry parsed from JSON: a mode, a pay symbol, a ratio, a fixed amount, a tag and a
 * free flag. deserialize fills the fields of the instance it is called on and returns that same
 * instance, so callers write new Fee().deserialize(text); OnePriceData and PriceData build their
 * fees this way.
 */
package com.velreria.price.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Fee extends JsonConverter<Fee> {
    private String mode;

    private String paySymbol;

    private double ratio;

    private double fixed;

    private String tag;

    private boolean free;

    public Fee() {
    }

    public double getFixed() {
        return fixed;
    }

    public String getMode() {
        return mode;
    }

    public String getPaySymbol() {
        return paySymbol;
    }

    public double getRatio() {
        return ratio;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFree() {
        return free;
    }

    public void setFixed(double fixed) {
        this.fixed = fixed;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPaySymbol(String paySymbol) {
        this.paySymbol = paySymbol;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public JSONObject serialize(Fee object) throws Exception {
        return null;
    }

    @Override
    public Fee deserialize(String data) throws Exception {
        // Empty text or the literal "null" (what a nested JSON null becomes when read with
        // getString) yields null instead of a Fee, so callers must expect a null result.
        if (TextUtils.isEmpty(data) || TextUtils.equals("null", data)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(data);
        // Every key is optional; an absent key leaves its field at the default (null, 0 or false).
        // A present but non-numeric ratio or fixed makes getDouble throw out of this method.
        if (jsonObject.has("mode")) {
            setMode(jsonObject.getString("mode"));
        }
        if (jsonObject.has("paySymbol")) {
            setPaySymbol(jsonObject.getString("paySymbol"));
        }
        if (jsonObject.has("ratio")) {
            setRatio(jsonObject.getDouble("ratio"));
        }
        if (jsonObject.has("fixed")) {
            setFixed(jsonObject.getDouble("fixed"));
        }
        if (jsonObject.has("tag")) {
            setTag(jsonObject.getString("tag"));
        }
        if (jsonObject.has("free")) {
            setFree(jsonObject.getBoolean("free"));
        }
        return this;
    }

}

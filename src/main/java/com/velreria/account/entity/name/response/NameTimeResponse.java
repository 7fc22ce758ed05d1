/*
 * Parses the reply about when the nickname can next be changed. On status "1" it reads time as a
 * count of seconds and rounds it up to whole days.
 */
package com.velreria.account.entity.name.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * nickName modify time
 */
@Deprecated
public class NameTimeResponse extends JsonConverter<NameTimeResponse> {

    /**
     * is get time succeed
     */
    private boolean isSucceed;

    /**
     * how many days user must wait to modify NickName
     */
    private int day;

    public int getDay() {
        return day;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    @Override
    public NameTimeResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        String msg = jsonObject.getString("status");
        isSucceed = TextUtils.equals(msg, "1");

        if (isSucceed) {
            // time is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException and a missing key throws JSONException.
            int seconds = Integer.valueOf(jsonObject.getString("time"));
            // Zero or negative seconds leave day at its previous value, 0 on a new instance.
            if (seconds > 0) {
                // Rounds up: 86400 seconds gives 1 day, 90000 gives ceil(1.04) = 2, and a single
                // second gives 1. Dividing in double keeps the fraction for ceil.
                day = (int) Math.ceil(seconds / (double) (24 * 60 * 60));
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(NameTimeResponse params) throws Exception {
        return null;
    }
}

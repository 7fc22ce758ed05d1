/*
 * Parses the KYC check response and turns the kycStatus string into yes/no checks for callers.
 * kycStatus starts as an empty string, so when the key is missing every status check returns false
 * instead of comparing against null.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * KYC返回信息
 */
public class Kyc extends JsonConverter<Kyc> {

    public String kycStatus = "";
    public int orderCount;
    public boolean verify;
    public boolean exist;
    public String errMsg;
    public String redirectUrl;
    public String updateWay;

    public Kyc() {
    }

    public boolean isRejected() {
        return TextUtils.equals(kycStatus, "rejected");
    }

    public boolean isFailed() {
        // A "failed" status counts only when orderCount is 0. For example, kycStatus "failed" with
        // orderCount 2 makes isFailed() false, and none of the other status checks is true either.
        return (TextUtils.equals(kycStatus, "failed") && orderCount == 0);
    }

    public boolean isPassed() {
        return TextUtils.equals(kycStatus, "passed");
    }

    public boolean isProcessing() {
        return TextUtils.equals(kycStatus, "processing");
    }

    public boolean isExist() {
        return exist;
    }

    @Override
    public Kyc deserialize(String jsonString) throws Exception {
        // Each key is copied only when it is present, so reusing an instance keeps values from an
        // earlier parse for any key the new JSON lacks.
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("verify")) {
            this.verify = jsonObject.getBoolean("verify");
        }
        if (jsonObject.has("exist")) {
            this.exist = jsonObject.getBoolean("exist");
        }
        if (jsonObject.has("kycStatus")) {
            this.kycStatus = jsonObject.getString("kycStatus");
        }
        if (jsonObject.has("orderCount")) {
            this.orderCount = jsonObject.getInt("orderCount");
        }
        if (jsonObject.has("errMsg")) {
            this.errMsg = jsonObject.getString("errMsg");
        }
        if (jsonObject.has("updateWay")) {
            this.updateWay = jsonObject.getString("updateWay");
        }
        if (jsonObject.has("redirectUrl")) {
            this.redirectUrl = jsonObject.getString("redirectUrl");
        }
        return this;
    }

    @Override
    public JSONObject serialize(Kyc entity) throws Exception {
        return null;
    }
}

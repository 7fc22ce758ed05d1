/*
 * Holds a visa's expiry date, document number and front image reference. deserialize copies each
 * of the three keys that is present into this instance and returns it; KycInfo uses it for its
 * "visa" part.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Visa extends JsonConverter<Visa> {
    String expireDate;
    String certNo;
    String front;

    public Visa() {
    }

    public String getCertNo() {
        return certNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFront() {
        return front;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public Visa(String expireDate, String certNo, String front) {
        this.expireDate = expireDate;
        this.certNo = certNo;
        this.front = front;
    }

    @Override
    public JSONObject serialize(Visa object) throws Exception {
        return null;
    }

    /**
     * Keys match the field names, so {"certNo":"X1"} sets only certNo and leaves expireDate and
     * front unchanged (null on a new instance). Malformed text raises JSONException.
     */
    @Override
    public Visa deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("expireDate")) {
            this.setExpireDate(object.getString("expireDate"));
        }
        if (object.has("certNo")) {
            this.setCertNo(object.getString("certNo"));
        }
        if (object.has("front")) {
            this.setFront(object.getString("front"));
        }
        return this;
    }
}

/*
 * Parses the result of a KYC upload into a success flag, an optional action string and an optional
 * kycTime number. Success means the status is "1".
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class KycResponse extends JsonConverter<KycResponse> {

    /**
     * Named action values. deserialize stores whatever action string arrives and does not check it
     * against these.
     */
    public static final String NONE = "None";
    public static final String NEED_ADD_BANK = "NeedAddBank";
    public static final String NEED_ADD_KYC_IMAGE = "NeedAddKycImage";

    private boolean isUploadSuccess;
    private String action;
    private int kycTime;

    public String getAction() {
        return action;
    }

    public int getKycTime() {
        return kycTime;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setKycTime(int kycTime) {
        this.kycTime = kycTime;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    @Override
    public KycResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        // Status is required. getString throws a JSONException when the key is absent, so
        // deserialize fails instead of reporting false.
        isUploadSuccess = TextUtils.equals(jsonObject.getString("status"), "1");
        if (jsonObject.has("action")) {
            setAction(jsonObject.getString("action"));
        }
        // getInt also accepts a numeric string; for example, "30" gives 30. Without the key,
        // kycTime stays at 0.
        if (jsonObject.has("kycTime")) {
            setKycTime(jsonObject.getInt("kycTime"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(KycResponse kycResponse) throws Exception {
        return null;
    }
}

/*
 * Keeps the KycInfo found under the kyc key of a reply and offers accessors that tolerate its
 * absence.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycInfo;

import org.json.JSONObject;

public class GetKycResponse extends JsonConverter<GetKycResponse> {
    private KycInfo kycInfo;

    public String getComplex() {
        // With no kyc block these getters return "" rather than null, so callers can compare the
        // result without a null check.
        return kycInfo == null ? "" : kycInfo.getComplex();
    }

    public String getFront() {
        return kycInfo == null ? "" : kycInfo.getFront();
    }

    public KycInfo getKycInfo() {
        return kycInfo;
    }

    public String getReverse() {
        return kycInfo == null ? "" : kycInfo.getReverse();
    }

    public boolean isNeedPhoto() {
        // A photo is needed when there is no kyc block, or when its front is null or empty.
        // Reverse and complex are not checked.
        return kycInfo == null ? true : TextUtils.isEmpty(kycInfo.getFront());
    }

    @Override
    public GetKycResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("kyc")) {
            // getString hands the nested kyc value over as text, which KycInfo.deserialize parses
            // again. A reply without kyc leaves kycInfo null.
            kycInfo = new KycInfo().deserialize(jsonObject.getString("kyc"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(GetKycResponse getKycResponse) throws Exception {
        return null;
    }
}

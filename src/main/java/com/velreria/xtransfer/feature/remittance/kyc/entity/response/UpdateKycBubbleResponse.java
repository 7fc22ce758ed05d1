/*
 * Checks only that a reply parses as JSON and carries a status key. Nothing is stored, and
 * deserialize returns this unchanged.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class UpdateKycBubbleResponse extends JsonConverter<UpdateKycBubbleResponse> {
    @Override
    public UpdateKycBubbleResponse deserialize(String s) throws Exception {
        // Text that is not a JSON object throws here, before the status lookup.
        JSONObject jsonObject = new JSONObject(s);
        // fails when the response has no "status"
        jsonObject.getString("status");
        return this;
    }

    @Override
    public JSONObject serialize(UpdateKycBubbleResponse updateKycBubbleResponse) throws Exception {
        return null;
    }
}

/*
 * Reads a cancel result: the cancellation counts as a success only when the reply's status, read
 * as text, equals "1".
 */
package com.velreria.xtransfer.feature.remittance.order.entity.cancel_transfer;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class CancelTransferResponse extends JsonConverter<CancelTransferResponse> {

    private boolean isSuccess;

    @Override
    public CancelTransferResponse deserialize(String response) throws Exception {

        JSONObject object = new JSONObject(response);
        // getString throws when status is absent, so deserialize fails instead of reporting false.
        // A numeric 1 also matches, because it is read as the text "1".
        isSuccess = TextUtils.equals(object.getString("status"), "1");

        return this;
    }

    @Override
    public JSONObject serialize(CancelTransferResponse data) throws Exception {
        return null;
    }
}

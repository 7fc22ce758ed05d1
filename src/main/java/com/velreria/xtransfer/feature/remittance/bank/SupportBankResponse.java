/*
 * Parses the support-bank reply into a SupportBank, which getSupportBank returns once deserialize
 * has run.
 */
package com.velreria.xtransfer.feature.remittance.bank;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads {"status", "data": {"supportAll", "supportBank": [bank codes]}}; without data the support
 * bank stays null.
 */
public class SupportBankResponse extends JsonConverter<SupportBankResponse> {

    private SupportBank supportBank;

    public SupportBank getSupportBank() {
        return supportBank;
    }

    @Override
    public SupportBankResponse deserialize(String jsonString) throws Exception {
        JSONObject object = new JSONObject(jsonString);
        // status is never read here; only the data object is used.
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            supportBank = new SupportBank();
            // optBoolean gives false when supportAll is missing, so the channel is then limited to
            // the listed banks.
            supportBank.setSupportAll(data.optBoolean("supportAll"));
            JSONArray banks = data.optJSONArray("supportBank");
            // The null check sits in the loop condition, so a missing supportBank array skips the
            // loop and leaves the list empty.
            for (int i = 0; banks != null && i < banks.length(); i++) {
                supportBank.getSupportBank().add(banks.getString(i));
            }
        }
        return this;
    }

    @Override
    public JSONObject serialize(SupportBankResponse object) throws Exception {
        return null;
    }
}

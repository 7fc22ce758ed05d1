/*
 * Turns the raw response text into a CustomService. deserialize parses the JSON and, if a "data"
 * object exists, passes its text to a new CustomService and stores it. It then returns this same
 * instance.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.xtransfer.feature.remittance.custom_service.CustomService;

import org.json.JSONObject;

public class CustomServiceResponse extends JsonConverter<CustomServiceResponse> {
    private CustomService customService;

    public CustomService getCustomService() {
        return customService;
    }

    public void setCustomService(CustomService customService) {
        this.customService = customService;
    }

    @Override
    public CustomServiceResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        // Without "data", customService is left unset, so getCustomService returns null on a fresh
        // instance.
        if (jsonObject.has("data")) {
            JSONObject obj = jsonObject.getJSONObject("data");
            CustomService customService = new CustomService();
            customService.deserialize(obj.toString());
            setCustomService(customService);
        }
        return this;
    }

    @Override
    public JSONObject serialize(CustomServiceResponse obj) throws Exception {
        return null;
    }
}

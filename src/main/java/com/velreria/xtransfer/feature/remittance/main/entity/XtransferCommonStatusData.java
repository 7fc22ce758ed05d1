/*
 * Holds a status popup read from one JSON object: a title, labels and URLs for an ok and a cancel
 * button, a visibility flag for each button, and the mpass and popup flags.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * The popup that a paused transfer shows: its texts, which buttons are visible, and the URL each
 * button opens (mpass URLs go back to the page, others open in the in-app web page).
 */
public class XtransferCommonStatusData extends JsonConverter<XtransferCommonStatusData> {
    public String title;
    public String okText;
    public String cancelText;
    public String okUrl;
    public String cancelUrl;
    public boolean mpass;
    public boolean popup;
    public boolean okVisible;
    public boolean cancelVisible;

    @Override
    public XtransferCommonStatusData deserialize(String jsonString) throws Exception {
        // deserialize fills this same instance and returns it, so parsing twice overwrites the
        // fields; the JSONObject constructor throws on text that is not a JSON object, while each
        // absent key gives empty text or false instead of failing.
        JSONObject jsonObject = new JSONObject(jsonString);
        title = jsonObject.optString("title");
        okText = jsonObject.optString("okText");
        cancelText = jsonObject.optString("cancelText");
        okUrl = jsonObject.optString("okUrl");
        cancelUrl = jsonObject.optString("cancelUrl");
        mpass = jsonObject.optBoolean("mpass");
        popup = jsonObject.optBoolean("popup");
        okVisible = jsonObject.optBoolean("okVisible");
        cancelVisible = jsonObject.optBoolean("cancelVisible");
        return this;
    }

    @Override
    public JSONObject serialize(XtransferCommonStatusData entity) throws Exception {
        return null;
    }
}

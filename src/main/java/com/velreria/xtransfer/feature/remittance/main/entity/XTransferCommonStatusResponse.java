/*
 * Parses a generic status reply holding a status code, a message, a url and optional nested data,
 * and offers checks on the status code.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * 通用状态返回信息。
 */
public class XTransferCommonStatusResponse extends JsonConverter<XTransferCommonStatusResponse> {
    public String status;
    public String message;
    public String url;
    public XtransferCommonStatusData data;

    public XTransferCommonStatusResponse() {
    }

    public boolean isNormalStatus() {
        // status is stored as text, so a JSON 1 and a JSON "1" both pass. A missing status leaves
        // the field null, and both checks then return false.
        return TextUtils.equals(status, "1");
    }

    public boolean isPauseExplorerStatus() {
        return TextUtils.equals(status, "-99");
    }

    @Override
    public XTransferCommonStatusResponse deserialize(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("status")) {
            this.status = jsonObject.getString("status");
        }
        if (jsonObject.has("message")) {
            this.message = jsonObject.getString("message");
        }
        // An empty-string data value is skipped and leaves data null. Otherwise the nested JSON
        // text is handed to XtransferCommonStatusData to parse.
        if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
            this.data = new XtransferCommonStatusData().deserialize(jsonObject.getString("data"));
        }
        if (jsonObject.has("url")) {
            this.url = jsonObject.getString("url");
        }

        return this;
    }

    @Override
    public JSONObject serialize(XTransferCommonStatusResponse entity) throws Exception {
        return null;
    }
}

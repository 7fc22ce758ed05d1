/*
 * Parses a token response body into this same object and exposes the token as received or passed
 * through DesUtil.decrypt. The private flag is fixed at construction and decides whether
 * deserialize also reads the numeric "e" field into time.
 */
package com.velreria.qiniu.entity.response;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.util.DesUtil;

import org.json.JSONObject;

public class QiniuTokenResponse extends JsonConverter<QiniuTokenResponse> {

    private String uptoken;
    private long   time;
    private boolean isPrivate;

    public QiniuTokenResponse(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getDecryptUptoken() {
        return DesUtil.decrypt(getUptoken());
    }

    public long getTime() {
        return time;
    }

    public String getUptoken() {
        return uptoken;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    @Override
    public QiniuTokenResponse deserialize(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        setUptoken(json.getString("uptoken"));
        if (isPrivate) {
            setTime(json.getLong("e"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(QiniuTokenResponse data) throws Exception {
        return null;
    }
}

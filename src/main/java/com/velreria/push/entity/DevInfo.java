/*
 * Holds a device's registration details as eight string fields and turns them into a JSON object
 * for sending. Callers fill the fields through the setters, then call serialize, which reads each
 * value back through the getters of the instance it is given and writes it under a key spelled
 * like the field name.
 */
package com.velreria.push.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class DevInfo extends JsonConverter<DevInfo> {

    /**
     * Plain mutable fields with no defaults, so any field that is never set stays null.
     */
    private String account;
    private String deviceid;
    private String deviceos;
    private String devicecountry;
    private String devicelang;
    private String appid;
    private String token;
    private String appenv;

    public String getAccount() {
        return account;
    }

    public String getAppenv() {
        return appenv;
    }

    public String getAppid() {
        return appid;
    }

    public String getDevicecountry() {
        return devicecountry;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicelang() {
        return devicelang;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppenv(String appenv) {
        this.appenv = appenv;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDevicecountry(String devicecountry) {
        this.devicecountry = devicecountry;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicelang(String devicelang) {
        this.devicelang = devicelang;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads from the argument, not from this, so devInfo.serialize(other) encodes other. With
     * org.json a null value removes the key, so an unset field such as token is left out of the
     * result rather than written as null.
     */
    @Override
    public JSONObject serialize(DevInfo devInfo) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", devInfo.getAccount());
        jsonObject.put("deviceid", devInfo.getDeviceid());
        jsonObject.put("deviceos", devInfo.getDeviceos());
        jsonObject.put("devicecountry", devInfo.getDevicecountry());
        jsonObject.put("devicelang", devInfo.getDevicelang());
        jsonObject.put("appid", devInfo.getAppid());
        jsonObject.put("token", devInfo.getToken());
        jsonObject.put("appenv", devInfo.getAppenv());
        return jsonObject;
    }

    @Override
    public DevInfo deserialize(String data) throws Exception {
        return null;
    }
}

/*
 * Parses a user JSON object into public fields. deserialize builds a Platform for each entry of
 * platformInfos, stores the untouched input in userData and returns this. serialize returns null.
 */
package com.velreria.account.entity.login;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class User extends JsonConverter<User> {

    /**
     * Starts as "" and holds the exact input string after deserialize, so callers can re-parse
     * fields this class skips.
     */
    public String userData = "";
    public String userId;
    public String name;
    public String avatar;
    public ArrayList<Platform> platformInfos = new ArrayList<>();
    /**
     * Never read by deserialize, so it stays false unless set directly.
     */
    public boolean registered;

    @Override

    public User deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);

        if (jsonObject.has("userId")) {
            userId = jsonObject.getString("userId");
        }
        if (jsonObject.has("name")) {
            name = jsonObject.getString("name");
        }
        if (jsonObject.has("avatar")) {
            avatar = jsonObject.getString("avatar");
        }
        if (jsonObject.has("platformInfos")) {
            JSONArray array = jsonObject.getJSONArray("platformInfos");
            for (int i = 0; i < array.length(); i++) {
                Platform platform = new Platform();
                // Each array element is fetched as JSON text for Platform.deserialize.
                // platformInfos is appended to, not cleared, on repeated calls.
                platform = platform.deserialize(array.getString(i));
                platformInfos.add(platform);
            }
        }

        userData = s;
        return this;
    }

    @Override
    public JSONObject serialize(User user) throws Exception {
        return null;
    }
}

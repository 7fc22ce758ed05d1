/*
 * Persists analytics data in the "com.zt.cache" SharedPreferences file. A JSON array of generated
 * keys is kept under "com.zt.cache.key", and each of those keys can hold a JSON list of maps
 * written by saveObject and read back by getDataList. Device-posted, app-version and app-setting
 * values sit in the same file. All JSON goes through one lenient Gson instance. Every write is
 * committed synchronously, and a parse failure is reported as an SDK event and then treated as an
 * empty list.
 */
package com.velreria.ztanalysis;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public class ZTCacheData {
    private Context context;
    private Gson gson;

    public ZTCacheData(Context context) {
        this.context = context;
        // Lenient mode lets Gson read slightly malformed JSON instead of throwing.
        gson = new GsonBuilder().setLenient().create();
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        // commit writes to disk synchronously before returning; its boolean result is ignored.
        editor.commit();
    }

    private void addKey(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        // The whole key list is read, appended to and re-serialized on each call; ArrayList.add
        // does not reject duplicates.
        ArrayList<String> keys = getKeys();
        keys.add(key);
        editor.putString("com.zt.cache.key", gson.toJson(keys));
        commitEditor(editor);
    }

    public void removeKey(String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        // The entry and its key-list membership change in one editor, so a single commit applies
        // both; ArrayList.remove(Object) drops only the first match.
        editor.remove(key);
        ArrayList<String> keys = getKeys();
        keys.remove(key);
        editor.putString("com.zt.cache.key", gson.toJson(keys));
        commitEditor(editor);
    }

    public ArrayList<String> getKeys() {
        SharedPreferences sp = context.getSharedPreferences("com.zt.cache", 0);
        String keyString = sp.getString("com.zt.cache.key", "").trim();
        // A missing key defaults to "", so both "never written" and whitespace-only values yield a
        // new empty list.
        if (keyString.length() == 0) {
            return new ArrayList<>();
        }
        try {
            ArrayList<String> keyList = gson.fromJson(keyString, new TypeToken<ArrayList<String>>() {
            }.getType());
            return keyList;
        } catch (Exception e) {
            e.printStackTrace();
            // The unparsable text is sent as the event value and then an empty list is returned;
            // the stored string itself is left in place.
            ZTAnalysisSDK.event("error_key", keyString);
            return new ArrayList<>();
        }
    }

    public String generateKey() {
        // A random UUID string, 36 characters with hyphens, registered in the key list before it
        // is returned.
        String key = UUID.randomUUID().toString();
        addKey(key);
        return key;
    }

    public void markDevicePosted() {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        // No method in this class resets this flag to false once it is set.
        editor.putBoolean("com.zt.cache.post.device", true);
        commitEditor(editor);
    }

    public boolean isDevicePosted() {
        return context.getSharedPreferences("com.zt.cache", 0).getBoolean("com.zt.cache.post.device", false);
    }

    /***
     * 将对象转为JSON后按key保存
     */
    public void saveObject(Object uploads, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        // Overwrites whatever is stored under key; the key is not required to come from
        // generateKey.
        editor.putString(key, gson.toJson(uploads));
        commitEditor(editor);
    }

    public ArrayList<LinkedHashMap<String, Object>> getDataList(String key) {
        SharedPreferences sp = context.getSharedPreferences("com.zt.cache", 0);
        final String uploadString = sp.getString(key, "").trim();
        if (uploadString.length() == 0) {
            return new ArrayList<>();
        }
        try {
            ArrayList<LinkedHashMap<String, Object>> uploadsList = gson.fromJson(uploadString, new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {
            }.getType());
            return uploadsList;
        } catch (Exception e) {
            e.printStackTrace();
            // Same recovery as getKeys: report the raw string, return an empty list, keep the
            // stored value.
            ZTAnalysisSDK.event("error_data", uploadString);
            return new ArrayList<>();
        }
    }

    public String getAppVersion() {
        SharedPreferences sp = context.getSharedPreferences("com.zt.cache", 0);
        // Returns "" until setAppVersion has been called.
        return sp.getString("com.zt.cache.app.version", "");
    }

    public void setAppVersion(String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        editor.putString("com.zt.cache.app.version", version);
        commitEditor(editor);
    }

    public String toJson(Object uploads) {
        // Uses the same Gson instance as saveObject, so the output matches the stored format.
        return gson.toJson(uploads);
    }


    /**
     * 用户是否有过设置偏好操作记录
     */
    public void setAppSetting(boolean isSet) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zt.cache", 0).edit();
        editor.putBoolean("com.zt.cache.app.setting", isSet);
        commitEditor(editor);
    }

    public boolean isAppSetting() {
        // Defaults to true when never written, unlike isDevicePosted, which defaults to false.
        return context.getSharedPreferences("com.zt.cache", 0).getBoolean("com.zt.cache.app.setting", true);
    }
}

/*
 * Collects analytics items such as app opens, language changes, page durations, events, locations
 * and network type as small ordered maps. Each item is either posted at once or added to a batch
 * saved on the device for later upload. The class is a singleton, and init must run before any
 * other call, because it creates the handler, request queue, cache store and the common fields
 * every payload carries. Every upload nests its items under "items" beside those common fields,
 * turns them into JSON through the cache store, encrypts with DesEncryptor, gzips with
 * GzipCompressor and posts on one Volley queue. Sending is allowed only while the cached "opened"
 * setting from the settings endpoint is true.
 */
package com.velreria.ztanalysis;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisReporter {

    private static final String KEY_VS = "vs";
    private static final String KEY_APP_LAN = "app_lan";
    private static final String KEY_UID = "uid";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_TZ = "tz";
    private static final String KEY_OS_LAN = "os_lan";
    private static final String KEY_CC = "cc";
    private static final String KEY_TIME = "t";
    private static final String KEY_DC = "dc";
    private static final String KEY_NETWORK_TYPE = "nt";
    private static final String KEY_PAGE_VIEW = "pv";
    private static final String KEY_LATITUDE = "lat";
    private static final String KEY_LONGTITUDE = "lng";
    private static final String KEY_LOCATION = "ltg";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_SUBCHANNEL = "subchannel";
    private static final String KEY_SD = "sd";
    private static final String KEY_ED = "ed";

    /**
     * Keys of batches already in the store when init ran. uploadPending always takes the last one
     * and removes it only after a successful post.
     */
    private ArrayList<String> cacheKeys;
    private String uploadUrl = "";
    /**
     * Items cached in this session. After each addition the whole list is saved again under
     * storeKey, so the stored batch always holds every item so far.
     */
    private ArrayList<LinkedHashMap<String, Object>> pendingItems = new ArrayList<>();
    /**
     * Set only by uploadPending just before a batch post, and cleared on response, on error or on
     * an encryption failure. It stops a second batch upload from starting while one is in flight.
     */
    private boolean uploading = false;
    /**
     * Maps a page or activity name to its start time in milliseconds. Starting the same name again
     * overwrites the earlier start, and recording the end removes the entry.
     */
    private LinkedHashMap<String, Object> pageStartTimes = new LinkedHashMap<>();
    private String storeKey;
    private ZTCacheData cacheData;
    private Handler handler;
    private String appKey;
    private String versionName;
    private String appLanguage;
    private String uid;
    private String countryCode;
    private String osLanguage;
    private String channel;
    private String subChannel;
    private RequestQueue requestQueue;
    private Boolean debug = false;

    private Context context;

    /**
     * SingletonHolder is initialized by the JVM on the first call here, so the instance is created
     * lazily and only once.
     */
    public static final AnalysisReporter getInstance() {
        return AnalysisReporter.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AnalysisReporter instance = new AnalysisReporter();
    }

    private AnalysisReporter() {
    }


    private void fetchSettings() {
        // The base URL can be overridden by a system property. The response's "opened" flag is
        // stored in the cache and is what sendImmediately and uploadPending check before sending
        // anything.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("velreria.server.url", "http://analysis.example") + "/api/settings", "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    boolean opened = response.getBoolean("opened");
                    //mark this setting saved
                    cacheData.setAppSetting(opened);
                } catch (JSONException e) {
                    if (debug)
                        e.toString();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                uploading = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new LinkedHashMap<>();
                header.put("appkey", appKey);
                return header;
            }
        };

        addRequest(jsonObjectRequest);
    }

    /**
     * On the first run, until a post succeeds, sends a full device description. After that it
     * sends an item only when the version name differs from the stored one. The stored state
     * changes only in the success listeners, so a failed post is tried again on the next init.
     * Unlike the other senders, it does not check the "opened" setting.
     */
    private void reportDeviceInfo() {
        if (!cacheData.isDevicePosted()) {
            ArrayList<LinkedHashMap<String, Object>> items = new ArrayList<>();
            LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<>();
            deviceInfo.put(KEY_VS, versionName);
            deviceInfo.put(KEY_DC, Build.MODEL);
            deviceInfo.put("os", "Android " + Build.VERSION.SDK_INT);
            WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Screen size as width, then "x", then height, for example "1080x1920".
            deviceInfo.put("sc", mWm.getDefaultDisplay().getWidth() + "x" + mWm.getDefaultDisplay().getHeight());
            items.add(deviceInfo);

            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            fillCommonParams(params);
            params.put(KEY_ITEMS, items);

            try {
                // Any failure in encryption or request setup is caught here, so init still goes
                // on.
                final String encrypted = DesEncryptor.encryptDesede("IV_PLACE", "KEY-PLACEHOLDER-24-BYTES", cacheData.toJson(params));
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, uploadUrl, "", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The device is marked and its version saved together, which is why the
                        // else branch can compare against a stored version.
                        cacheData.markDevicePosted();
                        cacheData.setAppVersion(versionName);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
                    @Override
                    public byte[] getBody() {
                        try {

                            // Volley calls this when it sends the request. The body is "="
                            // followed by the URL-encoded Base64 ciphertext, then gzipped, which
                            // matches the Content-Encoding header from buildHeaders.
                            return GzipCompressor.gzip("=" + URLEncoder.encode(encrypted, "utf-8"));
                        } catch (Exception ignored) {
                        }

                        byte[] a = new byte[8];
                        return a;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return buildHeaders();
                    }
                };

                addRequest(jsonObjectRequest);
            } catch (Exception e) {
                e.toString();
                if (debug) {
                    e.toString();
                }
            }
        } else {
            //check version and save version status if necessary.
            if (!TextUtils.equals(versionName, cacheData.getAppVersion())) {
                // Upgrade item: with stored version "1.0" and current "1.1" it sends
                // {"from":"1.0","to":"1.1"} under "uv", and saves "1.1" only once the post
                // succeeds.
                ArrayList<LinkedHashMap<String, Object>> items = new ArrayList<>();
                LinkedHashMap<String, Object> vs = new LinkedHashMap<>();
                vs.put("from", cacheData.getAppVersion());
                vs.put("to", versionName);
                LinkedHashMap<String, Object> deviceInfo = new LinkedHashMap<>();
                deviceInfo.put(KEY_VS, versionName);
                deviceInfo.put("uv", vs);
                items.add(deviceInfo);

                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                fillCommonParams(params);
                params.put(KEY_ITEMS, items);
                try {
                    final String encrypted = DesEncryptor.encryptDesede("IV_PLACE", "KEY-PLACEHOLDER-24-BYTES", cacheData.toJson(params));
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, uploadUrl, "", new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            cacheData.setAppVersion(versionName);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                        @Override
                        public byte[] getBody() {
                            try {

                                return GzipCompressor.gzip("=" + URLEncoder.encode(encrypted, "utf-8"));
                            } catch (Exception ignored) {
                            }

                            byte[] a = new byte[8];
                            return a;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            return buildHeaders();
                        }
                    };

                    addRequest(jsonObjectRequest);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * @param sendImmediately true to send right now,false for not
     */
    public void reportAppOpen(boolean sendImmediately) {
        LinkedHashMap<String, Object> openItem = new LinkedHashMap<>();
        // The empty "app" map marks the item as an app open, and the timestamp goes beside it.
        openItem.put("app", new LinkedHashMap<String, Object>());
        openItem.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, openItem);
    }

    public void setDebug(boolean value) {
        this.debug = value;
    }

    /**
     * Every request gets the same tag, so the queue can cancel them all as a group.
     */
    private <T> void addRequest(Request<T> request) {
        request.setTag("ZTAnalysisData");
        requestQueue.add(request);
    }

    /**
     * The work is posted to the main-looper handler, so changes to pendingItems and the saves run
     * one after another on the main thread; synchronized only covers the posting. The caller's map
     * is changed in place to carry the version name.
     */
    public synchronized void cacheItem(final LinkedHashMap<String, Object> item) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                item.put(AnalysisReporter.KEY_VS, versionName);
                pendingItems.add(item);
                cacheData.saveObject(pendingItems, storeKey);
            }
        });
    }


    public void reportLanguage(String currentLanguage, boolean sendImmediately) {
        // Also updates the field, so every later payload's common fields carry the new app
        // language.
        appLanguage = currentLanguage;
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put(KEY_APP_LAN, currentLanguage);
        param.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, param);
    }

    /**
     * The deviceUrl argument is not read. Empty appKey and logUrl fall back to defaults. The final
     * checkNetwork(true) call may start the settings fetch, the device report and a pending
     * upload.
     */
    public void init(Context context, String appKey, String deviceUrl, String logUrl, final String appLanguage) {
        if (TextUtils.isEmpty(appKey)) {
            this.appKey = "YOUR_APP_KEY";
        } else {
            this.appKey = appKey;
        }

        if (TextUtils.isEmpty(logUrl)) {
            this.uploadUrl = System.getProperty("velreria.server.url", "https://analysis.example") + "/api/log";
        } else {
            this.uploadUrl = logUrl;
        }

        this.context = context;
        handler = new Handler(context.getMainLooper());
        this.requestQueue = Volley.newRequestQueue(context);

        cacheData = new ZTCacheData(context);
        // The stored keys are read before generateKey creates this session's key.
        cacheKeys = cacheData.getKeys();
        storeKey = cacheData.generateKey();

        versionName = ZTUnit.getVersionName(context);

        // Country and OS language come from the system configuration, not from the app's own
        // resources.
        Locale defaultLocale = Resources.getSystem().getConfiguration().locale;
        countryCode = defaultLocale.getCountry();
        osLanguage = defaultLocale.getLanguage();
        this.appLanguage = appLanguage;
        //read umeng channel
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channel)) {
            // Only the first two parts are kept: "store_promo" gives "store" and "promo", and
            // "a_b_c" gives "a" and "b". "abc_" splits into one part, so the channel stays "abc_"
            // and the subchannel is empty.
            if (channel.contains("_")) {
                String[] channels = channel.split("_");
                if (channels != null && channels.length >= 2) {
                    this.channel = channels[0];
                    this.subChannel = channels[1];
                } else {
                    this.channel = channel;
                    this.subChannel = "";
                }
            } else {
                this.channel = channel;
                this.subChannel = "";
            }
        } else {
            this.channel = "";
            this.subChannel = "";
        }

        checkNetwork(true);
    }

    /**
     * Sends only if startPage recorded a start for this name. The item carries start "sd" and end
     * "ed" in milliseconds, and the entry is then removed, so a second end call sends nothing.
     */
    public void trackPageEnd(String pageName, boolean sendImmediately) {

        if (pageStartTimes.containsKey(pageName)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put(KEY_PAGE_VIEW, pageName);
            map.put(KEY_SD, pageStartTimes.get(pageName));
            map.put(KEY_ED, ZTUnit.getTotalMillisecondsForDate(new Date()));
            pageStartTimes.remove(pageName);
            send(sendImmediately, map);
        } else {
            if (debug) {
                String info = "not fount start" + pageName;
            }
        }
    }

    public void trackPageView(String pageName, boolean sendImmediately) {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        param.put(KEY_PAGE_VIEW, pageName);
        param.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, param);
    }

    /**
     * Used by every encrypted upload. The gzip header matches getBody's compressed body.
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("appkey", appKey);
        headers.put("Content-Encoding", "gzip");
        headers.put("channel", channel);
        return headers;
    }

    /**
     * Changes the given map in place and returns it. "t" here is the time the payload is built, so
     * in a batch it is the upload time, while each item keeps its own "t".
     */
    private LinkedHashMap<String, Object> fillCommonParams(LinkedHashMap<String, Object> item) {
        //common items
        item.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        item.put(KEY_TZ, ZTUnit.getTimeZoneValue());
        item.put(KEY_UID, getUid());
        item.put(KEY_OS_LAN, osLanguage);
        item.put(KEY_APP_LAN, appLanguage);
        item.put(KEY_VS, versionName);
        item.put(KEY_CC, countryCode);
        item.put(KEY_CHANNEL, channel);
        item.put(KEY_SUBCHANNEL, subChannel);
        item.put(KEY_DC, Build.MODEL);

        return item;
    }

    /**
     * Uploads only the newest stored batch. With loop true, a success moves on to the next batch:
     * with three keys it sends the third, then calls itself with true for the second, then with
     * false for the first, and stops. A batch that reads back empty returns early and leaves its
     * key in place.
     */
    public void uploadPending(final boolean loop) {
        if (uploading)
            return;

        //check the app setting firstly
        boolean opened = cacheData.isAppSetting();
        if (!opened)
            return;

        if (cacheKeys == null || cacheKeys.size() <= 0)
            return;

        final String key = cacheKeys.get(cacheKeys.size() - 1);
        LinkedHashMap<String, Object> newParams = new LinkedHashMap<>();
        fillCommonParams(newParams);

        ArrayList<LinkedHashMap<String, Object>> itemsSaved = cacheData.getDataList(key);
        if (itemsSaved.size() == 0)
            return;

        newParams.put(KEY_ITEMS, itemsSaved);

        //upload data
        try {
            final String encrypted = DesEncryptor.encryptDesede("IV_PLACE", "KEY-PLACEHOLDER-24-BYTES", cacheData.toJson(newParams));
            // Set only after encryption succeeds. The catch below clears it again in case building
            // the request fails.
            uploading = true;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, uploadUrl, "", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    uploading = false;
                    // The key is dropped from both the in-memory list and the store only on
                    // success, so a failed batch stays for the next call.
                    cacheKeys.remove(key);
                    cacheData.removeKey(key);
                    if (loop) {
                        if (cacheKeys.size() == 0)
                            return;

                        if (cacheKeys.size() == 1)
                            uploadPending(false);
                        else
                            uploadPending(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    uploading = false;
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {

                        return GzipCompressor.gzip("=" + URLEncoder.encode(encrypted, "utf-8"));
                    } catch (Exception ignored) {
                    }

                    byte[] a = new byte[8];
                    return a;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return buildHeaders();
                }
            };

            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            uploading = false;
            if (debug)
                e.toString();
        }
    }

    private String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Any active network that is not Wi-Fi is reported as "WWAN".
        return info != null ? (info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "WWAN") : "No Network";
    }

    /**
     * Fetched once from ZTDeviceManager and cached in the field. It is fetched again only while
     * the cached value is empty.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            ZTDeviceManager manager = new ZTDeviceManager(context);
            uid = manager.getDeviceId();
        }
        return uid;
    }

    public void startPage(String pageName) {
        pageStartTimes.put(pageName, ZTUnit.getTotalMillisecondsForDate(new Date()));
    }

    /**
     * Keyed by the simple class name, so it shares entries with startPage calls that use the same
     * string, and with other activity classes of the same simple name.
     */
    public void startActivityPage(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        pageStartTimes.put(activityName, ZTUnit.getTotalMillisecondsForDate(new Date()));
    }

    public void endActivityPage(Activity activity, boolean sendImmediately) {
        String activityName = activity.getClass().getSimpleName();
        if (pageStartTimes.containsKey(activityName)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put(KEY_PAGE_VIEW, activityName);
            map.put(KEY_SD, pageStartTimes.get(activityName));
            map.put(KEY_ED, ZTUnit.getTotalMillisecondsForDate(new Date()));
            pageStartTimes.remove(activityName);
            send(sendImmediately, map);
        } else {
            if (debug) {

                String info = "not fount on resume" + activityName;
            }
        }
    }

    public void trackEvent(String eventName, boolean sendImmediately) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("event", eventName);
        map.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, map);
    }

    /**
     * The timestamp is put after the value, so a key equal to "t" has its value overwritten by the
     * timestamp.
     */
    public void trackEventValue(String key, Object value, boolean sendImmediately) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        map.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, map);
    }

    public void trackLocation(Location location, boolean sendImmediately) {
        // Latitude and longitude are nested in their own map under "ltg", beside the timestamp.
        LinkedHashMap<String, Object> latLngMap = new LinkedHashMap<>();
        latLngMap.put(KEY_LATITUDE, location.getLatitude());
        latLngMap.put(KEY_LONGTITUDE, location.getLongitude());

        LinkedHashMap<String, Object> locationMap = new LinkedHashMap<>();
        locationMap.put(KEY_LOCATION, latLngMap);
        locationMap.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        send(sendImmediately, locationMap);
    }

    /**
     * Routes every tracking call: true posts now, false adds the item to this session's stored
     * batch.
     */
    private void send(boolean sendImmediately, LinkedHashMap<String, Object> item) {
        if (sendImmediately)
            sendImmediately(item);
        else
            cacheItem(item);
    }

    /**
     * Returns without caching anything when the setting is closed or the item is empty, so the
     * item is dropped. A network-type item is placed before the caller's item. The item is cached
     * for a later batch only if the post fails.
     */
    public void sendImmediately(final LinkedHashMap<String, Object> item) {

        boolean opened = cacheData.isAppSetting();
        if (!opened)
            return;


        if (item == null || item.size() == 0)
            return;

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        fillCommonParams(params);

        ArrayList<LinkedHashMap<String, Object>> itemsSaved = new ArrayList<>();
        LinkedHashMap<String, Object> networkTypeMap = new LinkedHashMap<>();
        networkTypeMap.put(KEY_NETWORK_TYPE, getNetworkType());
        networkTypeMap.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        itemsSaved.add(networkTypeMap);
        itemsSaved.add(item);

        params.put(KEY_ITEMS, itemsSaved);

        //upload data
        try {
            final String encrypted = DesEncryptor.encryptDesede("IV_PLACE", "KEY-PLACEHOLDER-24-BYTES", cacheData.toJson(params));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, uploadUrl, "", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    cacheItem(item);
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {

                        return GzipCompressor.gzip("=" + URLEncoder.encode(encrypted, "utf-8"));
                    } catch (Exception ignored) {
                    }

                    byte[] a = new byte[8];
                    return a;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return buildHeaders();
                }
            };

            addRequest(jsonObjectRequest);
        } catch (Exception e) {
            if (debug) {
                e.toString();
            }
        }
    }

    /**
     * Returns null when the key is absent, when the app has no meta-data, or when any lookup
     * throws.
     */
    public static String getMetaData(final Context context, final String metaKey) {
        String metaData = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (null != packageManager) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (null != applicationInfo) {
                    if (null != applicationInfo.metaData) {
                        metaData = applicationInfo.metaData.getString(metaKey);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaData;
    }

    /**
     * With a connection, the first call also fetches settings and reports the device. Wi-Fi then
     * drains all stored batches, while other networks upload just one. A network-type item is
     * cached every time, even with no connection.
     */
    public void checkNetwork(boolean firstTime) {
        String networkType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (firstTime) {
                // fetchSettings runs asynchronously, so uploadPending in this same call checks the
                // setting stored earlier, not the one being fetched.
                fetchSettings();
                reportDeviceInfo();
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                uploadPending(true);
                networkType = "WIFI";
            } else {
                uploadPending(false);
                networkType = "WWAN";
            }
        } else {
            networkType = "No Network";
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(KEY_NETWORK_TYPE, networkType);
        map.put(KEY_TIME, ZTUnit.getTotalMillisecondsForDate(new Date()));
        cacheItem(map);
    }
}

/*
 * Picks one vendor push service for the device, passes its tokens to the server and delivers each
 * incoming message to a single listener as a string map. init stores the keys and builds the
 * helper that fits the brand: Huawei, then Meizu, then Google when GMS is present and reachable,
 * and otherwise Xiaomi. The Google check finishes later, on a worker thread. register binds the
 * activity to that helper, or polls until the helper exists. Tokens come back through
 * onTokenReceived, which fills the DevInfo from register and posts it, replacing any request still
 * in flight. googleReachable is written by the background check and read by selectPlatform and
 * resolveAppId to choose between Google and Xiaomi.
 */
package com.velreria.push.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.push.entity.DevInfo;
import com.velreria.push.entity.DevInfoRequest;
import com.velreria.push.entity.PushResponse;
import com.velreria.push.helper.google.GooglePushHelper;
import com.velreria.push.helper.huawei.HuaweiPushHelper;
import com.velreria.push.helper.meizu.MeizuPushHelper;
import com.velreria.push.helper.xiaomi.XiaomiPushHelper;
import com.velreria.push.util.DeviceUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that chooses one vendor push service per device, forwards tokens to the
 * server and turns every incoming message into a string map for the listener.
 */
public class PushManager {

    /**
     * The JVM initialises this holder on the first call to getInstance, so the single instance is
     * created lazily and only once.
     */
    private static final class SingletonHolder {
        private static final PushManager instance = new PushManager();
    }

    /**
     * The handlers call onMessageOpened when their isNotification flag is true and
     * onMessageArrived otherwise; with no listener set, messages are dropped.
     */
    public interface PushListener {

        void onToken(String token);

        void onMessageOpened(Map<String, String> data);

        void onMessageArrived(Map<String, String> data);
    }

    public static PushManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so the holder is the only place an instance is made.
     */
    private PushManager() {}

    // Meizu
    private String meizuAppId;
    private String meizuAppKey;

    // XiaoMi
    private String xiaomiAppId;
    private String xiaomiAppKey;

    // Google
    private String googleAppId;

    // Huawei
    private HuaweiPushHelper huaweiPush;

    // Meizu
    private MeizuPushHelper meizuPush;

    // XiaoMi
    private XiaomiPushHelper xiaomiPush;

    // Google
    private GooglePushHelper googlePush;

    /**
     * Stored by initPlatform and used as the Context in onTokenReceived, so it is null until init
     * runs.
     */
    private Application application;

    /**
     * Copied into every DevInfoRequest that onTokenReceived builds.
     */
    private String url;
    private HashMap<String, String> headers;

    /**
     * Set only by register when no platform is ready yet; each PollTask is given this manager and
     * the activity.
     */
    Timer timer;

    /**
     * The request currently in flight, or null; sendRequest replaces it and cancelRequest clears
     * it.
     */
    private PushSender pushRequest;

    /** The small icon (a drawable id) of the notifications that pushes show. */
    public int getNotificationIcon() {
        return notificationIcon;
    }

    private int notificationIcon;

    private PushListener listener;

    /**
     * Set by register; onTokenReceived writes the token and the app id into this same object
     * before sending it.
     */
    private DevInfo devInfo;

    public String getMeizuAppId() {
        return meizuAppId;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }

    /**
     * Written by the background reachability check; it stays false until that check succeeds.
     */
    private boolean googleReachable = false;

    /**
     * Must follow the same vendor order as selectPlatform so the app id sent with the token
     * matches the platform in use.
     */
    private String resolveAppId(Context context) {
        // Because of this order, a device that reports both Huawei and GMS gets the Huawei id and
        // never the Google one.
        if (DeviceUtils.isHuawei()) {
            String metaData = DeviceUtils.getMetaDataString(context,"com.huawei.hms.client.appid");
            // The Huawei meta-data value may carry an "appid=" prefix, which is stripped here.
            // This fails if the key is missing from the manifest, because a null is returned.
            return metaData.replace("appid=", "").trim();
        }else if (DeviceUtils.isMeizu()) {
            return getMeizuAppId();
        } else if (DeviceUtils.isXiaomi()) {
            return getXiaomiAppId();
        } else {
            // googleReachable is still false until the background check completes, so a token
            // handled before then gets the Xiaomi id even if Google turns out to be reachable.
            if (DeviceUtils.isGmsAvailable(context) && googleReachable) {
                return getGoogleAppId();
            } else {
                return getXiaomiAppId();
            }
        }
    }

    /**
     * Must be called before register, since register uses the platforms that are created here.
     */
    public void init(String url, HashMap<String, String> headers, Application application,
                     String meizuAppId, String meizuAppKey, String xiaomiAppId, String xiaomiAppKey, String googleAppId, int notificationIcon) {
        // The fields are stored first because initPlatform reads the Meizu and Xiaomi keys when it
        // builds those helpers.
        this.url = url;
        this.headers = headers;
        this.meizuAppId = meizuAppId;
        this.meizuAppKey = meizuAppKey;
        this.xiaomiAppId = xiaomiAppId;
        this.xiaomiAppKey = xiaomiAppKey;
        this.googleAppId = googleAppId;
        this.notificationIcon = notificationIcon;
        initPlatform(application);
    }

    /**
     * The vendor checks run in the same order as selectPlatform, except that Xiaomi devices have
     * no branch of their own and reach Xiaomi through the fallback branches.
     */
    private void initPlatform(Application application) {

        this.application = application;

        // Each call creates only one helper and the others stay null, which is why release checks
        // each one for null.
        if (DeviceUtils.isHuawei()) {
            huaweiPush = new HuaweiPushHelper(application);
        } else if (DeviceUtils.isMeizu()) {
            meizuPush = new MeizuPushHelper(meizuAppId, meizuAppKey);
        } else if (DeviceUtils.isGmsAvailable(application)) {
            // The reachability test does network I/O, so it runs off the main thread. The platform
            // stays null until onPostExecute runs, which is why register polls for it.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {

                    try {
                        // This is a 3-second timeout. Any IOException is treated as unreachable.
                        googleReachable = InetAddress.getByName("www.google.com").isReachable(3000);
                        return googleReachable;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                // onPostExecute runs on the main thread, so the chosen helper is created there.
                @Override
                protected void onPostExecute(Boolean reachable) {
                    super.onPostExecute(reachable);
                    // A false value also covers the IOException case, where doInBackground returns
                    // false, so those devices fall back to Xiaomi.
                    if (reachable) {
                        googlePush = new GooglePushHelper();
                    } else {
                        xiaomiPush = new XiaomiPushHelper(xiaomiAppId, xiaomiAppKey);
                    }

                }
            }.execute();
        } else {
            // Reached by devices that are neither Huawei nor Meizu and have no GMS, Xiaomi phones
            // among them, so they get the Xiaomi helper at once.
            xiaomiPush = new XiaomiPushHelper(xiaomiAppId, xiaomiAppKey);
        }
    }

    /**
     * When the platform is not ready yet, register polls every 3000 ms, starting at once, until it
     * appears. Calling register twice creates a second timer and overwrites the first, so the
     * first timer is never cancelled.
     */
    public void register(Activity activity, DevInfo devInfo) {
        this.devInfo = devInfo;
        // When a helper is ready, the bind happens at once and no timer is created.
        if (selectPlatform(activity) == null) {
            timer = new Timer();
            // The first run starts with a delay of 0, and later runs follow every 3000 ms.
            timer.schedule(new PollTask(this, activity), 0, 3000);
        } else {
            selectPlatform(activity).bindActivity(activity);
        }
    }

    /**
     * May return null until initPlatform, or its async step, has created the matching helper.
     */
    PushPlatform selectPlatform(Context context) {
        PushPlatform platform;

        // This uses the same order as resolveAppId; unlike initPlatform, it matches Xiaomi devices
        // before the GMS test.
        if (DeviceUtils.isHuawei()) {
            platform = huaweiPush;
        } else if (DeviceUtils.isMeizu()) {
            platform = meizuPush;
        } else if (DeviceUtils.isXiaomi()) {
            platform = xiaomiPush;
        } else {
            // Example: on a GMS phone whose reachability check is still running, googleReachable
            // is false, so xiaomiPush is returned; it stays null unless the check has failed and
            // created it.
            if (DeviceUtils.isGmsAvailable(context) && googleReachable) {
                platform = googlePush;
            } else {
                platform = xiaomiPush;
            }
        }

        return platform;
    }

    /**
     * If register was never called, the request is still sent, with a null DevInfo.
     */
    public void onTokenReceived(String newToken) {
        // The app id is resolved when the token arrives, so it reflects googleReachable as it
        // stands at that moment.
        if (devInfo != null) {
            devInfo.setToken(newToken);
            devInfo.setAppid(resolveAppId(application));
        }

        // The platform is told only when its helper exists; the listener and the server are told
        // in any case.
        if (selectPlatform(application) != null) {
            selectPlatform(application).onToken(newToken);
        }

        if (listener != null) {
            listener.onToken(newToken);
        }

        // send device info

        DevInfoRequest request = new DevInfoRequest();
        request.setUrl(url);
        request.setHeaders(headers);
        request.setDevInfo(devInfo);

        sendRequest(request);

    }

    /**
     * Any earlier request still in flight is cancelled, so only the most recent token binding is
     * sent.
     */
    private void sendRequest(RequestSource request) {

        // Cancelling first means that when two tokens arrive in quick succession, only the second
        // request keeps running.
        cancelRequest();

        // A new PushResponse is passed with each request.
        pushRequest = new PushSender(request, new ResponseCallback() {

            @Override
            public void onSuccess(Object data) {
                PushResponse objectResponse = (PushResponse) data;
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, new PushResponse());

        pushRequest.execute();
    }

    /**
     * This can be null if the message carries no extras.
     */
    public void handleMiPushMessage(MiPushMessage msg, boolean isNotification) {
        // The map starts empty and is replaced by whatever getExtra returns when msg is non-null.
        Map<String, String> data = new HashMap<>();
        if (msg != null) {
            data = msg.getExtra();
        }
        if (listener != null) {
            if (isNotification) {
                listener.onMessageOpened(data);
            } else {
                listener.onMessageArrived(data);
            }
        }
    }

    /**
     * Name is ignored. The listener always receives an empty map.
     */
    public void dispatchEmptyMessage(String name, boolean isNotification) {
        Map<String, String> data = new HashMap<>();
        if (listener != null) {
            if (isNotification) {
                listener.onMessageOpened(data);
            } else {
                listener.onMessageArrived(data);
            }
        }
    }


    /**
     * The custom content is expected to be a JSON object of strings. If parsing fails partway, the
     * keys read so far are still delivered.
     */
    public void handleMzPushMessage(MzPushMessage message, boolean isNotification) {
        Map<String, String> data = new HashMap<>();
        // A null message or empty custom content skips parsing, and the listener still gets an
        // empty map.
        if (message != null && !TextUtils.isEmpty(message.getSelfDefineContentString())) {
            try {
                JSONObject jsonObject = new JSONObject(message.getSelfDefineContentString());
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    data.put(key, jsonObject.getString(key));

                }
            } catch (JSONException e) {
                // Parse errors are only logged, and the listener below is still called.
                e.printStackTrace();
            }
        }
        if (listener != null) {
            if (isNotification) {
                listener.onMessageOpened(data);
            } else {
                listener.onMessageArrived(data);
            }
        }
    }

    /**
     * A copy of the data is made, so the listener can modify the map safely.
     */
    public void handleFcmMessage(RemoteMessage message, boolean isNotification) {
        Map<String, String> data = new HashMap<>();
        // With no message or no data, the listener gets an empty map.
        if (message != null && message.getData().size() > 0) {
            data.putAll(message.getData());
        }
        if (listener != null) {
            if (isNotification) {
                listener.onMessageOpened(data);
            } else {
                listener.onMessageArrived(data);
            }
        }
    }

    /**
     * Non-string extras become null values, because getString returns null for them.
     */
    public void handleIntentMessage(Intent intent, boolean isNotification) {
        Map<String, String> data = new HashMap<>();

        // With no intent or no extras, the listener gets an empty map.
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                data.put(key, intent.getExtras().getString(key));
            }
        }

        if (listener != null) {
            if (isNotification) {
                listener.onMessageOpened(data);
            } else {
                listener.onMessageArrived(data);
            }
        }
    }

    private void cancelRequest() {
        // The request is cancelled, released and then set to null, so a second call, for example
        // from release, does nothing.
        if (pushRequest != null) {
            pushRequest.cancel();
            pushRequest.release();
            pushRequest = null;

        }
    }

    /**
     * Releases whichever helpers were created and cancels the pending request. It does not stop
     * the polling timer.
     */
    public void release() {

        // Null checks are needed because each initPlatform call creates only one of these helpers.
        if (huaweiPush != null) {
            huaweiPush.destroy();
        }

        if (meizuPush != null) {
            meizuPush.unregister();
        }

        if (xiaomiPush != null) {
            xiaomiPush.unregister();
        }

        if (googlePush != null) {
            googlePush.unregister();
        }

        cancelRequest();
    }
}

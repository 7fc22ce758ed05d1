/*
 * Holds one lazily created instance whose values stay empty strings until init fills them, so
 * requests built before init carry an empty key, channel and token. The context starts as the
 * application passed to init and is replaced by each attachContext call. copyText and clearSession
 * both act through whichever context was attached last.
 */
package com.velreria.xtransfer.feature;

import android.app.Activity;
import android.content.Context;

import com.velreria.base.feature.analytics.ClipboardHelper;
import com.velreria.login.feature.account.LoginSession;

import java.util.LinkedList;

import velreria.base.feature.BaseApplication;

/**
 * The XTransfer module's shared state: the key, channel and token that every request sends
 * (ApiConfig.buildParams), the app name, the context last attached and the stack of live
 * activities.
 */
public class XTransferManager {

    private static XTransferManager instance;

    private Context context;
    /**
     * The list itself is handed out and changed by callers; this class adds no locking around it.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();
    private String appKey = "";
    private String channel = "";
    private String token = "";
    private String appName = "";

    /**
     * synchronized makes the first creation happen once even when threads race on it.
     */
    public static synchronized XTransferManager getInstance() {
        if (instance == null) {
            instance = new XTransferManager();
        }
        return instance;
    }

    public void init(BaseApplication application, String appKey, String channel, String token, String appName) {
        this.context = application;
        this.appKey = appKey;
        this.channel = channel;
        this.token = token;
        this.appName = appName;
    }

    /**
     * The application and then each created activity are attached, so this holds the newest one.
     */
    public void attachContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public LinkedList<Activity> getActivityStack() {
        return activityStack;
    }

    /** The key sent as "appkey". */
    public String getAppKey() {
        return appKey;
    }

    /** The channel sent as "channel". */
    public String getChannel() {
        return channel;
    }

    /** The token sent as "token". */
    public String getToken() {
        return token;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** Copies the text to the clipboard; the helper shows the "copied" label as a toast. */
    public void copyText(String text) {
        // Needs init or attachContext to have run, since the context supplies both the clipboard
        // helper and the label string.
        ClipboardHelper.getInstance(context).copyToClipboard(context.getString(R.string.xtransfer_copy_success), text);
    }

    /** Ends the login session: the stored user and the login flag are cleared. */
    public void clearSession() {
        // Before any context is attached this does nothing.
        if (context != null) {
            LoginSession.saveLoginState(context, false, "");
        }
    }
}

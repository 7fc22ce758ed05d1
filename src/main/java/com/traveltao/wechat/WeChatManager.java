/*
 * Wraps one IWXAPI behind a singleton that init creates and registers under the app id. Each share
 * builds a WXMediaMessage, adds a fixed-size thumbnail when a bitmap is given, and passes it to
 * send, which sets the scene to a chat or the timeline. For sign-in, sendAuth stores the listener
 * and onAuthResp clears it; the entry activity calls onAuthResp after handleIntent has parsed
 * WeChat's reply. Only one sign-in listener is held at a time.
 */
package com.traveltao.wechat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares images and web pages to WeChat through the WeChat SDK: to a chat, or to Moments (the
 * timeline), and asks WeChat to sign the user in (an auth code, which WeChat hands to the app's
 * wxapi.WXEntryActivity). getInstance() is null until init has run.
 */
public class WeChatManager {

    /**
     * The package that receives read access to a shared image URI.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    // WeChat refuses a thumbnail of more than 32 KB; a 120 px square stays well below that.
    private static final int THUMB_SIZE = 120;

    /**
     * init sets this and detach clears it, both under the class lock; getInstance reads it without
     * taking the lock.
     */
    private static WeChatManager instance;

    private final Context context;
    private final IWXAPI api;
    /** Told the code of the sign-in that sendAuth asked for. */
    private AuthListener authListener;

    private WeChatManager(Application application, String appId) {
        context = application;
        // The true argument asks the SDK to check WeChat's signature. registerApp then binds the
        // app id so that WeChat accepts requests from this app.
        api = WXAPIFactory.createWXAPI(application, appId, true);
        api.registerApp(appId);
    }

    public static synchronized void init(Application application, String appId) {
        // Later calls are ignored, even with a different app id, so the first id stays in use
        // until detach.
        if (instance == null) {
            instance = new WeChatManager(application, appId);
        }
    }

    public static WeChatManager getInstance() {
        return instance;
    }

    /**
     * Shares the image to Moments.
     */
    public boolean shareImage(Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The message carries both the full image and a 120 px thumbnail of it. A bitmap that is
        // not square is stretched, so 400x300 becomes 120x120.
        message.setThumbImage(thumb(bitmap));
        return send(message, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shares to Moments an image saved in a file: WeChat reads it through the URI, which it is
     * granted to read (on Android 11 and later it may not read the app's files otherwise).
     */
    public boolean shareImageUri(Uri uri) {
        // Access is granted before the request is sent, so WeChat can read the file when it
        // handles the request.
        context.grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        WXImageObject image = new WXImageObject();
        // In this form the message has no thumbnail, only the URI string as the path.
        image.setImagePath(uri.toString());
        return send(new WXMediaMessage(image), SendMessageToWX.Req.WXSceneTimeline);
    }

    public boolean shareWebpage(String url, String title, String description, Bitmap thumb) {
        // WXSceneSession sends to a chat; shareWebpageToTimeline differs only in its scene.
        return send(webpage(url, title, description, thumb), SendMessageToWX.Req.WXSceneSession);
    }

    public boolean shareWebpageToTimeline(String url, String title, String description, Bitmap thumb) {
        return send(webpage(url, title, description, thumb), SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Asks WeChat to sign the user in; the code that WeChat grants goes to the listener.
     */
    public boolean sendAuth(AuthListener listener) {
        // The listener is stored before the request goes out. It replaces any earlier listener
        // that is still waiting, and that earlier listener is never called.
        authListener = listener;
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // The state value goes out with the request and is set to the current time in
        // milliseconds.
        request.state = String.valueOf(System.currentTimeMillis());
        return api.sendReq(request);
    }

    /**
     * Parses what WeChat delivered to the entry activity and hands it to the handler.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /**
     * WeChat's answer to sendAuth: a granted code goes to the listener that asked; a refusal or
     * a cancel only ends the request.
     */
    public void onAuthResp(SendAuth.Resp resp) {
        // The listener is read and cleared before it is called, so each listener receives at most
        // one code and a second reply finds null.
        AuthListener listener = authListener;
        authListener = null;
        if (listener != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onAuthCode(resp.code);
        }
    }

    public interface AuthListener {
        void onAuthCode(String code);
    }

    /**
     * Unregisters from WeChat and drops the instance; init may run again afterwards.
     */
    public void detach() {
        // The api is released first. Only the static reference is cleared, so a caller that kept
        // this object still holds the detached api.
        api.unregisterApp();
        api.detach();
        // This uses the same lock as init, so init and detach never interleave on the static
        // field.
        synchronized (WeChatManager.class) {
            instance = null;
        }
    }

    private WXMediaMessage webpage(String url, String title, String description, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // Without a bitmap the message carries no thumbnail.
        if (thumb != null) {
            message.setThumbImage(thumb(thumb));
        }
        return message;
    }

    private static Bitmap thumb(Bitmap bitmap) {
        // Scales to exactly 120x120 with filtering and ignores the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    private boolean send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds, so two sends within the same
        // millisecond get the same value.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        request.scene = scene;
        return api.sendReq(request);
    }
}

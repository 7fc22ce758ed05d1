/*
 * Stand-in for mPaaS Nebula's H5Page (com.alipay.mobile.h5container.api): one page of the H5
 * container, shown in android.webkit's WebView. The page's script calls
 * AlipayJSBridge.call(action, params, callback); the call and the page's own load events
 * (h5PageShouldLoadUrl, h5PageStarted, h5PageFinished, with the url) go as H5Events to the plugins
 * that listen to the action, in the order they were registered, until one takes it. A url without
 * a scheme is a path inside the offline app named by the "appId" parameter, served under the
 * app's virtual host https://<appId>.h5app.local.
 */
package com.alipay.mobile.h5container.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class H5Page {

    private static final String BRIDGE_NAME = "__nebulaBridge";

    private static final String BRIDGE_SCRIPT = "window.AlipayJSBridge||(function(){var n=0,c={};"
            + "window.AlipayJSBridge={call:function(a,p,f){var id='';if(f){id=String(++n);c[id]=f;}"
            + BRIDGE_NAME + ".call(a,JSON.stringify(p||{}),id);},_invokeCallback:function(id,r){var f=c[id];"
            + "delete c[id];if(f)f(r);}};var e=document.createEvent('Events');"
            + "e.initEvent('AlipayJSBridgeReady',false,false);document.dispatchEvent(e);})()";

    private final Activity activity;
    private final WebView webView;
    private final H5Bridge bridge;
    private final Map<H5Plugin, H5EventFilter> plugins;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public H5Page(Activity activity, Bundle params, Map<H5Plugin, H5EventFilter> plugins) {
        this.activity = activity;
        this.plugins = plugins;
        webView = new WebView(activity);
        bridge = new H5Bridge(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        webView.setWebViewClient(new PageClient());
        String url = params.getString("url");
        if (url != null && !url.contains("://")) {
            url = "https://" + params.getString("appId") + ".h5app.local" + (url.startsWith("/") ? "" : "/") + url;
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public View getContentView() {
        return webView;
    }

    public H5Bridge getBridge() {
        return bridge;
    }

    /** Hands an event to the plugins as if the page had sent it without a callback. */
    public boolean sendEvent(String action, JSONObject param) {
        return dispatch(action, param, null);
    }

    /** False once the page's activity is finishing or gone. */
    public boolean isAlive() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private boolean dispatch(String action, JSONObject param, String clientId) {
        H5Event event = new H5Event(action, param);
        H5BridgeContext context = new H5BridgeContext(bridge, clientId);
        for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
            if (entry.getValue().hasAction(action) && entry.getKey().interceptEvent(event, context)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject urlParam(String url) {
        JSONObject param = new JSONObject();
        param.put("url", url);
        return param;
    }

    private final class JsBridge {

        /** Runs on the WebView's script thread; the plugins are called on the main thread. */
        @JavascriptInterface
        public void call(final String action, final String param, final String clientId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(action, param == null || param.isEmpty() ? null : JSON.parseObject(param), clientId);
                }
            });
        }
    }

    private final class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return dispatch("h5PageShouldLoadUrl", urlParam(request.getUrl().toString()), null);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            dispatch("h5PageStarted", urlParam(url), null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.evaluateJavascript(BRIDGE_SCRIPT, null);
            dispatch("h5PageFinished", urlParam(url), null);
        }
    }
}

/*
 * Stand-in for mPaaS Nebula's H5Bridge (com.alipay.mobile.h5container.api): the native side's
 * channel to a page's script. Data goes to the page as a document event named after the action
 * (event.data holds it); a plugin's answer goes to the callback that the page gave with its
 * AlipayJSBridge.call.
 */
package com.alipay.mobile.h5container.api;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class H5Bridge {

    private final WebView webView;

    H5Bridge(WebView webView) {
        this.webView = webView;
    }

    /** A listener of the event may set event.reply, which the callback then receives. */
    public void sendDataWarpToWeb(String action, JSONObject data, final H5CallBack callback) {
        String script = "(function(){var e=document.createEvent('Events');e.initEvent("
                + JSON.toJSONString(action) + ",false,false);e.data=" + (data == null ? "{}" : data.toJSONString())
                + ";document.dispatchEvent(e);return e.reply||null;})()";
        run(script, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Object reply = value == null ? null : JSON.parse(value);
                callback.onCallBack(reply instanceof JSONObject ? (JSONObject) reply : null);
            }
        });
    }

    void sendResultToWeb(String clientId, JSONObject result) {
        // A call that gave no callback has no one to answer.
        if (clientId == null || clientId.isEmpty()) {
            return;
        }
        run("AlipayJSBridge._invokeCallback(" + JSON.toJSONString(clientId) + ","
                + (result == null ? "{}" : result.toJSONString()) + ")", null);
    }

    private void run(final String script, final ValueCallback<String> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, callback);
                }
            });
        }
    }
}

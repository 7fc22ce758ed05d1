/*
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk): android.webkit's WebViewClient,
 * whose page callbacks reach the X5-typed methods that the app overrides.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;

public class WebViewClient extends android.webkit.WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** Returns true to keep the WebView from loading the url. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading((WebView) view, request.getUrl().toString());
    }
}

package com.velreria.push.helper;

import android.app.Activity;

/**
 * One vendor push channel that PushManager may choose.
 */
public interface PushPlatform {

    void bindActivity(Activity activity);

    void onToken(String token);
}

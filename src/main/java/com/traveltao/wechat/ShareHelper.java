/*
 * Builds a plain-text ACTION_SEND intent and starts it inside a chooser, so the user picks the
 * target app on every share.
 */
package com.traveltao.wechat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a link with the system's share sheet, for the apps other than WeChat.
 */
public class ShareHelper {

    /**
     * The text comes first and the url on its own line after it; chooserTitle heads the sheet.
     */
    public static void share(Activity activity, String url, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // With a null or empty url only the text is sent, so text "Hi" with url "" gives "Hi"
        // rather than "Hi\n".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}

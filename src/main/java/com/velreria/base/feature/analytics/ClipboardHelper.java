package com.velreria.base.feature.analytics;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * Puts text on the system clipboard through a lazily created, process-wide singleton. Below
 * Honeycomb it uses the legacy text clipboard. From Honeycomb on it uses a labelled ClipData and
 * shows the label in a short toast.
 */
public class ClipboardHelper {
    private static ClipboardHelper instance;
    private Context context;

    private ClipboardHelper(Context context) {
        this.context = context;
    }

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to the application context.
                    // Later calls return the same instance whatever context they pass.
                    instance = new ClipboardHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void copyToClipboard(String label, String content) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The legacy clipboard takes only the text, so the label is dropped on this path.
            cm.setText(content);
        } else {
            String s = label;
            android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText(s, content);
            // The label both names the clip and is the toast text. The toast appears before the
            // clip is actually set.
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            cm.setPrimaryClip(mClipData);
        }
    }
}

/*
 * Reads a whole asset into a String, or returns null if opening or reading throws an IOException.
 */
package com.velreria.geocoder.location.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files from the app's assets
 */
public class AssetReader {

    public static String readAsset(String path, Context context) {
        String content = null;
        try {
            InputStream is = context.getAssets().open(path);
            // The buffer is sized by available() and filled by one read call; the bytes decode
            // with the platform default charset.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            content = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

}

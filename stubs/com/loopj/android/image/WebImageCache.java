/*
 * Stand-in for loopj's WebImageCache (com.loopj.android.image, android-smart-image-view), which
 * can't be had here: get returns a web image's bitmap from the memory cache, else from the disk
 * cache ("web_image_cache" in the app's cache dir, one file per url), else null.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebImageCache {

    private static final Map<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<>();

    private final File diskCacheDir;

    public WebImageCache(Context context) {
        diskCacheDir = new File(context.getApplicationContext().getCacheDir(), "web_image_cache");
        diskCacheDir.mkdirs();
    }

    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        SoftReference<Bitmap> ref = memoryCache.get(url);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null) {
            File file = new File(diskCacheDir, url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+"));
            bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                memoryCache.put(url, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }
}

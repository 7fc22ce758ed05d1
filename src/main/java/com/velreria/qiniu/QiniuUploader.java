/*
 * Uploads images to Qiniu storage. A caller first fetches an upload token through requestToken,
 * then passes that token with a domain and key prefix to one of the bitmap or file upload methods.
 * All uploads share one lazily built UploadManager and one background HandlerThread, where each
 * image is named, compressed and put. Results come back through the single UploadCallback, which
 * gets the list of full URLs (domain plus returned key) once every item in a batch has succeeded.
 * release drops the callback and the pending token request, and every callback site checks for
 * null.
 */
package com.velreria.qiniu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.NetReadyHandler;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.qiniu.client.QiniuClient;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.qiniu.image.ImageUtils;
import com.velreria.qiniu.provider.QiniuTokenProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUploader {

    /**
     * Single listener for token and upload events. Each call site checks it for null, so it may be
     * unset, or cleared by release, at any time.
     */
    private UploadCallback callback;

    /**
     * Created on the first upload by createUploadManager and reused for every later batch.
     */
    private UploadManager uploadManager;

    /**
     * The current token request. requestToken releases the previous one before replacing it, so at
     * most one is held.
     */
    private QiniuClient tokenRequest;

    private String url;

    /**
     * Copied in the constructor, so later changes to the caller's map do not reach token requests;
     * a null map throws there.
     */
    private HashMap<String, String> headers;

    /**
     * Created lazily; every upload batch of this instance is queued on this one thread and runs in
     * the order it was posted.
     */
    private Handler backgroundHandler;

    public QiniuUploader(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = new HashMap<>(headers);
    }

    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            // A HandlerThread's looper exists only after start, so start must come before
            // getLooper.
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Uploads go to Qiniu's own hosts, or, when the system property velreria.server.url names a
     * server, to that server, with the SDK's upload log kept at home.
     */
    private static UploadManager createUploadManager() {
        String server = System.getProperty("velreria.server.url");
        if (server == null) {
            return new UploadManager();
        }
        // Config.isUpload is a static field, so turning it off affects every UploadManager in the
        // process, not only this one.
        Config.isUpload = false;
        return new UploadManager(new Configuration.Builder()
                .useHttps(server.startsWith("https"))
                .zone(new FixedZone(new String[]{server.replaceFirst("^https?://", "")}))
                .build());
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * isPriv goes both to the provider and to the response prototype, so both describe the same
     * public or private token. A second call releases the earlier request before starting its own.
     */
    public void requestToken(boolean isPriv) {
        if (tokenRequest != null) {
            tokenRequest.release();
            tokenRequest = null;
        }
        QiniuTokenProvider provider = new QiniuTokenProvider(isPriv);
        provider.setUrl(url);
        provider.setHeaders(headers);
        tokenRequest = new QiniuClient(provider, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    // The cast relies on the client returning the QiniuTokenResponse type passed
                    // as the third constructor argument.
                    callback.onTokenReceived((QiniuTokenResponse) object);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onTokenError();
                }
            }
        }, new QiniuTokenResponse(isPriv));
        tokenRequest.execute();
    }

    /**
     * Appends the watermark and a "/watermark/" segment to the key prefix, then uploads the
     * bitmaps as JPEG without thumbnailing or compressing them. With prefix a and watermark w,
     * names look like aw/watermark/<millis>_<3 digits>.jpeg.
     */
    public void uploadBitmaps(final List<Bitmap> bitmaps, final String token,
                              final String domain, final String key, String watermark) {
        this.uploadBitmapsPlain(bitmaps, token,
                domain, key + watermark + "/watermark/", true);
    }

    /**
     * Same prefix rule, but each bitmap is compressed with compressTo1MB and a thumbnail is made
     * for the success callback.
     */
    public void uploadBitmapsWithProgress(final List<Bitmap> bitmaps, final String token,
                                          final String domain, final String key, String watermark) {
        this.uploadBitmapsInternal(bitmaps, token,
                domain, key + watermark + "/watermark/", true, true);
    }

    /**
     * Same as uploadBitmapsWithProgress, except compressAndScale is used in place of
     * compressTo1MB.
     */
    public void uploadBitmapsWithWatermark(final List<Bitmap> bitmaps, final String token,
                                           final String domain, final String key, String watermark) {
        this.uploadBitmapsInternal(bitmaps, token,
                domain, key + watermark + "/watermark/", true, false);
    }

    /**
     * plus selects timestamp naming over UUID naming; progress selects compressTo1MB over
     * compressAndScale.
     */
    private void uploadBitmapsInternal(final List<Bitmap> bitmaps, final String token,
                                       final String domain, final String key, final boolean plus,
                                       final boolean progress) {
        if (bitmaps == null || bitmaps.size() == 0) {
            return;
        }
        // Created on the calling thread before the post, so the background task always finds a
        // manager.
        if (uploadManager == null) {
            uploadManager = createUploadManager();
        }
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                // All three collections are new for each batch, so batches keep separate counts.
                // keys fills in the order uploads complete, which need not match the bitmap order,
                // while thumbs stays in input order.
                final List<String> keys = new ArrayList<>();
                final List<Bitmap> thumbs = new ArrayList<>();
                final Map<String, Double> progressEntries = new LinkedHashMap<>();
                for (Bitmap bitmap : bitmaps) {
                    // Thumbnail
                    thumbs.add(ImageUtils.createThumbnail(bitmap));

                    // Default name is the prefix, then the 32 hex characters of a dash-free UUID,
                    // then .jpeg.
                    String keyName = key + UUID.randomUUID().toString().replace("-", "") + ".jpeg";
                    if (plus) {
                        // Random integer from 100 to 999: Math.random() is in [0,1), times 900
                        // gives 0 to 899 after the cast, plus 100.
                        int ram = (int) (Math.random() * 900) + 100;
                        keyName = key + Calendar.getInstance().getTimeInMillis() + "_" + ram + ".jpeg";
                    }
                    byte[] jpeg = ImageUtils.toJpegBytes(
                            progress ? ImageUtils.compressTo1MB(bitmap)
                                    : ImageUtils.compressAndScale(bitmap));

                    // Upload
                    uploadManager.put(jpeg, keyName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // Only a successful item adds to keys, and
                                    // onUploadSuccessWithBitmaps fires only when keys reaches the
                                    // batch size. If any item fails, the batch never reports
                                    // success, and onUploadError is called once for each failed
                                    // item instead.
                                    if (info.isOK()) {
                                        try {
                                            // The URL is the domain with the server-returned key
                                            // appended unchanged, so the domain must already end
                                            // with any separator it needs.
                                            String suffix = response.getString("key");
                                            keys.add(domain + suffix);
                                            if (keys.size() == bitmaps.size()) {
                                                if (callback != null) {
                                                    callback.onUploadSuccessWithBitmaps(keys, thumbs);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.onUploadError();
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onUploadError();
                                        }
                                    }
                                }
                            },
                            new UploadOptions(null, "image/jpeg", true,
                                    new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            // Each file's percent is scaled by 1/n, so the sum
                                            // over all keys seen so far is the overall fraction.
                                            // With 4 bitmaps, one at 50% and one finished gives
                                            // 0.125 + 0.25 = 0.375.
                                            progressEntries.put(key, percent * (1.0 / bitmaps.size()));
                                            double percentTotal = 0;
                                            for (String k : progressEntries.keySet()) {
                                                percentTotal = percentTotal + progressEntries.get(k);
                                            }
                                            if (callback != null) {
                                                callback.onProgress(percentTotal);
                                            }
                                        }
                                    },
                                    null, new NetReadyHandler() {
                                @Override
                                public void waitReady() {
                                    if (callback != null) {
                                        callback.onNetworkWaiting();
                                    }
                                }
                            }));
                }
            }
        });
    }

    /**
     * Same flow as uploadBitmapsInternal, except the original bitmaps are encoded directly and
     * also serve as the thumbnails passed to onUploadSuccessWithBitmaps.
     */
    private void uploadBitmapsPlain(final List<Bitmap> bitmaps, final String token,
                                    final String domain, final String key, final boolean plus) {
        if (bitmaps == null || bitmaps.size() == 0) {
            return;
        }
        if (uploadManager == null) {
            uploadManager = createUploadManager();
        }
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final List<String> keys = new ArrayList<>();
                final List<Bitmap> thumbs = new ArrayList<>();
                final Map<String, Double> progressEntries = new LinkedHashMap<>();
                for (Bitmap bitmap : bitmaps) {
                    // The thumbnail list holds the caller's own Bitmap objects.
                    thumbs.add(bitmap);

                    String keyName = key + UUID.randomUUID().toString().replace("-", "") + ".jpeg";
                    if (plus) {
                        int ram = (int) (Math.random() * 900) + 100;
                        keyName = key + Calendar.getInstance().getTimeInMillis() + "_" + ram + ".jpeg";
                    }
                    byte[] jpeg = ImageUtils.toJpegBytes(bitmap);

                    // Upload
                    uploadManager.put(jpeg, keyName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        try {
                                            String suffix = response.getString("key");
                                            keys.add(domain + suffix);
                                            if (keys.size() == bitmaps.size()) {
                                                if (callback != null) {
                                                    callback.onUploadSuccessWithBitmaps(keys, thumbs);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.onUploadError();
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onUploadError();
                                        }
                                    }
                                }
                            },
                            new UploadOptions(null, "image/jpeg", true,
                                    new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            progressEntries.put(key, percent * (1.0 / bitmaps.size()));
                                            double percentTotal = 0;
                                            for (String k : progressEntries.keySet()) {
                                                percentTotal = percentTotal + progressEntries.get(k);
                                            }
                                            if (callback != null) {
                                                callback.onProgress(percentTotal);
                                            }
                                        }
                                    },
                                    null, new NetReadyHandler() {
                                @Override
                                public void waitReady() {
                                    if (callback != null) {
                                        callback.onNetworkWaiting();
                                    }
                                }
                            }));
                }
            }
        });
    }

    /**
     * Names use a random UUID and keep the file's extension; images are compressed with
     * compressAndScale.
     */
    public void uploadFiles(final Context context, final List<String> files,
                            final String token, final String domain, final String key) {
        uploadFilesInternal(context, files, token,
                domain, key, false, false);
    }

    /**
     * Timestamp naming under the watermark prefix, as the bitmap variants use.
     */
    public void uploadFilesWithWatermark(final Context context, final List<String> files,
                                         final String token, final String domain, final String key, String watermark) {
        uploadFilesInternal(context, files, token,
                domain, key + watermark + "/watermark/", true, false);
    }

    /**
     * plus and resize mirror the bitmap variants' flags. Success is reported through
     * onUploadSuccess with URLs only.
     */
    private void uploadFilesInternal(final Context context, final List<String> files,
                                     final String token, final String domain,
                                     final String key, final boolean plus, final boolean resize) {
        if (files == null || files.size() == 0) {
            return;
        }
        if (uploadManager == null) {
            uploadManager = createUploadManager();
        }
        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final List<String> keys = new ArrayList<>();
                for (String file : files) {
                    // The suffix is everything from the last dot onward, so photo.v2.jpg keeps
                    // .jpg.
                    int dotPos = file.lastIndexOf(".");
                    String keyName;
                    if (file.contains(".")) {
                        keyName = key + UUID.randomUUID()
                                .toString()
                                .replace("-", "")
                                + file.substring(dotPos);
                        if (plus) {
                            int ram = (int) (Math.random() * 900) + 100;
                            keyName = key + Calendar.getInstance().getTimeInMillis()
                                    + "_" + ram
                                    + file.substring(dotPos);
                        }
                    } else {
                        // With no dot anywhere in the string, the whole path is appended to the
                        // name, including any directory separators.
                        keyName = key + UUID.randomUUID()
                                .toString()
                                .replace("-", "")
                                + file;
                        if (plus) {
                            int ram = (int) (Math.random() * 900) + 100;
                            keyName = key + Calendar.getInstance().getTimeInMillis()
                                    + "_" + ram
                                    + file;
                        }
                    }

                    // Compress
                    Bitmap bitmap = ImageUtils.decodeSampledBitmap(context, file);
                    int angle = ImageUtils.readExifRotation(context, file);
                    Bitmap rotatedBitmap = ImageUtils.rotateBitmap(angle,
                            resize ? ImageUtils.compressTo1MB(bitmap)
                                    : ImageUtils.compressAndScale(bitmap));
                    byte[] compressed = ImageUtils.toJpegBytes(rotatedBitmap);

                    // Upload
                    uploadManager.put(compressed, keyName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        try {
                                            String suffix = response.getString("key");
                                            keys.add(domain + suffix);
                                            // Compared against the number of paths, since each
                                            // path produced exactly one put.
                                            if (keys.size() == files.size()) {
                                                if (callback != null) {
                                                    callback.onUploadSuccess(keys);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {
                                                callback.onUploadError();
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onUploadError();
                                        }
                                    }
                                }
                            },
                            new UploadOptions(null, "image/jpeg",
                                    true, null, null));
                }
            }
        });
    }

    /**
     * Clears the callback, so results from uploads still running reach no listener. The upload
     * manager and background thread are kept for reuse.
     */
    public void release() {
        callback = null;
        if (tokenRequest != null) {
            tokenRequest.release();
            tokenRequest = null;
        }
    }

    /**
     * onProgress receives the summed fraction across a batch, from 0 to 1. onUploadError can fire
     * once per failed item, and onTokenReceived gets the response built for the request's isPriv
     * value.
     */
    public interface UploadCallback {
        void onTokenReceived(QiniuTokenResponse response);

        void onTokenError();

        void onUploadSuccess(List<String> keys);

        void onUploadSuccessWithBitmaps(List<String> keys, List<Bitmap> bitmaps);

        void onUploadError();

        void onProgress(double percent);

        void onNetworkWaiting();
    }
}

/*
 * Stand-in for mPaaS's DownloadManager (com.alipay.mobile.common.transport.download): downloads a
 * request's url into its path on a background thread, telling the request's callback.
 */
package com.alipay.mobile.common.transport.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.mobile.common.transport.TransportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    public Future<?> addDownload(final DownloadRequest request) {
        return EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                TransportCallback callback = request.getTransportCallback();
                try {
                    download(request, callback);
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onFailed(request, -1, e.getMessage());
                    }
                    throw e;
                }
                if (callback != null) {
                    callback.onPostExecute(request);
                }
                return null;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void download(DownloadRequest request, TransportCallback callback) throws IOException {
        if (request.isOnlyWifiRequest()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
                throw new IOException("not on Wi-Fi");
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.getUrl());
            }
            long total = connection.getContentLengthLong();
            File file = new File(request.getPath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (callback != null && total > 0) {
                        callback.onProgressUpdate(request, done * 100.0 / total);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Robolectric test of QiniuUploader against the StandInServer. It asks for a private upload token,
 * checks the decrypted token's shape and policy, then uploads two bitmaps and checks the returned
 * keys. The callback stores results in AtomicReferences, and await polls them while idling the
 * main looper, because both steps report back through the callback later.
 */
package com.velreria.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.velreria.qiniu.entity.response.QiniuTokenResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QiniuUploaderTest {

    @Test
    public void privateTokenIsDecryptedAndUploadsUnderTheDomain() throws Exception {
        StandInServer server = StandInServer.start();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("appkey", "key");
        // The header map goes with the token request; appkey is its only entry.
        QiniuUploader uploader = new QiniuUploader(server.url(), headers);
        final AtomicReference<QiniuTokenResponse> token = new AtomicReference<>();
        final AtomicReference<List<String>> uploaded = new AtomicReference<>();
        uploader.setCallback(new QiniuUploader.UploadCallback() {
            @Override public void onTokenReceived(QiniuTokenResponse response) { token.set(response); }
            @Override public void onTokenError() { }
            @Override public void onUploadSuccess(List<String> keys) { }
            @Override public void onUploadSuccessWithBitmaps(List<String> keys, List<Bitmap> bitmaps) { uploaded.set(keys); }
            @Override public void onUploadError() { }
            @Override public void onProgress(double percent) { }
            @Override public void onNetworkWaiting() { }
        });
        // true asks for the private token, and the next assertion confirms it by the request path.
        uploader.requestToken(true);
        await(token);

        assertEquals("/api/client/qiniu/private/token", server.received.get(server.received.size() - 1).path);
        // accessKey:sign:policy, the policy naming the bucket and the deadline that came with it
        String[] parts = token.get().getDecryptUptoken().split(":");
        assertEquals(3, parts.length);
        // URL_SAFE matches the token's Base64 alphabet. The policy's deadline must equal getTime
        // from the same response.
        JSONObject policy = new JSONObject(new String(Base64.decode(parts[2], Base64.URL_SAFE)));
        assertEquals("private-uploads", policy.getString("scope"));
        assertEquals(token.get().getTime(), policy.getLong("deadline"));

        // A small 40×30 bitmap is enough; the same one is uploaded twice to get two keys.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The domain and the kyc/ prefix shape the keys. The expected key below adds a watermark/
        // segment after kyc/, then digits, an underscore, three digits and .jpeg.
        uploader.uploadBitmaps(Arrays.asList(photo, photo), token.get().getDecryptUptoken(), "https://files.example/", "kyc/", "");
        await(uploaded);
        assertEquals(2, uploaded.get().size());
        assertTrue(uploaded.get().get(0).matches("https://files\\.example/kyc//watermark/\\d+_\\d{3}\\.jpeg"));
    }

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // Runs at most 1000 rounds of a 10ms sleep plus an idle, about ten seconds. It returns
        // quietly on timeout, and the caller's later get() calls then meet null.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

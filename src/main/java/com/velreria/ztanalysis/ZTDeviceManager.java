/*
 * Derives a per-app device id and stores it in the "device_id.xml" preferences. On first
 * construction it builds a UUID from ANDROID_ID, or a random one, then hashes it with MD5 together
 * with the package name into lowercase hex and saves it. Later constructions read the saved value
 * back unchanged.
 */
package com.velreria.ztanalysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class ZTDeviceManager {
    private String deviceId;

    public ZTDeviceManager(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            // The class-level lock serializes constructors across instances, so a second instance
            // reads the id the first one stored rather than generating its own.
            synchronized (ZTDeviceManager.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    final SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        deviceId = id;
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        String secureIdUUID = null;
                        try {
                            // If ANDROID_ID equals this fixed value the name-based UUID is
                            // skipped; a null androidId throws inside the try and also falls
                            // through to a random UUID.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always gives the same UUID.
                                secureIdUUID = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                            }
                        } catch (Exception ignore) {
                        }
                        deviceId = secureIdUUID != null ? secureIdUUID : UUID.randomUUID().toString();
                        try {
                            String packageName = context.getPackageName();
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            // Appending the package name makes the id differ between apps on the
                            // same device.
                            md.update((deviceId + packageName).getBytes("UTF-8"));
                            // The 16-byte MD5 digest becomes 32 hex characters; if hashing throws,
                            // the 36-character UUID is stored unhashed.
                            deviceId = toHex(md.digest());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        prefs.edit().putString("device_id", deviceId).commit();
                    }
                }
            }
        }
    }

    private final static char[] hexDigits = "0123456789abcdef".toCharArray();
    /**
     * Writes each byte as two lowercase hex characters, high nibble first, so the output is twice
     * the input length.
     */
    public static String toHex(byte data[]) {
        char[] out = new char[data.length * 2];

        for (int i = 0, j = 0; i < data.length; i++, j += 2) {
            // Masking turns the signed byte into 0..255, e.g. byte -16 becomes 240, which gives
            // 'f' then '0'.
            int value = data[i] & 0xff;
            out[j] = hexDigits[value >>> 4];
            out[j + 1] = hexDigits[value & 0xf];
        }
        return new String(out);
    }

    public String getDeviceId() {
        return deviceId;
    }
}

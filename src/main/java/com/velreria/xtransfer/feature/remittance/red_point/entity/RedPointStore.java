/*
 * Process-wide static holder for the last badge count shown, starting at 0; every badge writes to
 * it, so the last writer wins.
 */
package com.velreria.xtransfer.feature.remittance.red_point.entity;

public class RedPointStore {
    private static int savedCount = 0;

    public static int getSavedCount() {
        return savedCount;
    }

    public static void setSavedCount(int savedCount) {
        RedPointStore.savedCount = savedCount;
    }
}

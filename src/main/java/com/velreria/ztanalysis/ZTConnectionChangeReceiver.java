/*
 * On each broadcast it receives, asks the reporter to check the network, passing false and
 * ignoring the intent's contents.
 */
package com.velreria.ztanalysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ZTConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AnalysisReporter.getInstance().checkNetwork(false);
    }
}

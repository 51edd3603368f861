/*
 * Turns each received broadcast into a heart-rate value and passes it, wrapped in a
 * HeartRateBroadcastData, to the listener given at construction.
 */
package com.melrara.android.sensors.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeartrateBroadcastReceiver extends BroadcastReceiver {

    private final HeartrateBroadcastListener listener;

    public HeartrateBroadcastReceiver(HeartrateBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without this extra yields 0, which reaches the listener like any real
        // reading.
        int heartRate = intent.getIntExtra("key_heart_rate_value", 0);
        listener.onValueReceived(new HeartRateBroadcastData("", "", heartRate));

    }
}

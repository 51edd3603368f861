/*
 * Unpacks the heart-rate broadcasts sent by BluetoothConnectionService into HeartRateBroadcastData
 * and passes each one to the listener given in the constructor.
 */
package com.melrara.android.sensors.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService.Companion.KEY_DEVICE_MAC
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService.Companion.KEY_DEVICE_NAME
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService.Companion.KEY_HR

class HeartRateBroadcastReceiver(private val listener: HeartrateBroadcastListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing MAC or name becomes an empty string and a missing rate becomes 0, so the
        // listener gets no nulls.
        val deviceMac = intent.getStringExtra(KEY_DEVICE_MAC) ?: ""
        val deviceName = intent.getStringExtra(KEY_DEVICE_NAME) ?: ""
        val hr = intent.getIntExtra(KEY_HR,0)
        listener.onValueReceived(HeartRateBroadcastData(deviceMac, deviceName, hr))
    }
}

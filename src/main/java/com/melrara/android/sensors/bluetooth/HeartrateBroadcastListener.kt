package com.melrara.android.sensors.bluetooth

/**
 * Callback for each heart rate value received by HeartRateBroadcastReceiver.
 */
interface HeartrateBroadcastListener {

    fun onValueReceived(value: HeartRateBroadcastData)
}

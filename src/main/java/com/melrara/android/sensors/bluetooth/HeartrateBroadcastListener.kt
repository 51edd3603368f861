/*
 * Callback that HeartRateBroadcastReceiver calls with each decoded reading; as a fun interface it
 * can be passed as a lambda.
 */
package com.melrara.android.sensors.bluetooth

fun interface HeartrateBroadcastListener {

    fun onValueReceived(value: HeartRateBroadcastData)
}

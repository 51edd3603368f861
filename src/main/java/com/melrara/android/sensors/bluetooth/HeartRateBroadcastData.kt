/*
 * Holds one heart-rate reading together with the MAC and name of the device that sent it.
 */
package com.melrara.android.sensors.bluetooth

data class HeartRateBroadcastData(
    val deviceMac: String,
    val deviceName: String,
    val hrValue: Int,
)

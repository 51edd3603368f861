/*
 * Declares what the device presenter can ask of its screen: connection state, connecting label,
 * heart-rate readings, device name and progress visibility.
 */
package com.melrara.android.sensors

import com.melrara.android.controller.BasePresentation
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastData

interface SensorDevicePresentation : BasePresentation {

    fun setIsConnected(connected: Boolean)

    fun setConnectingStatus()

    fun setHeartRate(heartRate: HeartRateBroadcastData)

    fun setDeviceName(name: String)

    fun showProgress(show: Boolean)
}

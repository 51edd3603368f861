/*
 * Serializable record of a device's MAC, name and optional heart-rate value.
 */
package com.melrara.android.sensors.domain

import java.io.Serializable

data class HRMonitorDevice(
    val deviceMac: String,
    val deviceName: String,
    val hrValue: Int? = null,
): Serializable

/*
 * Navigation contract for listing heart-rate sensors and opening one sensor's details.
 */
package com.melrara.android.sensors

import com.melrara.android.model.SensorDevice

interface SensorManager {
    
    fun showHeartRateSensors()
    fun showDeviceDetails(device: SensorDevice)
}

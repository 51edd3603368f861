/*
 * Declares the view operations a sensor-scanning screen must support. These cover prompting for
 * Bluetooth, permissions and location, reflecting scan state, adding and refreshing listed
 * devices, showing messages, and reporting or opening the connected device.
 */
package com.melrara.android.sensors

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.SensorDevice

interface SensorPresentation : BasePresentation {

    fun enableBluetooth()
    fun askForPermissions()
    fun showLocationEnableDialog()
    fun updateIsScanningState(isScanning: Boolean)
    fun addDeviceToList(device: SensorDevice)
    fun refreshDeviceList()
    fun showImpossibleToScanText(
            errorLocationPermission: Int,
            errorLocationPermissionDescription: Int
    )
    fun showSnackBar(stringRes: Int)
    fun updateScanButtonTextToRescan()
    fun getConnectedDevice(): SensorDevice?
    fun showDeviceDetails(device: SensorDevice)
}

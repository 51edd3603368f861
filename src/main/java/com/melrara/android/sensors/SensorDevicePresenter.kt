/*
 * Drives one sensor's detail screen. It keeps the chosen SensorDevice, builds an Intent for
 * BluetoothConnectionService carrying the device's MAC address, and mirrors the device's
 * connection state into the attached presentation. onCreate must run before onCreateView. The view
 * then gets a one-off refresh plus a live state subscription, which onDestroyView disposes.
 */
package com.melrara.android.sensors

import android.content.Context
import android.content.Intent
import com.polidea.rxandroidble3.RxBleConnection
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.SensorDevice
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class SensorDevicePresenter : BasePresenter<SensorDevicePresentation>() {

    private var sensorDevice: SensorDevice? = null

    private var subscription: Disposable? = null

    private var connectionService: Intent? = null

    fun onCreate(sensorDevice: SensorDevice, context: Context) {
        this.sensorDevice = sensorDevice

        // Built once and reused by every start and stop call, so all of them target the service
        // with the same MAC address extra.
        connectionService =
                Intent(context, BluetoothConnectionService::class.java)
                        .putExtra(
                                "key_device_mac_address",
                                sensorDevice.device.macAddress
                        )
        updateDeviceInfo(sensorDevice.device.connectionState)
    }

    override fun onCreateView(presentation: SensorDevicePresentation) {
        super.onCreateView(presentation)
        // Relies on onCreate having set sensorDevice; otherwise the non-null assertion throws.
        updateDeviceInfo(sensorDevice?.device!!.connectionState)
        subscribeToConnectionState()
    }

    private fun subscribeToConnectionState() {
        subscription =
                sensorDevice?.device?.observeConnectionStateChanges()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnDispose {
                            // Disposing the subscription pushes DISCONNECTED to the view, so
                            // tearing down shows the device as disconnected.
                            updateDeviceInfo(RxBleConnection.RxBleConnectionState.DISCONNECTED)
                        }
                        ?.subscribe(
                                { state ->
                                    updateDeviceInfo(state)
                                },
                                {
                                    // On error or completion the view is refreshed from the
                                    // device's current state through the default argument.
                                    updateDeviceInfo()
                                },
                                {
                                    updateDeviceInfo()
                                }
                        )
    }

    override fun onDestroyView() {
        // Disposed before the base teardown so the DISCONNECTED update from doOnDispose is issued
        // first.
        unsubscribeState()
        super.onDestroyView()
    }

    private fun unsubscribeState() {
        subscription?.dispose()
        subscription = null
    }

    fun onConnectClick(context: Context) {
        val connectionState = sensorDevice?.device?.connectionState
        // Any state other than CONNECTED starts the service, including null, CONNECTING and
        // DISCONNECTING; only CONNECTED stops it.
        if (connectionState != RxBleConnection.RxBleConnectionState.CONNECTED) {
            context.startService(connectionService)
            setConnecting()
        } else {
            context.stopService(connectionService)
        }
    }

    private fun setConnecting() {
        presentation?.setConnectingStatus()
        presentation?.showProgress(true)
    }

    /**
     * The default state is read at call time, so a bare call reflects the device as it is now. For
     * example, CONNECTED shows connected without progress, while CONNECTING shows not connected
     * with progress.
     */
    private fun updateDeviceInfo(
            state: RxBleConnection.RxBleConnectionState? = sensorDevice?.device?.connectionState
    ) {
        presentation?.setIsConnected(state == RxBleConnection.RxBleConnectionState.CONNECTED)
        presentation?.setDeviceName(sensorDevice?.getDeviceName() ?: "")
        val sd = sensorDevice
        val device = sd?.device
        // Local copies let the null checks smart-cast before building the heart-rate data.
        val presentation = presentation
        if (sd != null && device != null && presentation != null) {
            val hrData =
                    HeartRateBroadcastData(device.macAddress, sd.getDeviceName() ?: "", sd.value)
            presentation.setHeartRate(hrData)
        }
        presentation?.showProgress(state == RxBleConnection.RxBleConnectionState.CONNECTING)
    }

    /**
     * Stops the connection service, then removes the stored heart-rate monitor through
     * PreferencesManager.
     */
    fun onForgetDeviceClick(context: Context) {
        context.stopService(connectionService)
        PreferencesManager.removeHRMonitorDevice()
    }

    companion object {
        var TAG = "SensorDevicePresenter"
    }
}

/*
 * Runs a Bluetooth LE sensor list screen. It reacts to adapter state from the RxBleClient, scans
 * for named devices for ten seconds when the client is ready, starts a connection service for a
 * chosen device and watches that device's connection state. Heart-rate values arriving by local
 * broadcast are written into the tracked device. onCreateView registers the receiver,
 * onViewCreated starts state observation, and onDestroyView disposes every subscription and
 * unregisters the receiver. Scan results, connection-state events and heart-rate updates all read
 * or replace the shared device field.
 */
package com.melrara.android.sensors

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.polidea.rxandroidble3.RxBleClient
import com.polidea.rxandroidble3.RxBleConnection
import com.melrara.android.R
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.SensorDevice
import com.melrara.android.sensors.bluetooth.BluetoothClient
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastData
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastReceiver
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class SensorsPresenter : BasePresenter<SensorPresentation>(), SensorsAdapter.SensorClickListener {

    private val TAG = "SensorsPres"
    /**
     * Set true when the discovery scan subscribes. Set false when the scan completes, fails or is
     * disposed, so it tracks scanning and keeps onConnectBtnClicked from starting a second scan.
     */
    private var isConnecting: Boolean = false
    private var discoverySubscription: Disposable? = null
    private var deviceStateSubscription: Disposable? = null
    private var bleStateSubscription: Disposable? = null
    private var receiver: HeartRateBroadcastReceiver? = null
    /**
     * The one sensor that receives heart-rate values. It is seeded from the presentation's
     * connected device, replaced by a scan result that is already connected while none is tracked,
     * set on a CONNECTED event and cleared on DISCONNECTED.
     */
    private var device: SensorDevice? = null

    override fun onCreateView(presentation: SensorPresentation) {
        super.onCreateView(presentation)
        val context = presentation.apiContext
        // Each broadcast's data goes to setHeartRate, which ignores it while no device is tracked.
        receiver = HeartRateBroadcastReceiver { heartRateBroadcastData -> setHeartRate(heartRateBroadcastData) }
        val intentFilter = IntentFilter("key_heart_rate_update_broadcast")

        // On Android 13 and later the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering this action. If apiContext is null, nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context?.registerReceiver(receiver, intentFilter)
        }
    }

    fun onViewCreated(context: Context) {
        // Emissions are handled on the main thread so presentation calls are made from the UI
        // thread.
        bleStateSubscription = BluetoothClient.getRxBleClient(context)
            .observeStateChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                onStateChanged(state, context)
            }, { throwable ->
                Logger.e(TAG, "get RxBle state failed", throwable)
            })
        // The current state is handled right away so the screen acts without waiting for the next
        // state change.
        val state = BluetoothClient.getRxBleClient(context).state
        onStateChanged(state, context)
    }

    override fun onDestroyView() {
        endScanSubscription()
        bleStateSubscription?.dispose()
        unsubscribeDeviceState()
        // The receiver reference is cleared only when unregistering succeeds.
        try {
            presentation?.apiContext?.unregisterReceiver(receiver)
            receiver = null
        } catch (e: IllegalArgumentException) {
            // it means that receiver was not registered
        }
        super.onDestroyView()
    }

    override fun onSensorClick(sensorDevice: SensorDevice?) {
        Timber.tag(TAG).d("%s clicked", sensorDevice?.device?.macAddress)
        if (sensorDevice != null) {
            presentation?.showDeviceDetails(sensorDevice)
        }
    }

    /**
     * Any running connection service is stopped first. The service restarts with the MAC address
     * only for a device that is not already CONNECTED. If the sensor is null or already connected,
     * the service stays stopped and its state is not watched.
     */
    override fun onConnectSensorClick(sensorDevice: SensorDevice?) {
        Timber.tag(TAG).d("%s onConnectSensorClick ", sensorDevice?.device?.macAddress)
        val context = presentation?.apiContext
        if (context != null) {
            context.stopService(
                Intent(
                    context, BluetoothConnectionService::class.java
                )
            )
            if (sensorDevice != null) {
                val bleDevice =  sensorDevice.device
                if(bleDevice != null && bleDevice.connectionState != RxBleConnection.RxBleConnectionState.CONNECTED) {
                    context.startService(Intent(context, BluetoothConnectionService::class.java).putExtra(
                        "key_device_mac_address", bleDevice.macAddress))
                    subscribeDeviceState(sensorDevice)
                }
            }
        }
    }

    fun onConnectBtnClicked(context: Context) {
        // A fresh state check only runs when no scan is running, and in READY it starts a new
        // scan.
        if (!isConnecting) {
            onStateChanged(BluetoothClient.getRxBleClient(context).state, context)
        }
    }

    fun onStopScanningClick() {
        // Disposing through endScanSubscription sets isConnecting to false, so the presentation
        // receives false here.
        if (isConnecting) {
            endScanSubscription()
            presentation?.updateIsScanningState(isConnecting)
        }
    }

    /**
     * The list refreshes on every state event. Intermediate states such as connecting only refresh
     * the list and change nothing else.
     */
    private fun onDeviceStateChanged(sensorDevice: SensorDevice?) {
        presentation?.refreshDeviceList()
        when (sensorDevice?.device?.connectionState) {
            RxBleConnection.RxBleConnectionState.CONNECTED -> device = sensorDevice
            RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                device = null
                unsubscribeDeviceState()
            }
            else -> {}
        }
    }

    /**
     * READY starts discovery. Every handled non-ready state first stops any scan, then shows its
     * prompt and marks scanning off.
     */
    private fun onStateChanged(state: RxBleClient.State, context: Context) {
        Logger.d(TAG, "onStateChanged: state$state")
        when (state) {
            RxBleClient.State.READY -> subscribeDiscoveryDevices(context)
            RxBleClient.State.BLUETOOTH_NOT_AVAILABLE -> {
                endScanSubscription()
                presentation?.showSnackBar(R.string.error_device_bluetooth)
                presentation?.updateIsScanningState(false)
            }
            RxBleClient.State.BLUETOOTH_NOT_ENABLED -> {
                endScanSubscription()
                presentation?.showImpossibleToScanText( R.string.impossible_scan_bluetooth_disabled_title, R.string.impossible_scan_bluetooth_disabled_description)
                presentation?.enableBluetooth()
                presentation?.updateIsScanningState(false)
            }
            RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> {
                endScanSubscription()
                presentation?.showImpossibleToScanText(R.string.impossible_scan_location_permission_title, R.string.impossible_scan_location_permission_description)
                presentation?.askForPermissions()
                presentation?.updateIsScanningState(false)
            }
            RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> {
                endScanSubscription()
                presentation?.showLocationEnableDialog()
                presentation?.updateIsScanningState(false)
            }
            else -> {}
        }
    }

    private fun subscribeDeviceState(sensorDevice: SensorDevice?) {
        // Only one device's connection state is watched at a time, so the previous watcher is
        // disposed before a new one is made. If the sensor or its device is null, the field
        // becomes null. Errors are only logged, and watching stops.
        unsubscribeDeviceState()
        deviceStateSubscription = sensorDevice?.device?.observeConnectionStateChanges()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onDeviceStateChanged(sensorDevice) }, { Timber.tag(TAG).e("Error on subscribe to device state") })
    }

    private fun subscribeDiscoveryDevices(context: Context) {
        // Stopping the current scan first keeps repeated READY events from stacking scans.
        endScanSubscription()
        val connectedDevice = presentation?.getConnectedDevice()
        device = connectedDevice
        if (connectedDevice != null) {
            presentation?.addDeviceToList(connectedDevice)
            subscribeDeviceState(connectedDevice)
        }
        // Scan for named devices, stopping after 10 seconds
        discoverySubscription = BluetoothClient.startScan(context)
            .filter { scanResult -> scanResult.bleDevice.name != null }
            .takeUntil(Observable.timer(10, TimeUnit.SECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isConnecting = true; presentation?.updateIsScanningState(isConnecting) }
            .doOnDispose { isConnecting = false; presentation?.updateScanButtonTextToRescan(); presentation?.updateIsScanningState(isConnecting)  }
            .doOnComplete { isConnecting = false; presentation?.updateScanButtonTextToRescan(); presentation?.updateIsScanningState(isConnecting) }
            .subscribe({ scanResult ->
                Logger.d(TAG, "discoverySubscription onNext: " + scanResult.getBleDevice().getName())
                val sensorDevice =
                    SensorDevice(scanResult.getBleDevice(), 0, scanResult.getBleDevice().getName())
                // Only the first connected result seen while no device is tracked becomes the
                // tracked device. Later connected results are only listed.
                if (sensorDevice.device?.connectionState == RxBleConnection.RxBleConnectionState.CONNECTED && device == null) {
                    device = sensorDevice
                    subscribeDeviceState(device)
                }
                presentation?.addDeviceToList(sensorDevice)
            }, { it ->
                isConnecting = false
                // Scanning state is reset here because the doOnComplete and doOnDispose hooks do
                // not run when the scan ends with an error.
                presentation?.updateScanButtonTextToRescan()
                presentation?.updateIsScanningState(isConnecting)
                Logger.e(TAG, "discoverySubscription failure: " + it.message, it)
            })
    }

    private fun endScanSubscription() {
        // The isDisposed check means the UI update and log happen only when a live scan is
        // stopped. Disposal also fires the stream's doOnDispose hook.
        if (discoverySubscription != null && !discoverySubscription!!.isDisposed) {
            discoverySubscription?.dispose()
            isConnecting = false
            presentation?.updateIsScanningState(isConnecting)
            Timber.tag(TAG).d("Stopping BT discoverySubscription")
        }
    }

    private fun unsubscribeDeviceState() {
        if (deviceStateSubscription != null && !deviceStateSubscription!!.isDisposed) {
            deviceStateSubscription?.dispose()
        }
    }

    private fun setHeartRate(heartRateBroadcastData: HeartRateBroadcastData) {
        // Each value overwrites the tracked device's value, then the list redraws.
        if (device != null) {
            device?.value = heartRateBroadcastData.hrValue
            presentation?.refreshDeviceList()
        }
    }

}

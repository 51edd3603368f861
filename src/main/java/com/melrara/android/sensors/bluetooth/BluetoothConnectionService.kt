/*
 * Keeps a BLE connection to one heart-rate monitor and rebroadcasts its readings inside the app.
 * onStartCommand resolves the MAC extra into device. subscribeToHeartRate then connects, enables
 * Heart Rate Measurement notifications and turns each notification into an app-scoped broadcast.
 * The device, deviceSubscription and reconnectHandler fields are shared by these steps, and device
 * must be set first because they dereference it with !!. Recovery has two triggers: a
 * "Disconnected" error schedules a state check after 3 s, and every broadcast also checks the
 * state; both resubscribe when the device is not CONNECTED.
 */
package com.melrara.android.sensors.bluetooth

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.polidea.rxandroidble3.NotificationSetupMode
import com.polidea.rxandroidble3.RxBleConnection
import com.polidea.rxandroidble3.RxBleDevice
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.sensors.domain.HRMonitorDevice
import com.melrara.android.utils.BleDefinedUuids
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

class BluetoothConnectionService : Service() {

    private val TAG = "BTService"
    /**
     * Holds the current notification chain, which is disposed before each resubscribe replaces it.
     */
    private var deviceSubscription: Disposable? = null
    private var device: RxBleDevice? = null
    /**
     * Runs delayed reconnection checks on the main thread; onDestroy clears it so no check fires
     * after the service is gone.
     */
    private val reconnectHandler = Handler(Looper.getMainLooper())

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val deviceMacAddress = it.getStringExtra(KEY_DEVICE_MAC)
            Timber.tag(TAG).d(" got deviceMacAddress $deviceMacAddress")
            // The intent must carry KEY_DEVICE_MAC, since !! throws if that extra is absent.
            device = BluetoothClient.getRxBleClient( this).getBleDevice(deviceMacAddress!!)
            Logger.d(TAG, " got device $device")
            startBluetoothConnecting()
        } ?: Logger.report(TAG, "Unable to start Bluetooth connection, intent is null", null)

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        reconnectHandler.removeCallbacksAndMessages(null)
        endDeviceSubscription()

        Timber.tag(TAG).d("Destroying service")
    }

    private fun startBluetoothConnecting() {
        // Skips subscribing when the device already reports CONNECTED, so a repeated start command
        // does not open a second chain.
        if(device!!.connectionState != RxBleConnection.RxBleConnectionState.CONNECTED) {
            subscribeToHeartRate()
        }
    }

    private fun subscribeToHeartRate() {
        // Disposes any previous chain first, so only one connection subscription is held at a
        // time.
        endDeviceSubscription()
        deviceSubscription =
                device?.establishConnection(false) // <-- autoConnect flag
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.flatMap { rxBleConnection ->
                            rxBleConnection.setupNotification(
                                    BleDefinedUuids.Characteristic.HEART_RATE_MEASUREMENT,
                                    NotificationSetupMode.DEFAULT)
                        }
                        ?.flatMap { notificationObservable ->
                            notificationObservable
                        }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnSubscribe {
                            // Runs when the chain is subscribed, before the connection is
                            // established, so the MAC is stored on every attempt.
                            saveConnectedMac()
                        }
                        ?.doOnError {
                            // The subscribe error handler below only logs, so retries are started
                            // from here.
                            reconnect(it.message)
                        }
                        ?.subscribe(
                                { bytes ->
                                    sendBroadcast(bytes[1].toInt().toUnsignedInt())
                                },
                                { throwable ->
                                    Timber.tag(TAG).d("Message: ${throwable.message}")
                                }
                        )
    }

    /**
     * Sends the rate with the device MAC and name, limited to this app's package, then calls
     * checkConnection so each reading also verifies the link.
     */
    private fun sendBroadcast(rate:Int) {

        val broadcast = Intent()
        broadcast.action = HEART_RATE_UPDATE
        broadcast.putExtra(KEY_HR, rate)
        broadcast.putExtra(KEY_DEVICE_MAC, device?.macAddress)
        broadcast.putExtra(KEY_DEVICE_NAME, device?.name)
        broadcast.`package` = packageName

        Timber.tag(TAG).d("Sending HR broadcast: $rate")
        sendBroadcast(broadcast)

        checkConnection()
    }

    /**
     * Keeps the low 8 bits so a signed byte maps to 0..255, e.g. -76 becomes 180. It is applied to
     * byte 1 of each notification, the 8-bit rate that follows the flags byte in the Heart Rate
     * Measurement format.
     */
    private fun Int.toUnsignedInt() = this and 0xFF

    private fun saveConnectedMac() {
        device!!.let {
            val newMac = it.macAddress
            // Writes to preferences only when the MAC differs from the stored device, and stores
            // an unnamed device with an empty name.
            if (PreferencesManager.getHRMonitorDevice()?.deviceMac != newMac) {
                PreferencesManager.saveHRMonitorDevice(HRMonitorDevice(newMac!!, device?.name
                        ?: ""))
            }
        }
    }

    private fun reconnect(disconnectionMessage: String?) {
        // Only errors whose message contains "Disconnected" schedule a retry; any other error ends
        // the chain with just a log entry.
        if (disconnectionMessage != null && disconnectionMessage.contains("Disconnected")) {
            Timber.tag(TAG).d("Waiting for reconnection...")
            // The handler is bound to the main looper, which is also where the preceding
            // observeOn delivers.
            reconnectHandler.postDelayed({
                // Three seconds later, resubscribes unless the device has become CONNECTED in the
                // meantime.
                checkConnection()
            }, 3000)
        }
    }

    private fun checkConnection() {
        device!!.let {
            if(it.connectionState != RxBleConnection.RxBleConnectionState.CONNECTED) {
                subscribeToHeartRate()
            }
        }
    }

    private fun endDeviceSubscription() {
        deviceSubscription?.let {
            if (!it.isDisposed) {
                // The field keeps the disposed instance, and the isDisposed check makes later
                // calls do nothing.
                deviceSubscription?.dispose()
                Timber.tag(TAG).d("Stopping BT deviceSubscription")
            }
        }
    }

    companion object {
        const val HEART_RATE_UPDATE = "key_heart_rate_update_broadcast"
        const val KEY_HR = "key_heart_rate_value"
        const val KEY_DEVICE_MAC = "key_device_mac_address"
        const val KEY_DEVICE_NAME = "key_device_name"
    }
}

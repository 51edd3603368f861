/*
 * Takes a heart-rate strap through pairing, live readings, reconnection and forgetting under
 * Robolectric. Robolectric's Bluetooth shadows stand in for the radio. The test plays the strap:
 * it seeds a scan result, adds the GATT service the connection discovers, and pushes measurement
 * notifications through the captured GATT callback. Order matters. Permissions, adapter state, the
 * BLE feature and location are all set before the dashboard starts. The connection service is then
 * run by hand from the intent the tap queued. Readings are sent only after the descriptor write is
 * answered. A second test checks that SensorsAdapter.setData replaces the rows shown rather than
 * adding to them.
 */
package com.melrara.android.sensors

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.polidea.rxandroidble3.RxBleClient
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.SensorDevice
import com.melrara.android.sensors.bluetooth.BluetoothConnectionService
import com.melrara.android.testing.TestSession
import com.melrara.android.utils.BleDefinedUuids
import com.melrara.android.workout.WorkoutTestSupport
import com.melrara.android.workout.WorkoutTestSupport.shown
import com.melrara.android.workout.WorkoutTestSupport.startDashboard
import com.melrara.android.workout.WorkoutTestSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * Job: pair a heart-rate monitor, see its readings, have it reconnected when the app comes back, and forget it.
 * The monitor is a host: Robolectric's Bluetooth shadows stand for the radio, the test plays the strap's part.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class HeartRateMonitorJobsTest {

    /**
     * Getters, so each use reads the current TestSession application and its Bluetooth adapter
     * afresh.
     */
    private val app get() = TestSession.app
    private val adapter get() = app.getSystemService(BluetoothManager::class.java).adapter

    /** The strap's heart-rate service with its measurement, as service discovery finds it. */
    private fun heartRateService() = BluetoothGattService(BleDefinedUuids.Service.HEART_RATE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        // The measurement supports notify only. Its single descriptor is the one whose write is
        // acknowledged later through onDescriptorWrite.
        addCharacteristic(BluetoothGattCharacteristic(BleDefinedUuids.Characteristic.HEART_RATE_MEASUREMENT,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
            addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    @Test
    fun `a scanned monitor is paired, shows its heart rate, is reconnected on return, and is forgotten`() {
        TestSession.signInFreshUser("hrm")
        // Scan, connect and fine-location permissions are granted up front, so no prompt stops the
        // flow.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        // The radio is on, BLE is reported as a system feature and location is enabled, all before
        // the dashboard starts.
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // The same MAC address is checked later in the connect intent, the saved preference and
        // the reconnect intent.
        val strap = adapter.getRemoteDevice("C0:FF:EE:00:00:01")
        shadowOf(strap).setName("Polar H10")
        // the strap in range advertises the heart-rate service (0x180D) and its name
        val advertisement = byteArrayOf(3, 0x03, 0x0D, 0x18, 10, 0x09) + "Polar H10".toByteArray()
        // parseFromBytes is a hidden method of ScanRecord, so it is reached by reflection to build
        // a record from raw advertising bytes.
        val record = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java).invoke(null, advertisement) as ScanRecord
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(strap, record, -50, 0L)) // found when the scan starts

        val dashboard = startDashboard()
        dashboard.heartratemonitors("{}") // as the account page asks through the web bridge
        // Waits until SensorConnectingFragment is shown and has a view.
        val screen = TestSession.await { dashboard.shown<SensorConnectingFragment>()?.view }
        val list = screen.findViewById<RecyclerView>(R.id.sensorList)
        // The seeded scan result reaches the list asynchronously, so the test waits for the
        // strap's name to appear.
        TestSession.await { list.texts().takeIf { "Polar H10" in it } }
        // Earlier started services are cleared, so the next one read is the connection started by
        // the tap.
        shadowOf(app).clearStartedServices()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.connection_btn).performClick()

        // Robolectric only records started services, so the queued start is awaited here and the
        // service is run by hand below.
        val connect = TestSession.await { shadowOf(app).nextStartedService }
        assertEquals("C0:FF:EE:00:00:01", connect.getStringExtra(BluetoothConnectionService.KEY_DEVICE_MAC))
        // create, then startCommand with flags 0 and start id 1, runs the service on the captured
        // intent.
        Robolectric.buildService(BluetoothConnectionService::class.java, connect).create().startCommand(0, 1)
        TestSession.idle()
        // The last GATT client recorded on the device shadow is the one this connection opened.
        val gatt: BluetoothGatt = shadowOf(strap).bluetoothGatts.last()
        val service = heartRateService()
        // The service and its notification permission are registered before the connection is
        // reported, so they are in place when the code looks for them.
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(BleDefinedUuids.Characteristic.HEART_RATE_MEASUREMENT))
        // Reports a successful connection so the connecting code can go on to discovery and
        // subscription.
        shadowOf(strap).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        TestSession.idle()
        val measurement = gatt.getService(BleDefinedUuids.Service.HEART_RATE).getCharacteristic(BleDefinedUuids.Characteristic.HEART_RATE_MEASUREMENT)
        shadowOf(gatt).gattCallback.onDescriptorWrite(gatt, measurement.descriptors.single(), BluetoothGatt.GATT_SUCCESS) // notifications on
        TestSession.idle()
        // The first reading arrives once notifications are on.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(0, 142.toByte()))
        TestSession.idle()
        // By now the paired monitor is saved by MAC; the reconnect below depends on that saved
        // entry.
        assertEquals("C0:FF:EE:00:00:01", PreferencesManager.getHRMonitorDevice()?.deviceMac)

        // texts() is called only for its effect on the list before the view holder is looked up;
        // its result is discarded.
        list.also { it.texts() }.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.sensor_item_holder).performClick()
        val device = TestSession.await { dashboard.shown<SensorDeviceFragment>()?.view }
        assertEquals("Polar H10", device.findViewById<TextView>(R.id.sensor_device_name).text.toString())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(0, 150.toByte()))
        // The new value 150 must reach the device screen. await covers the asynchronous delivery,
        // and startsWith allows text after the number.
        TestSession.await { device.findViewById<TextView>(R.id.sensor_device_heart_rate).text.toString().takeIf { it.startsWith("150") } }

        // the app goes to the background and comes back: the saved monitor is connected again
        shadowOf(app).clearStartedServices()
        // Runs queued main-thread work before the lifecycle pass.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Pause then resume stands for leaving and returning; the resume must start
        // BluetoothConnectionService again with the saved MAC.
        WorkoutTestSupport.dashboardController.pause().resume()
        assertEquals("C0:FF:EE:00:00:01", shadowOf(app).nextStartedService.getStringExtra(BluetoothConnectionService.KEY_DEVICE_MAC))

        device.findViewById<View>(R.id.forgetDevice).performClick()
        // Forgetting the device clears the saved monitor and stops the connection service.
        assertFalse(PreferencesManager.isHRMonitorDeviceSaved())
        assertEquals(BluetoothConnectionService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun `a sensor list of another size replaces the rows shown`() {
        // Two devices with distinct addresses, built through RxBleClient, each with a display
        // name.
        val (one, two) = listOf("01", "02").map { SensorDevice(RxBleClient.create(app).getBleDevice("C0:FF:EE:00:00:$it"), 0, "Strap $it") }
        val sensors = SensorsAdapter(null)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = sensors }
        sensors.setData(mutableListOf(one))
        // This pass binds the one-row list, so the next setData changes rows that are already
        // shown.
        list.texts()
        sensors.setData(mutableListOf(one, two))
        // The filter keeps only device names, since row texts can include other text.
        assertEquals(listOf("Strap 01", "Strap 02"), list.texts().filter { it.startsWith("Strap") })
        sensors.setData(mutableListOf(two))
        // Going back to one device must drop the extra row rather than leave a stale one.
        assertEquals(listOf("Strap 02"), list.texts().filter { it.startsWith("Strap") })
    }
}

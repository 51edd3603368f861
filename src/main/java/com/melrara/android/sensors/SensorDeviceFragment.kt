/*
 * Shows one heart-rate monitor and its live readings. init packs the device into an
 * HRMonitorDevice argument, and onCreate rebuilds a SensorDevice from it for a new
 * SensorDevicePresenter. onCreateView binds the views, sends clicks to the presenter, attaches
 * itself and registers a receiver for heart-rate broadcasts. Readings reach the screen through
 * setHeartRate, and onDestroyView detaches the presenter before unregistering the receiver.
 */
package com.melrara.android.sensors

import android.content.Context
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.model.SensorDevice
import com.melrara.android.provider.NavProvider
import com.melrara.android.sensors.bluetooth.BluetoothClient
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastData
import com.melrara.android.sensors.bluetooth.HeartRateBroadcastReceiver
import com.melrara.android.sensors.domain.HRMonitorDevice
import timber.log.Timber

class SensorDeviceFragment : BaseFragment(), SensorDevicePresentation {
    private var deviceStatus: TextView? = null
    private var deviceName: TextView? = null
    private var heartRate: TextView? = null
    private var connectionButton: TextView? = null
    private var forgetDeviceBtn: AppCompatButton? = null

    private var progressBar: ProgressBar? = null
    private var presenter: SensorDevicePresenter? = null
    private var receiver: HeartRateBroadcastReceiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments must hold the device under KEY_DEVICE, as init writes it; otherwise this
        // non-null cast throws.
        val monitorDevice = arguments?.getSerializable(KEY_DEVICE) as HRMonitorDevice
        monitorDevice.let {
            // The BLE device is looked up again by its MAC, and a null hrValue becomes 0, before
            // super.onCreate runs.
            presenter = SensorDevicePresenter().apply {
                onCreate(
                    SensorDevice(
                        BluetoothClient.getRxBleClient(context).getBleDevice(it.deviceMac),
                        it.hrValue ?: 0,
                        it.deviceName
                    ), requireContext()
                )
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sensor_device, container, false)
        heartRate = view.findViewById(R.id.sensor_device_heart_rate)
        deviceStatus = view.findViewById(R.id.sensor_device_status)
        deviceName = view.findViewById(R.id.sensor_device_name)
        progressBar = view.findViewById(R.id.sensor_device_progress)
        connectionButton = view.findViewById(R.id.sensor_device_button)
        connectionButton?.setOnClickListener { context?.let { presenter?.onConnectClick(it) } }
        forgetDeviceBtn = view.findViewById(R.id.forgetDevice)
        forgetDeviceBtn?.setOnClickListener { context?.let { presenter?.onForgetDeviceClick(it) } }
        presenter?.onCreateView(this)
        // Assigned before registerReceiver, which registers this field; each broadcast reading is
        // forwarded to setHeartRate.
        receiver = HeartRateBroadcastReceiver {
            this.setHeartRate(it)
        }
        registerReceiver()
        return view
    }

    override fun onStart() {
        super.onStart()
        (activity as? NavProvider)?.setTopNavBarForModalScreen(
            title = "",
            showBackButton = true
        )
    }

    override fun onDestroyView() {
        presenter?.onDestroyView()
        try {
            receiver?.let { context?.unregisterReceiver(it) }
            // Reached only when unregistering does not throw, so a failed unregister leaves the
            // field set.
            receiver = null
        } catch (ex: IllegalArgumentException) {
            // the receiver may not have been registered; ignore to avoid a crash
        }
        super.onDestroyView()
    }

    /**
     * Connected gives green "connected" text and a red disconnect button. Disconnected gives gray
     * text and a primary-colored connect button.
     */
    override fun setIsConnected(connected: Boolean) {
        deviceStatus?.let { statusView ->
            statusView.setText(if (connected) R.string.connected else R.string.disconnected)
            statusView.setTextColor(
                ContextCompat.getColor(
                    statusView.context,
                    if (connected) R.color.brand_dark_green else R.color.brand_light_gray_05
                )
            )
        }
        connectionButton?.setText(if (connected) R.string.disconnect else R.string.connect)
        context?.let { ctx ->
            connectionButton?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    ctx,
                    if (connected) R.color.brand_light_red else R.color.colorPrimary,
                )
            )
        }
    }

    override fun setConnectingStatus() {
        connectionButton?.setText(R.string.connecting)
    }

    override fun setHeartRate(heartrateBroadcastData: HeartRateBroadcastData) {
        Timber.tag(TAG).d(
            "%s (%s) hr: %s",
            heartrateBroadcastData.deviceName,
            heartrateBroadcastData.deviceMac,
            heartrateBroadcastData.hrValue
        )
        heartRate?.let {
            // A value of 0 shows N/A; 72 shows "72 " with a trailing space.
            val hrStr =
                if (heartrateBroadcastData.hrValue == 0) "N/A" else "${heartrateBroadcastData.hrValue} "
            it.text = hrStr
        }
    }

    override fun setDeviceName(name: String) {
        deviceName?.text = name
    }

    override fun showProgress(show: Boolean) {
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "SensorDeviceFragment"
        const val KEY_DEVICE = "device_key"

        @JvmStatic
        fun init(device: SensorDevice): SensorDeviceFragment {
            // Only the MAC, the name (empty when null) and the value are stored; onCreate recovers
            // the BLE device from the MAC.
            return SensorDeviceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        KEY_DEVICE, HRMonitorDevice(
                            device.device.macAddress,
                            device.getDeviceName() ?: "",
                            device.value
                        )
                    )
                }
            }
        }
    }

    private fun registerReceiver() {
        // Only broadcasts carrying exactly this action reach the receiver.
        val filter = IntentFilter("key_heart_rate_update_broadcast")
        context?.apply {
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; older
            // versions use the two-argument registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }
    }
}

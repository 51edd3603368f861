/*
 * Runs the scan screen for heart-rate sensors. A SensorsPresenter is created in onCreate, so it
 * already exists when onCreateView hands it to the list adapter and the scan buttons. The fragment
 * then serves as that presenter's SensorPresentation, applying the visibility, list, message and
 * permission changes it asks for. The presenter is attached in onCreateView, given the context in
 * onViewCreated and detached in onDestroyView before the binding is cleared.
 */
package com.melrara.android.sensors

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.PermissionUtils
import com.melrara.android.databinding.FragmentSensorConnectBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.SensorDevice
import com.melrara.android.provider.LocationProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.sensors.bluetooth.BluetoothClient
import com.melrara.android.ui.alert.AlertData

class SensorConnectingFragment : BaseFragment(), SensorPresentation {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window hits
     * the non-null assertion and throws.
     */
    private var _binding: FragmentSensorConnectBinding? = null
    private val binding get() = _binding!!
    private var sensorAdapter: SensorsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var sensorPresenter: SensorsPresenter? = null

    companion object {
        const val TAG = "SensorConnectingFrag"
        /**
         * Request code the host activity receives with the Bluetooth permission request started
         * from the Allow button.
         */
        private const val REQUEST_BLUETOOTH_LOCATION = 125

        @JvmStatic
        fun init(): SensorConnectingFragment {
            return SensorConnectingFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSensorConnectBinding.inflate(inflater, container, false)
        // onCreate has already run, so the adapter gets the live presenter instead of null.
        sensorAdapter = SensorsAdapter(sensorPresenter)
        binding.sensorList.adapter = sensorAdapter
        layoutManager = LinearLayoutManager(context)
        binding.sensorList.layoutManager = layoutManager
        // Dividers follow the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        binding.sensorList.addItemDecoration(
            DividerItemDecoration(
                context,
                layoutManager!!.orientation
            )
        )
        // A click while no context is attached is dropped, not forwarded.
        binding.sensorScanButton.setOnClickListener { context?.let { sensorPresenter?.onConnectBtnClicked(it) } }
        binding.sensorStopScanning.setOnClickListener { sensorPresenter?.onStopScanningClick() }
        // Called after both listeners are set, so anything the presenter triggers here finds a
        // fully wired view.
        sensorPresenter?.onCreateView(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { sensorPresenter?.onViewCreated(context = it) }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sensorPresenter = SensorsPresenter()
    }

    override fun onStart() {
        super.onStart()
        (activity as? NavProvider)?.setTopNavBarForModalScreen(
            title = getString(R.string.heart_rate_monitor),
            showBackButton = true
        )
    }

    /**
     * The presenter is detached first; once _binding is null, any presentation call that touches
     * binding would throw.
     */
    override fun onDestroyView() {
        sensorPresenter?.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    /**
     * The error group is hidden only when scanning starts, so stopping keeps whichever of list or
     * error was showing. For example, false shows the scan button and hides the scanning text and
     * stop button.
     */
    override fun updateIsScanningState(isScanning: Boolean) {
        if (isScanning) {
            binding.impossibleToScanGroup.gone()
            binding.sensorList.visible()
        }
        binding.scanningText.visibility = if (isScanning) View.VISIBLE else View.GONE
        binding.sensorScanButton.visibility = if (isScanning) View.GONE else View.VISIBLE
        binding.sensorStopScanning.visibility = if (isScanning) View.VISIBLE else View.GONE
    }

    override fun updateScanButtonTextToRescan() {
        binding.sensorScanButton.setText(R.string.rescan_devices)
    }

    override fun showSnackBar(stringRes: Int) {
        Snackbar.make(
            binding.sensorScanButton,
            stringRes,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun enableBluetooth() {
        // Uses request code 1, which is separate from REQUEST_BLUETOOTH_LOCATION.
        val enableBtIntent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
        startActivityForResult(enableBtIntent, 1)
    }

    override fun askForPermissions() {
        val neverAskForLocation = PreferencesManager.isLocationAccessDenied()
        val permissions = PermissionUtils.BLUETOOTH_PERMISSIONS
        // Labels the permission as nearby devices when the Bluetooth set includes
        // BLUETOOTH_CONNECT, otherwise as location.
        val permissionName: CharSequence =
            if (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                getText(R.string.nearby_devices)
            } else {
                getText(R.string.location)
            }
        val granted = PermissionUtils.hasSelfPermissions(activity, *permissions)
        val deniedPreviously = PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)
        // The settings snackbar needs all three: the stored denied flag, no rationale to show and
        // no grant. For example, flag true, rationale false and granted false gives the snackbar.
        // A granted set still reaches the dialog below.
        if (neverAskForLocation && !deniedPreviously && !granted) {
            val neverAskAgainMsg = resources.getString(R.string.never_ask_again_msg)
            showSnackbar(
                text = String.format(
                    neverAskAgainMsg,
                    permissionName
                ),
                actionLabel = getString(R.string.settings),
                action = { launchAppSettings() }
            )
        } else {
            // A null activity makes provider null, so Allow only records the ask. A non-null
            // activity that is not a LocationProvider makes this cast throw.
            val provider = activity as LocationProvider?
            context?.let {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.bluetooth_prompt)
                    .setPositiveButton("Allow") { dialog, _ ->
                        dialog.dismiss()
                        // The asked state is saved before the host activity starts the permission
                        // request.
                        PreferencesManager.setLocationAccessAsked()
                        provider?.requestBluetoothPermissions(REQUEST_BLUETOOTH_LOCATION)
                    }
                    .setNeutralButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Both arguments are string resource ids. The list is hidden so only the title and description
     * show.
     */
    override fun showImpossibleToScanText(
        errorLocationPermission: Int,
        errorLocationPermissionDescription: Int
    ) {
        binding.sensorList.gone()
        binding.impossibleToScanTitle.setText(errorLocationPermission)
        binding.impossibleToScanDescription.setText(errorLocationPermissionDescription)
        binding.impossibleToScanGroup.visible()
    }

    override fun addDeviceToList(device: SensorDevice) {
        sensorAdapter?.addSensor(device)
    }

    /**
     * The nullable cast lets a null activity skip silently, but a non-null activity must implement
     * SensorManager.
     */
    override fun showDeviceDetails(device: SensorDevice) {
        (activity as SensorManager?)?.showDeviceDetails(device)
    }

    override fun showLocationEnableDialog() {
        showAlert(
            AlertData(
                title = R.string.location_prompt,
                positiveButtonText = R.string.positive_button
            )
        )
    }

    override fun refreshDeviceList() {
        // Rebinds every row without changing the count; an empty adapter gives a range of zero and
        // changes nothing.
        sensorAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
    }

    /**
     * Returns a device only when a monitor is saved in preferences and its MAC matches a currently
     * connected peripheral. The result is built with value 0 and the saved name; either check
     * failing gives null.
     */
    override fun getConnectedDevice(): SensorDevice? {
        return PreferencesManager.getHRMonitorDevice()?.let { device ->
            val connectedDevice = BluetoothClient.getRxBleClient(context).connectedPeripherals
                .find { it.macAddress == device.deviceMac }

            connectedDevice?.let {
                SensorDevice(it, 0, device.deviceName)
            }
        }
    }
}

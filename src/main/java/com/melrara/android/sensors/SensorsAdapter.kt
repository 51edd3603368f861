/*
 * Backs a RecyclerView of sensors. Each row shows a device's name, its latest heart-rate value and
 * a connection button whose text and color follow the device's connection state. Row taps and
 * button taps go to an optional SensorClickListener; with a null listener both do nothing.
 */
package com.melrara.android.sensors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.polidea.rxandroidble3.RxBleConnection
import com.melrara.android.R
import com.melrara.android.model.SensorDevice

class SensorsAdapter(private val listener: SensorClickListener?) :
        RecyclerView.Adapter<SensorsAdapter.SensorViewHolder>() {
    private var sensorList: MutableList<SensorDevice> = mutableListOf()

    /**
     * Keeps the caller's list object itself rather than a copy, so later addSensor calls also
     * change the caller's list.
     */
    fun setData(sensorList: MutableList<SensorDevice>) {
        this.sensorList = sensorList
        notifyDataSetChanged()
    }

    fun addSensor(sensorDevice: SensorDevice) {
        // Matching uses SensorDevice equality, so a device already present is redrawn at its
        // existing index instead of being added twice. A new device goes to the end: with three
        // items, it is inserted at position 3.
        if (!sensorList.contains(sensorDevice)) {
            sensorList.add(sensorDevice)
            notifyItemInserted(sensorList.size - 1)
        } else {
            notifyItemChanged(sensorList.indexOf(sensorDevice))
        }
    }

    interface SensorClickListener {
        fun onConnectSensorClick(device: SensorDevice?)

        fun onSensorClick(device: SensorDevice?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.sensor_item, parent, false)
        return SensorViewHolder(view)
    }

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        holder.bindTo(sensorList[position])
    }

    override fun getItemCount(): Int = sensorList.size

    inner class SensorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var device: SensorDevice? = null
        val sensorNameTv: TextView = itemView.findViewById(R.id.sensor_name_tv)
        val connectionBtn: TextView = itemView.findViewById(R.id.connection_btn)
        val holderView: View = itemView.findViewById(R.id.sensor_item_holder)
        val heartRateText: TextView = itemView.findViewById(R.id.sensor_item_hr)

        /**
         * Only the row holder opens details; the connection button gets its own listener in
         * bindTo.
         */
        init {
            holderView.setOnClickListener(this)
        }

        fun bindTo(device: SensorDevice) {
            this.device = device
            // Falls back to the MAC address when the device has no name.
            sensorNameTv.text = device.getDeviceName() ?: device.device.macAddress
            // A value of 0 counts as no reading and is shown as the n_a string.
            if (device.value != 0) {
                heartRateText.text = device.value.toString()
            } else {
                heartRateText.setText(R.string.n_a)
            }
            connectionBtn.setText(getStateString(device.device.connectionState))
            connectionBtn.setTextColor(
                    ContextCompat.getColor(
                            connectionBtn.context,
                            getStateTextColor(device.device.connectionState)
                    )
            )
            // Set again on every bind so the click reports the device this recycled row currently
            // shows.
            connectionBtn.setOnClickListener { listener?.onConnectSensorClick(device) }
        }

        /**
         * Any state other than the three listed, such as DISCONNECTING, maps to the disconnecting
         * label.
         */
        private fun getStateString(state: RxBleConnection.RxBleConnectionState): Int =
                when (state) {
                    RxBleConnection.RxBleConnectionState.DISCONNECTED -> R.string.connect
                    RxBleConnection.RxBleConnectionState.CONNECTED -> R.string.disconnect
                    RxBleConnection.RxBleConnectionState.CONNECTING -> R.string.connecting
                    else -> R.string.disconnecting
                }

        /**
         * CONNECTING shares the blue of DISCONNECTED, while CONNECTED and DISCONNECTING both fall
         * to red.
         */
        private fun getStateTextColor(state: RxBleConnection.RxBleConnectionState): Int =
                when (state) {
                    RxBleConnection.RxBleConnectionState.DISCONNECTED,
                    RxBleConnection.RxBleConnectionState.CONNECTING -> R.color.brand_light_blue
                    else -> R.color.brand_light_red
                }

        override fun onClick(view: View) {
            listener?.onSensorClick(device)
        }
    }
}

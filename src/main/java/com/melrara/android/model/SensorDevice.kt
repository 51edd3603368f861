package com.melrara.android.model

import com.polidea.rxandroidble3.RxBleDevice

/**
 * Equality and hash use device alone, so entries for one device match even when value or name
 * differ.
 */
data class SensorDevice(val device: RxBleDevice, var value: Int, val name: String? = null) {
    override fun equals(other: Any?): Boolean {
        return other is SensorDevice && device == other.device
    }

    // Equality is by device only, so the hash must not depend on the mutable value
    override fun hashCode(): Int {
        return device.hashCode()
    }

    fun getDeviceName(): String? {
        return name ?: device.name
    }
}

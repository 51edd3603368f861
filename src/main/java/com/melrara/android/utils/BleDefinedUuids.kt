package com.melrara.android.utils

import java.util.UUID

/** The Bluetooth SIG's assigned UUIDs of the heart rate profile. */
object BleDefinedUuids {

    object Service {
        @JvmField
        val HEART_RATE: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    }

    object Characteristic {
        @JvmField
        val HEART_RATE_MEASUREMENT: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
    }
}

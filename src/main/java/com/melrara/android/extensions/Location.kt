/*
 * Treats a zero latitude or longitude as missing, and measures straight-line distance in miles.
 */
package com.melrara.android.extensions

import android.location.Location

/**
 * Distances in meters are divided by this, so 3220 m gives 2.0 miles.
 */
const val METER_PER_MILE = 1610

fun Location.isValid(): Boolean {
    return latitude != 0.0 && longitude != 0.0
}

fun Location.getValidLocationOrNull(): Location? {
    return if (!isValid()) {
        null
    } else {
        this
    }
}

/**
 * Unlike isValid, each coordinate is checked on its own here.
 */
fun Location.getNullableLatitude(): Double? {
    return if (latitude == 0.0) {
        null
    } else {
        latitude
    }
}

fun Location.getNullableLongitude(): Double? {
    return if (longitude == 0.0) {
        null
    } else {
        longitude
    }
}

fun Location.getDistanceInMiles(dest: Location): Float {
    return distanceTo(dest) / METER_PER_MILE
}

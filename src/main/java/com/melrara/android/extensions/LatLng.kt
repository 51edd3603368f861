/*
 * Converts a map LatLng into an Android Location carrying only its coordinates.
 */
package com.melrara.android.extensions

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun LatLng.asLocation(): Location {
    return Location("location").apply {
        latitude = this@asLocation.latitude
        longitude = this@asLocation.longitude
    }
}

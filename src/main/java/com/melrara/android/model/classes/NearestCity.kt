/*
 * Moshi model of a city name with optional, mutable coordinates that feed a lazily built Location.
 */
package com.melrara.android.model.classes

import android.location.Location

import com.squareup.moshi.Json

data class NearestCity(
        @Json(name = "city_name")
        val name: String,
        var lat: Double? = null,
        var lon: Double? = null
) {
        /**
         * Built once on first access, so later changes to lat or lon do not update it.
         */
        val location: Location by lazy {
                val location = Location("location")
                // A null coordinate becomes 0.0.
                location.latitude = lat ?: 0.0
                location.longitude = lon ?: 0.0
                location
        }
}

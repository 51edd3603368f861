/*
 * Reads geometry from the map's current camera. visibleDistanceMeters is the diagonal span, in
 * meters, from the far-left to the near-right corner of the visible region.
 */
package com.melrara.android.extensions

import android.location.Location
import com.google.android.gms.maps.GoogleMap

val GoogleMap.visibleDistanceMeters: Float
    get() {
        val farLeft = projection.visibleRegion.farLeft.asLocation()
        val nearRight = projection.visibleRegion.nearRight.asLocation()
        return farLeft.distanceTo(nearRight)
    }

val GoogleMap.center: Location
    get() {
        val mapCenter = cameraPosition.target
        return mapCenter.asLocation()
    }

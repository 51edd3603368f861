/*
 * Wraps a club as a map cluster item, placed at its coordinates, with a one-based list number as
 * marker text.
 */
package com.melrara.android.app.ui.home.clubfinder

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.melrara.android.model.Club

class ClubClusterItem(val club: Club, val pos: Int) : ClusterItem {
    /**
     * Missing coordinates fall back to 0.0, placing such clubs at latitude 0, longitude 0.
     */
    override fun getPosition(): LatLng = LatLng(
        club.addressLat ?: 0.0,
        club.addressLon ?: 0.0
    )

    override fun getTitle(): String = club.name

    override fun getSnippet(): Nothing? = null

    override fun getZIndex(): Float? = null

    val markerText: String
        get() = (pos + 1).toString()
}

package com.melrara.android.app.ui.home.clubfinder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.melrara.android.R
import com.melrara.android.model.Club

class ClubFinderClusterManager constructor(val context: Context?, map: GoogleMap) : ClusterManager<ClubClusterItem>(context, map) {

    private var selectedMarker: Marker? = null
    private var selectedPos: String = ""

    /**
     * Resets the previously selected marker's icon, then highlights the clicked marker and
     * remembers it with its label.
     */
    override fun onMarkerClick(marker: Marker): Boolean {

        // Inflate a temporary marker view
        val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val markerView = layoutInflater.inflate(R.layout.custom_marker, null)
        val markerText = markerView.findViewById<TextView>(R.id.clubFinderMarkerText)

        // Change previously selected marker icon to default one
        markerView.measure(25, 35)
        // generateMarkerBitmap sizes its bitmap from the measured size, so measure and layout must
        // run before any draw.
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)
        kotlin.runCatching {
            selectedMarker?.let {
                // This draw happens before the tint below, so the old marker gets the untinted
                // look.
                val responseBitmap = generateMarkerBitmap(markerView, selectedPos)
                it.setIcon(responseBitmap)
            }
        }.onFailure {
            // Forget the previous marker if its icon could not be reset
            selectedMarker = null
        }

        // Highlight the clicked marker
        algorithm.items.firstOrNull { it.title == marker.title && it.position == marker.position }?.let {
            // Items are matched by title and position, so clubs sharing a name stay distinct.
            it.markerText?.let { clusterMarkerText ->
                selectedMarker = marker
                selectedPos = clusterMarkerText

                // Change color of inflated marker view
                markerText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context!!, R.color.brand_light_blue))

                // Set inflated marker view as current marker icon
                marker.setIcon(generateMarkerBitmap(markerView, selectedPos))
            }
        }

        // The return value comes from ClusterManager's own click handling.
        return super.onMarkerClick(marker)
    }

    private fun generateMarkerBitmap(markerView: View, selectedPos: String): BitmapDescriptor {
        // Use a smaller text size for numbers with more than two digits
        val markerText = markerView.findViewById<TextView>(R.id.clubFinderMarkerText)
        // Three or more digits use 12sp: "100" gets 12sp, "99" gets 16sp.
        markerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selectedPos.length > 2) 12F else 16F)
        markerText.text = selectedPos

        // Zero measured width or height makes createBitmap throw.
        val bitmap: Bitmap = Bitmap.createBitmap(markerView.measuredWidth, markerView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        markerView.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun onClubItemClicked(club: Club) {
        // Missing club coordinates fall back to 0; the marker is found by exact position.
        val clusterMarker = markerCollection.markers.firstOrNull { it.position == LatLng(club.addressLat ?: 0.0, club.addressLon ?: 0.0) }
        clusterMarker?.let {
            // Reuses the click path so the marker is highlighted before its info window opens.
            onMarkerClick(clusterMarker)
            clusterMarker.showInfoWindow()
        }
    }
}

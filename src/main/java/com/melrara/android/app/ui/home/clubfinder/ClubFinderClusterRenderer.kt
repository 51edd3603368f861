package com.melrara.android.app.ui.home.clubfinder

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Renders the club finder's clusters and markers with the library's default look; the cluster
 * manager restyles a marker when it is selected.
 */
class ClubFinderClusterRenderer<T : ClusterItem>(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<T>
) : DefaultClusterRenderer<T>(context, map, clusterManager)

/*
 * Sends one event for each stage of a runtime permission request: asked, granted, declined and
 * never ask again. All four build the same single-key map holding permissionType and pass
 * limitToDaily, and they differ only in event name.
 */
package com.melrara.android.analytics

import android.content.Context
import com.segment.analytics.Properties

/**
 * These analytics track when a permission is asked for and the user's choice
 */
object PermissionAnalytics : Analytics() {
    fun onPermissionAsk(
        context: Context?,
        permissionType: String,
    ) {
        // Each call creates a new Properties map, so no value carries over from one permission
        // stage to the next.
        track(
            "permission_ask",
            properties = Properties().putValue("permissionType", permissionType),
            limitToDaily = true,
        )
    }

    fun onPermissionGranted(
        context: Context?,
        permissionType: String,
    ) {
        track(
            "permission_granted",
            properties = Properties().putValue("permissionType", permissionType),
            limitToDaily = true,
        )
    }

    fun onPermissionDeclined(
        context: Context?,
        permissionType: String,
    ) {
        track(
            "permission_declined",
            properties = Properties().putValue("permissionType", permissionType),
            limitToDaily = true,
        )
    }

    fun onPermissionNeverAskAgain(
        context: Context?,
        permissionType: String,
    ) {
        // Same map shape as the other stages; only the event name marks this outcome.
        track(
            "permission_never_ask_again",
            properties = Properties().putValue("permissionType", permissionType),
            limitToDaily = true,
        )
    }
}

/*
 * Maps the connected flag to a cast start or end event name, and always tags the cast type as
 * googlecast.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties

object ChromecastAnalytics : Analytics() {

    fun onConnectionChange(connected: Boolean) {
        val eventName = if (connected) "workout_screencast_start" else "workout_screencast_end"
        val properties = Properties().putValue("screencast_type", "googlecast")
        this.track(eventName, properties, true)
    }
}

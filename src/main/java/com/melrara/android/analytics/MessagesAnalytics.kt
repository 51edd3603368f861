/*
 * Sends a single inbox_viewed event with an empty property map, passing limitToDaily to the
 * inherited track.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties

/**
 * Analytics for the messages screen
 */
class MessagesAnalytics : Analytics() {
    fun onMessagesOpened() {
        track(
            event = "inbox_viewed",
            properties = Properties(),
            limitToDaily = true,
        )
    }
}

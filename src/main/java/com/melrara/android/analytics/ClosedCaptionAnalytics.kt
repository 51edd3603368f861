/*
 * Sends closed caption events for a stream: enabled, disabled, unavailable and download error.
 * Each event builds its properties with getCCProperties, which records the stream id and
 * publisher. The error event also adds the message under its own key.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.model.stream.Stream

object ClosedCaptionAnalytics : Analytics() {

    // PUBLIC ANALYTICS EVENTS //

    fun onCCEnabled(stream: Stream?) = track("Cc Enabled", getCCProperties(stream))

    /**
     * For every event here, a null stream sends stream_id as the text "null", because toString is
     * called on the nullable id. The publisher is sent as null.
     */
    fun onCCDisabled(stream: Stream?) = track("Cc Disabled", getCCProperties(stream))

    fun onCCUnavailable(stream: Stream?) = track("Cc Unavailable", getCCProperties(stream))

    fun onCCDownloadError(stream: Stream?, errorMessage: String?) {
        val properties = getCCProperties(stream).apply {
            this.put(PropertyKey.ERROR_MSG_KEY, errorMessage)
        }
        track("Cc Download Error", properties)
    }

    // HELPER METHODS //

    private fun getCCProperties(stream: Stream?) = Properties()
                .putValue(PropertyKey.STREAM_ID_KEY, stream?.id.toString())
                .putValue(PropertyKey.PUBLISHER_KEY, stream?.publisher)

    // PRIVATE KEYS //

    private object PropertyKey {
        // Keys shared by events for analytics info stored in Stream model
        const val STREAM_ID_KEY = "stream_id"
        const val PUBLISHER_KEY = "publisher"

        // Keys used for events
        const val ERROR_MSG_KEY = "error_message"

    }
}

/*
 * Forwards events that arrive as JSON strings to the analytics calls. A pending event is decoded
 * with Moshi and tracked directly. A bridge call is decoded into SegmentData and sent as a track
 * or screen call, depending on its subtype. JSON that decodes to null sends nothing, and malformed
 * JSON makes fromJson throw.
 */
package com.melrara.android.analytics

import android.content.Context
import com.segment.analytics.Properties
import com.melrara.android.analytics.segment.SegmentData
import com.melrara.android.extensions.addAll
import com.melrara.android.model.PendingSegmentEvent

object SegmentEventAnalytics : Analytics() {

    fun onPendingEventDetected(context: Context, data: String) {
        // The decoded properties go to track as they are, without being copied into a new
        // Properties object as on the bridge path.
        moshi.adapter(PendingSegmentEvent::class.java).fromJson(data)?.let {
            track(it.event, it.properties)
        }
    }

    fun onSegmentBridgeCalled(context: Context?, data: String) {
        sendAnalytics(context, getSegmentData(data))
    }

    private fun sendAnalytics(context: Context?, data: SegmentData?) {
        val properties = Properties()
        // Null data or any other SegmentData subtype sends nothing.
        when (data) {
            is SegmentData.Track -> {
                properties.addAll(data.properties)
                track(data.event, properties)
            }
            is SegmentData.Screen -> {
                properties.addAll(data.properties)
                screen(data.name, properties)
            }
            else -> Unit
        }
    }

    private fun getSegmentData(data: String): SegmentData? {
        return moshi.adapter(SegmentData::class.java).fromJson(data)
    }
}

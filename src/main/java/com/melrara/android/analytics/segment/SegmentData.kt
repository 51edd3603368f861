/*
 * Sealed analytics payloads whose subclasses fix the type string to screen or track.
 */
package com.melrara.android.analytics.segment

sealed class SegmentData(val type: String) {
    data class Screen(val name: String, val properties: Map<String, Any>?) : SegmentData("screen")
    data class Track(val event: String, val properties: Map<String, Any>?) : SegmentData("track")
}

/*
 * Moshi adapter for the two SegmentData forms, Track and Screen. Writing goes to the delegate for
 * the runtime subtype. Reading checks the object's "type" field, not "class_name", on a peeked
 * copy, then lets the matching delegate parse the unconsumed value.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.analytics.segment.SegmentData
import java.util.Locale

internal class SegmentDataAdapter {

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        segmentData: SegmentData,
        trackDelegate: JsonAdapter<SegmentData.Track>,
        screenDelegate: JsonAdapter<SegmentData.Screen>
    ) {
        when (segmentData) {
            is SegmentData.Track -> trackDelegate.toJson(jsonWriter, segmentData)
            is SegmentData.Screen -> screenDelegate.toJson(jsonWriter, segmentData)
        }
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        trackDelegate: JsonAdapter<SegmentData.Track>,
        screenDelegate: JsonAdapter<SegmentData.Screen>
    ): SegmentData? {
        // Peek at the value to pick the delegate without consuming it
        val jsonMap = jsonReader.peekJson().readJsonValue() as? Map<*, *> ?: run {
            jsonReader.skipValue()
            return null
        }
        // "Track", "TRACK" and "track" all select the Track delegate, because the value is
        // lowercased with Locale.US first.
        return when ((jsonMap["type"] as? String)?.lowercase(Locale.US)) {
            "track" -> trackDelegate.fromJson(jsonReader)
            "screen" -> screenDelegate.fromJson(jsonReader)
            else -> {
                // Any other type value, or none at all, consumes the object and returns null.
                jsonReader.skipValue()
                null
            }
        }
    }
}

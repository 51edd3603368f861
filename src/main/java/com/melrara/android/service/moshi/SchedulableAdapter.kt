/*
 * Moshi adapter for Schedulable that dispatches between six concrete schedule types, each handled
 * by a delegate adapter that Moshi passes in. Serialisation picks the delegate by runtime type.
 * Deserialisation reads the upcoming value through peekJson to learn its "class_name", then hands
 * the unconsumed reader to the delegate for that name. Anything the adapter cannot route is
 * skipped and returned as null, whether it is not an object or carries an unknown name.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.model.LiveSchedule
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.classes.UserReservation
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.Schedulable
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.stream.Tag
import java.util.Locale

internal class SchedulableAdapter {

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        schedulable: Schedulable,
        groupClassDelegate: JsonAdapter<GroupClass>,
        ptSessionDelegate: JsonAdapter<PtSessionSchedule>,
        streamDelegate: JsonAdapter<Stream>,
        tagDelegate: JsonAdapter<Tag>,
        liveScheduleDelegate: JsonAdapter<LiveSchedule>,
        userReservationDelegate: JsonAdapter<UserReservation>,
    ) {
        // The first matching type check wins. Branch order therefore matters only if a model type
        // is a subtype of more than one class listed here.
        when (schedulable) {
            is GroupClass -> groupClassDelegate.toJson(jsonWriter, schedulable)
            is PtSessionSchedule -> ptSessionDelegate.toJson(jsonWriter, schedulable)
            is Stream -> streamDelegate.toJson(jsonWriter, schedulable)
            is Tag -> tagDelegate.toJson(jsonWriter, schedulable)
            is LiveSchedule -> liveScheduleDelegate.toJson(jsonWriter, schedulable)
            is UserReservation -> userReservationDelegate.toJson(jsonWriter, schedulable)
        }
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        groupClassDelegate: JsonAdapter<GroupClass>,
        ptSessionDelegate: JsonAdapter<PtSessionSchedule>,
        streamDelegate: JsonAdapter<Stream>,
        tagDelegate: JsonAdapter<Tag>,
        liveScheduleDelegate: JsonAdapter<LiveSchedule>,
        userReservationDelegate: JsonAdapter<UserReservation>,
    ): Schedulable? {
        // Peek at the value to pick the delegate without consuming it
        val jsonMap = jsonReader.peekJson().readJsonValue() as? Map<*, *> ?: run {
            // Skipping here moves past the non-object value, so the adapter still consumes exactly
            // one value and the caller continues from the next token.
            jsonReader.skipValue()
            return null
        }
        // Matching ignores case through Locale.US lowercasing, so "PtSessionSchedule" becomes
        // "ptsessionschedule" and selects the PT session delegate. In this adapter "tag" maps to
        // the stream Tag type.
        return when ((jsonMap["class_name"] as? String)?.lowercase(Locale.US)) {
            "groupclass" -> groupClassDelegate.fromJson(jsonReader)
            "ptsessionschedule" -> ptSessionDelegate.fromJson(jsonReader)
            "liveschedule" -> liveScheduleDelegate.fromJson(jsonReader)
            "stream" -> streamDelegate.fromJson(jsonReader)
            "tag" -> tagDelegate.fromJson(jsonReader)
            "userreservation" -> userReservationDelegate.fromJson(jsonReader)
            else -> {
                // A missing or unlisted class_name discards the object and returns null rather
                // than throwing.
                jsonReader.skipValue()
                null
            }
        }
    }
}

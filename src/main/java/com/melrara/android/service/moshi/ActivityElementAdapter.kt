/*
 * Reads and writes ActivityElement values, which in the JSON are either a Stream or a
 * WorkoutHistory, told apart by their "class_name" field. Reading looks ahead through a peeked
 * copy to get the tag, then hands the unconsumed reader to the matching adapter. Writing
 * dispatches on the element's runtime type.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import java.util.Locale

internal class ActivityElementAdapter {
    /**
     * Picks the adapter for an [ActivityElement] from its "class_name" field;
     * unknown class names are rejected.
     */
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        streamAdapter: JsonAdapter<Stream>,
        workoutHistoryAdapter: JsonAdapter<WorkoutHistory>
    ): ActivityElement? {
        // A value that is not a JSON object is skipped and read as null instead of failing.
        val objectValue = jsonReader.peekJson().readJsonValue() as? Map<String, *> ?: run {
            jsonReader.skipValue()
            return null
        }

        // The match ignores case, but the error message shows the raw class_name. A missing tag
        // fails the whole read instead of returning null.
        @Suppress("UNCHECKED_CAST")
        return when ((objectValue[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)) {
            "stream" -> streamAdapter.fromJson(jsonReader)
            "workouthistory" -> workoutHistoryAdapter.fromJson(jsonReader)
            else -> throw IllegalArgumentException("Unknown class name: ${objectValue["class_name"]}")
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        element: ActivityElement,
        streamAdapter: JsonAdapter<Stream>,
        workoutHistoryAdapter: JsonAdapter<WorkoutHistory>
    ) {
        when (element) {
            is Stream -> streamAdapter.toJson(jsonWriter, element)
            is WorkoutHistory -> workoutHistoryAdapter.toJson(jsonWriter, element)
        }
    }

    companion object {
        private const val KEY_CLASS_NAME = "class_name"
    }
}

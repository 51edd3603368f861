/*
 * Reads and writes items that can be favorited, whose JSON holds a collection, stream, plan, tag
 * or workout history named by "class_name". The tag comes from a peeked copy, which leaves the
 * real reader at the object's start for the chosen adapter. Writing picks the adapter by the
 * element's runtime type.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.demoexercises.data.TagRemote
import com.melrara.android.plans.data.PlanRemote
import java.util.Locale

internal class FavoritableRemoteElementAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        activityCollectionAdapter: JsonAdapter<ActivityCollection>,
        streamAdapter: JsonAdapter<Stream>,
        workoutBrowseFilterAdapter: JsonAdapter<WorkoutBrowseFilter>,
        tagAdapter: JsonAdapter<TagRemote>,
        planAdapter: JsonAdapter<PlanRemote>,
        activityElementAdapter: JsonAdapter<ActivityElement>
    ): FavoritableRemoteElement? {
        // Non-object values are skipped and read as null, but an object with a missing or unknown
        // tag throws.
        val objectValue = jsonReader.peekJson().readJsonValue() as? Map<String, *> ?: run {
            jsonReader.skipValue()
            return null
        }

        // For example, {"class_name": "WorkoutHistory", ...} lowercases to "workouthistory" and
        // goes to the ActivityElement adapter, which receives the same unconsumed object with its
        // tag. A missing tag makes className null, so the error message reads "null can not be
        // deserialized as Favoritable".
        val className = (objectValue[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)
        return when (className) {
            "collection" -> activityCollectionAdapter.fromJson(jsonReader)
            "stream" -> streamAdapter.fromJson(jsonReader)
            "plan" -> planAdapter.fromJson(jsonReader)
            "tag" -> tagAdapter.fromJson(jsonReader)
            "workouthistory" -> activityElementAdapter.fromJson(jsonReader)
            else -> throw IllegalArgumentException("$className can not be deserialized as Favoritable")
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        element: FavoritableRemoteElement,
        activityCollectionAdapter: JsonAdapter<ActivityCollection>,
        streamAdapter: JsonAdapter<Stream>,
        tagAdapter: JsonAdapter<TagRemote>,
        planAdapter: JsonAdapter<PlanRemote>,
        activityElementAdapter: JsonAdapter<ActivityElement>
    ) {
        // Stream is checked before ActivityElement, so a Stream is always written by the Stream
        // adapter; the ActivityElement branch only takes what the earlier checks miss.
        when (element) {
            is ActivityCollection -> activityCollectionAdapter.toJson(jsonWriter, element)
            is Stream -> streamAdapter.toJson(jsonWriter, element)
            is PlanRemote -> planAdapter.toJson(jsonWriter, element)
            is TagRemote -> tagAdapter.toJson(jsonWriter, element)
            is ActivityElement -> activityElementAdapter.toJson(jsonWriter, element)
        }
    }

    companion object {
        private const val KEY_CLASS_NAME = "class_name"
    }
}

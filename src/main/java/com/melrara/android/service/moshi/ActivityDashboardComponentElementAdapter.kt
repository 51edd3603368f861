/*
 * Reads and writes the mixed elements of an activity dashboard component, choosing a concrete
 * adapter for each element. Reading first copies the object through a peeked reader into a map,
 * only to look at "class_name". The real reader is still at the object's start, so whichever
 * adapter is chosen consumes the whole object itself. Writing needs no tag and dispatches on the
 * element's runtime type. Moshi supplies the delegate adapters as the extra parameters of both
 * methods.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.dashboard.data.ImageCtaData
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.plans.data.PlanRemote
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.data.UserPlanRemote
import java.util.Locale

internal class ActivityDashboardComponentElementAdapter {
    /**
     * Picks the adapter for an [ActivityDashboardComponentElement] from its "class_name" field.
     * Without a known class name the element is read as a [WorkoutBrowseFilter], then as a [PlanTag].
     */
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        activityCollectionAdapter: JsonAdapter<ActivityCollection>,
        streamAdapter: JsonAdapter<Stream>,
        planRemoteJsonAdapter: JsonAdapter<PlanRemote>,
        userPlanRemoteJsonAdapter: JsonAdapter<UserPlanRemote>,
        planTagJsonAdapter: JsonAdapter<PlanTag>,
        workoutBrowseFilterAdapter: JsonAdapter<WorkoutBrowseFilter>,
        imageCtaDataAdapter: JsonAdapter<ImageCtaData>
    ): ActivityDashboardComponentElement? {
        // A value that is not a JSON object, such as an array, a string or null, is consumed by
        // skipValue and yields null, so the surrounding list keeps parsing; the return inside run
        // leaves fromJson itself.
        val objectValue = jsonReader.peekJson().readJsonValue() as? Map<String, *> ?: run {
            jsonReader.skipValue()
            return null
        }
        (objectValue[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)?.let { className ->
            when (className) {
                "collection" -> {
                    // Lowercasing with Locale.US lets "Collection" or "COLLECTION" match. A
                    // class_name that is absent or not a string becomes null and falls through to
                    // the fallback below. A known class whose adapter throws is not caught,
                    // because the try below covers only the fallback.
                    return activityCollectionAdapter.fromJson(jsonReader)
                }
                "stream" -> {
                    return streamAdapter.fromJson(jsonReader)
                }
                "plan" -> {
                    return planRemoteJsonAdapter.fromJson(jsonReader)
                }
                "userplan" -> {
                    return userPlanRemoteJsonAdapter.fromJson(jsonReader)
                }
                "exercisesdemocomponentdata" -> return imageCtaDataAdapter.fromJson(jsonReader)
                else -> {}
            }
        }
        // Class name is missing or unknown.
        // It can either be a PlanTag or a WorkoutBrowseFilter
        try {
            // Each attempt parses a fresh peeked copy, so a failed WorkoutBrowseFilter parse
            // leaves the real reader untouched for the PlanTag attempt; an object that both
            // adapters accept becomes a WorkoutBrowseFilter.
            val workoutBrowseFilter = workoutBrowseFilterAdapter.fromJson(jsonReader.peekJson())
            jsonReader.skipValue() // Skip the rest of the object
            return workoutBrowseFilter
        } catch (e: Exception) {
            return try {
                // also runs skipValue only after a successful parse, moving the real reader past
                // the object that the copy already read.
                planTagJsonAdapter.fromJson(jsonReader.peekJson()).also { jsonReader.skipValue() }
            } catch (e: Exception) {
                jsonReader.skipValue() // Skip the rest of the object
                return null // If nothing fits, return null
            }
        }
    }

    /**
     * The first matching is-check wins, so an element of more than one listed type is written by
     * the earlier adapter; a subtype that matches none writes nothing.
     */
    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        element: ActivityDashboardComponentElement,
        activityCollectionAdapter: JsonAdapter<ActivityCollection>,
        streamAdapter: JsonAdapter<Stream>,
        planRemoteJsonAdapter: JsonAdapter<PlanRemote>,
        userPlanRemoteJsonAdapter: JsonAdapter<UserPlanRemote>,
        planTagJsonAdapter: JsonAdapter<PlanTag>,
        workoutBrowseFilterAdapter: JsonAdapter<WorkoutBrowseFilter>,
        imageCtaDataAdapter: JsonAdapter<ImageCtaData>
    ) {
        @Suppress("UNCHECKED_CAST")
        when (element) {
            is ActivityCollection -> activityCollectionAdapter.toJson(jsonWriter, element)
            is Stream -> streamAdapter.toJson(jsonWriter, element)
            is WorkoutBrowseFilter -> workoutBrowseFilterAdapter.toJson(jsonWriter, element)
            is PlanRemote -> planRemoteJsonAdapter.toJson(jsonWriter, element)
            is UserPlanRemote -> userPlanRemoteJsonAdapter.toJson(jsonWriter, element)
            is PlanTag -> planTagJsonAdapter.toJson(jsonWriter, element)
            is ImageCtaData -> imageCtaDataAdapter.toJson(jsonWriter, element)
            else -> {}
        }
    }

    companion object {
        private const val KEY_CLASS_NAME = "class_name"
    }
}

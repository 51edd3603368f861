/*
 * Moshi adapter for PlanActivityTask that sends each value to the adapter of its concrete type,
 * either GroupClass, Stream or PlanTag. Moshi passes in the three delegate adapters as extra
 * parameters, and both directions use them. When reading, the adapter first looks at the object's
 * "class_name" field and only then picks the delegate that parses it.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.data.userplan.PlanActivityTask
import java.util.Locale

internal class PlanActivityTaskAdapter {

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        element: PlanActivityTask,
        groupClassJsonAdapter: JsonAdapter<GroupClass>,
        streamAdapter: JsonAdapter<Stream>,
        planTagJsonAdapter: JsonAdapter<PlanTag>,
    ) {
        // The delegate is chosen by runtime type, so a Stream held as a PlanActivityTask is
        // written exactly as the Stream adapter writes it.
        when (element) {
            is Stream -> streamAdapter.toJson(jsonWriter, element)
            is PlanTag -> planTagJsonAdapter.toJson(jsonWriter, element)
            is GroupClass -> groupClassJsonAdapter.toJson(jsonWriter, element)
        }
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        groupClassJsonAdapter: JsonAdapter<GroupClass>,
        streamAdapter: JsonAdapter<Stream>,
        planTagJsonAdapter: JsonAdapter<PlanTag>,
    ): PlanActivityTask? {
        // Peek at the value to pick the delegate without consuming it
        val map = jsonReader.peekJson().readJsonValue() as? Map<*, *> ?: run {
            // A value that is not an object, such as an array, a string or JSON null, is consumed
            // so the reader sits past it, and the task reads as null.
            jsonReader.skipValue()
            return null
        }

        // Lowercasing with Locale.US makes the match ignore case, so "GroupClass" selects the
        // GroupClass adapter. A class_name that is not a string becomes null and falls to else.
        return when ((map[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)) {
            "groupclass" -> groupClassJsonAdapter.fromJson(jsonReader)
            "stream" -> streamAdapter.fromJson(jsonReader)
            "tag" -> planTagJsonAdapter.fromJson(jsonReader)
            else -> {
                // A missing or unknown class_name discards the object and yields null instead of
                // throwing.
                jsonReader.skipValue()
                null
            }
        }
    }

    companion object {
        private const val KEY_CLASS_NAME = "class_name"
    }
}

/*
 * Moshi adapter for the Result family that routes each value to the adapter for one of five
 * concrete result types. Writing switches on the runtime class. Reading parses a peeked copy of
 * the next value and takes its "class_name" field. Only then does the chosen delegate read the
 * real, still unconsumed value, so the delegate sees the object from its opening brace.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.melrara.android.model.result.ClubResult
import com.melrara.android.model.result.GroupClassNameResult
import com.melrara.android.model.result.LifeArticleResult
import com.melrara.android.model.result.PlanResult
import com.melrara.android.model.result.Result
import com.melrara.android.model.result.StreamResult
import java.util.Locale

internal class ResultAdapter {

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        result: Result,
        lifeArticleResultAdapter: JsonAdapter<LifeArticleResult>,
        streamResultAdapter: JsonAdapter<StreamResult>,
        groupClassNameResultAdapter: JsonAdapter<GroupClassNameResult>,
        clubResultAdapter: JsonAdapter<ClubResult>,
        planResultAdapter: JsonAdapter<PlanResult>,
    ) {
        // Each branch writes only through the concrete type's own adapter, so the output carries
        // whatever fields that adapter emits for the subtype.
        when (result) {
            is LifeArticleResult -> lifeArticleResultAdapter.toJson(jsonWriter, result)
            is StreamResult -> streamResultAdapter.toJson(jsonWriter, result)
            is GroupClassNameResult -> groupClassNameResultAdapter.toJson(jsonWriter, result)
            is ClubResult -> clubResultAdapter.toJson(jsonWriter, result)
            is PlanResult -> planResultAdapter.toJson(jsonWriter, result)
        }
    }

    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        lifeArticleResultAdapter: JsonAdapter<LifeArticleResult>,
        streamResultAdapter: JsonAdapter<StreamResult>,
        groupClassNameResultAdapter: JsonAdapter<GroupClassNameResult>,
        clubResultAdapter: JsonAdapter<ClubResult>,
        planResultAdapter: JsonAdapter<PlanResult>,
    ): Result? {
        // Peek at the value to pick the delegate without consuming it
        val map = jsonReader.peekJson().readJsonValue() as? Map<*, *> ?: run {
            // Non-object input, such as an array, a bare string or JSON null, is skipped so the
            // enclosing parse stays aligned, and the result is null.
            jsonReader.skipValue()
            return null
        }
        // The discriminator is lowercased with Locale.US before matching, so "LifeArticle" and
        // "lifearticle" both select the LifeArticleResult adapter. The matched object is parsed
        // twice in full: once here through the peek, and again by the delegate.
        return when ((map[KEY_CLASS_NAME] as? String)?.lowercase(Locale.US)) {
            "stream" -> streamResultAdapter.fromJson(jsonReader)
            "lifearticle" -> lifeArticleResultAdapter.fromJson(jsonReader)
            "groupclassname" -> groupClassNameResultAdapter.fromJson(jsonReader)
            "club" -> clubResultAdapter.fromJson(jsonReader)
            "plan" -> planResultAdapter.fromJson(jsonReader)
            else -> {
                // Unrecognised or missing class names consume the object and yield null, so one
                // unknown entry in a list becomes null instead of aborting the whole parse.
                jsonReader.skipValue()
                null
            }
        }
    }

    companion object {
        private const val KEY_CLASS_NAME = "class_name"
    }
}

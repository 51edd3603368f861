package com.melrara.android.workout.filtered

import com.melrara.android.extensions.getStringOrNull
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.workout.WorkoutFilter
import org.json.JSONObject

/**
 * Null input gives (null, null). A missing or non-numeric id gives a null filter while the name is
 * still read. Malformed JSON throws.
 */
private fun String?.getTagDataOrNull(): Pair<String?, WorkoutFilter?> =
    this?.let {
        val json = JSONObject(this)
        val workoutFilter =
            json.getStringOrNull("id")?.toLongOrNull()?.let {
                WorkoutFilter(
                    "tagfilters",
                    "$it"
                )
            }
        Pair(json.getStringOrNull("name"), workoutFilter)
    } ?: Pair(null, null)

private fun FilterSection?.isDemoExercisesFilter(): Boolean =
    this?.filterIdent == "demo_exercises_filters"

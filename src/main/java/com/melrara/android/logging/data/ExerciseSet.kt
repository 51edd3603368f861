/*
 * Moshi-mapped exercise set. Its constructor defaults are a resistance of 10 lbs and a duration
 * unit of seconds, while reps and the duration number default to null.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json

data class ExerciseSet(
    @Json(name = "reps")
    val reps: Int? = null,

    @Json(name = "resist_units")
    val resistUnits: String? = "lbs",

    @Json(name = "resist_number")
    val resistNumber: Int? = 10,

    @Json(name = "duration_unit")
    val durationUnit: String? = "seconds",

    @Json(name = "duration_number")
    val durationNumber: Int? = null,
)

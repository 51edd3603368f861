/*
 * A key/value filter that Moshi reads from "filter_name" and "filter_value"; either may be null.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import java.io.Serializable

data class WorkoutFilter(
    @Json(name = "filter_name")
    val filterKey: String? = null,
    @Json(name = "filter_value")
    val filterValue: String? = null,
) : Serializable

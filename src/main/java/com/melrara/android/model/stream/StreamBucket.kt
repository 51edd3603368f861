/*
 * Groups workout blocks under one bucket of a stream set; blocks may be null.
 */
package com.melrara.android.model.stream

import com.squareup.moshi.Json
import com.melrara.android.model.workout.WorkoutBlock
import java.io.Serializable

data class StreamBucket(
    @Json(name = "blocks") val blocks: List<WorkoutBlock>? = null
) : Serializable

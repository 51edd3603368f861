/*
 * Top-level smart workout configuration holding the list under the JSON key types.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class SmartWorkoutConfig(
    @Json(name = "types") val types: List<SmartWorkoutType>
)

/*
 * Names an equipment option and the workout tiles listed under program_options.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class SmartWorkoutEquipmentOption(
    @Json(name = "name") val name: String,
    @Json(name = "program_options") val programOptions: List<SmartWorkoutTile>
)

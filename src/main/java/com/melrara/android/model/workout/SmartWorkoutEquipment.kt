/*
 * One equipment entry with a numeric id and a required name.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json

data class SmartWorkoutEquipment(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String
)

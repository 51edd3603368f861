/*
 * Named group of demo exercise tags parsed by Moshi, where the JSON "tags" array fills
 * demoExerciseTags.
 */
package com.melrara.android.model.workout.demoexercises.domain

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * All fields are nullable, so a group missing any key still parses.
 */
data class DemoExerciseTagGroup(
    @Json(name = "id")
    val id: Long?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "poster")
    val poster: String?,
    @Json(name = "count")
    val count: Int?,
    @Json(name = "tags")
    val demoExerciseTags: List<DemoExerciseTag>?
): Serializable

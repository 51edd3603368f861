/*
 * Top-level Moshi model for tag group listings. "tag_groups" fills the list, and count reads the
 * key of the same name.
 */
package com.melrara.android.model.workout.demoexercises.domain

import com.squareup.moshi.Json

data class ExerciseDemosTagGroups (
    @param:Json(name = "tag_groups")
    val demoExerciseTagGroups: List<DemoExerciseTagGroup>? = null,
    val count: Int? = null
)

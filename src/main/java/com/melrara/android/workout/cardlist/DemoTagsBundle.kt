/*
 * Pairs a tag group name with its demo exercise tags as one Serializable value.
 */
package com.melrara.android.workout.cardlist

import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import java.io.Serializable

data class DemoTagsBundle(
    val tagGroupName: String,
    val demoExerciseTags: List<DemoExerciseTag>) : Serializable

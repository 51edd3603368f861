@file:JvmName("WorkoutBrowseSectionKt")

package com.melrara.android.model.workout

/**
 * One shared instance; both values are strings, so the flag goes out as "1", not a boolean.
 */
val demoExercisesFilter = WorkoutFilter(filterKey = "is_demo", filterValue = "1")

/*
 * Pairs a calendar day's timestamp, date text and weekday with its optional scheduled workout.
 */
package com.melrara.android.plans.domain

import com.melrara.android.plans.data.WorkoutDay
import java.io.Serializable

data class WorkoutDayData(
    val dateTimeMillis: Long,
    val date: String,
    val weekDay: Int,
    val workoutDay: WorkoutDay? = null
) : Serializable

/*
 * Wraps a list of workout days as a single value object.
 */
package com.melrara.android.auth.register.profile.view

import com.melrara.android.plans.domain.WorkoutDayData

data class WorkoutDaysData(val workoutDays: List<WorkoutDayData>)

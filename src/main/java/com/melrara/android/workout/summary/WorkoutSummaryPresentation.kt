/*
 * Contract that WorkoutSummaryPresenter drives; the summary fragment implements each call by
 * writing to its bound views.
 */
package com.melrara.android.workout.summary

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.workout.Workout

interface WorkoutSummaryPresentation : BasePresentation {
    // Workout info
    fun showWorkoutTitle(workoutTitle: String)
    fun setUpDateLabel(
        date: String,
        visible: Boolean,
    )

    // Celebration
    fun showCelebration(resource: String)

    // Summary
    fun showHeartRate(averageHeartRate: Int)
    fun showCalories(totalCalories: Int)
    fun showTime(parsedTime: String)

    fun setUpButtons(workout: Workout)
}

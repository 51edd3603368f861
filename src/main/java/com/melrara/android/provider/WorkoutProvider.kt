/*
 * Workout lifecycle callbacks: history, start, finish, rating, and discard with a possibly null
 * workout.
 */
package com.melrara.android.provider

import com.melrara.android.model.workout.Workout

interface WorkoutProvider {
    fun showWorkoutHistory()
    fun onStartWorkout(workout: Workout)
    fun onWorkoutFinished(workout: Workout)
    fun onWorkoutDiscarded(workout: Workout?)
    fun onRateWorkout(workout: Workout)
}

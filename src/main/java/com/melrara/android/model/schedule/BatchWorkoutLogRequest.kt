/*
 * Wraps several workout log requests so they can be sent as one request body.
 */
package com.melrara.android.model.schedule

data class BatchWorkoutLogRequest(val workouts: List<WorkoutLogRequest>)

/*
 * Data class carrying workout block attributes with secondsElapsed and secondsRemaining; only
 * publisher may be null, and equality compares every field.
 */
package com.melrara.android.analytics.track

data class WorkoutBlockTimeTrack(val workoutId: Long, val blockName:String, val blockUID: Long, val publisher: String?, val trainerName: String, val trainerId: Long, val trainerGender: String, val equipment: String,
                                 val difficulty: Int, val family: String, val position: Int, val set: String, val secondsElapsed: Long, val secondsRemaining: Long)

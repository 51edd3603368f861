/*
 * Carries workout block attributes plus totalSeconds; only publisher is nullable, and as a plain
 * class it compares by identity.
 */
package com.melrara.android.analytics.track

class WorkoutBlockCompleteTrack(val workoutId: Long, val blockName:String, val blockUID: Long, val publisher: String?, val trainerName: String, val trainerId: Long, val trainerGender: String, val equipment: String,
                                val difficulty: Int, val family: String, val position: Int, val set: String, val totalSeconds: Long)

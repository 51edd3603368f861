/*
 * Carries one logged workout's summary values, with calories and intensity possibly null; being
 * Serializable, every field must also be serializable.
 */
package com.melrara.android.logging.ui.summary

import java.io.Serializable

data class LoggedActivitySummaryData(
    val workoutTitle: String,
    val startedTime: Long,
    val durationSeconds: Long,
    val caloriesBurned: Int?,
    val intensity: String?,
    val lottieAnimation: String,
    val snackBarActivityName: String,
) : Serializable

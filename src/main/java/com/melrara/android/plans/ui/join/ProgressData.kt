/*
 * Pairs a count of completed steps with the total step count.
 */
package com.melrara.android.plans.ui.join

data class ProgressData(
    val completedSteps: Int,
    val totalSteps: Int
)

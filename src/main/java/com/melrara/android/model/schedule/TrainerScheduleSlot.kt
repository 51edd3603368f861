/*
 * Pairs a display time label with a nullable list of schedules; it has no JSON mapping.
 */
package com.melrara.android.model.schedule

data class TrainerScheduleSlot(
    val timeLabel: String,
    val schedules: List<UserSchedule>?
)

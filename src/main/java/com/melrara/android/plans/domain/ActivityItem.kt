/*
 * Activity identified by a string key, with shared id constants and two ready-made items. Equality
 * and hashing use only key, and toString yields the name.
 */
package com.melrara.android.plans.domain

const val WorkoutActivityId = "workouts"
val WorkoutActivityItem = ActivityItem(WorkoutActivityId, "Workouts")

const val GroupClassActivityId = "gx_class"

const val DailyChallengeActivityId = "daily_challenge"

const val RestDayActivityId = "rest_day"
val RestDayActivityItem = ActivityItem(RestDayActivityId, "Rest Day")

data class ActivityItem(
    val key: String,
    val name: String
) {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ActivityItem) return false

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    // Maps three keys to fixed task ids and returns null for any other key, including the workout
    // and rest-day keys above. "daily_challenge" is the same value as DailyChallengeActivityId.
    fun getTaskIdForTheme(): Long? {
        return when (key) {
            "pt_session" -> 632L
            "daily_challenge" -> 2296L
            "fit_appointment_workout" -> 1679L
            else -> null
        }
    }
}

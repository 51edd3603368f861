@file:JvmName("HomeRepositoryKt")

package com.melrara.android.home.domain

import com.melrara.android.extensions.printDateText
import com.melrara.android.logging.data.WorkoutHistory

import org.joda.time.DateTime

/**
 * Group class details take precedence over the PT session's club.
 */
internal fun WorkoutHistory.getClubNumber(): String? {
    return groupClass?.clubNumber ?: ptSessionBurn?.club?.clubNumber
}

internal fun WorkoutHistory.getClubName(): String? {
    return groupClass?.clubName ?: ptSessionBurn?.club?.name
}

/**
 * For a group class, the instructors' first names are joined with ", ". An empty instructor list
 * still returns "" rather than the PT instructor.
 */
internal fun WorkoutHistory.getCoachName(): String? {
    groupClass?.instructors?.let { instructors ->
        return instructors.joinToString(", ") { it.firstName }
    }

    return ptSessionBurn?.instructor?.firstName
}

internal fun WorkoutHistory.formattedStartTime(): String {
    return DateTime(startInt).printDateText()
}

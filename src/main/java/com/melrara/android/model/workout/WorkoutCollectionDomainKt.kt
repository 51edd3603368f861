@file:JvmName("WorkoutCollectionDomainKt")

package com.melrara.android.model.workout

import com.melrara.android.dashboard.data.ActivityCollection

/**
 * poster wins when set; posterUrl is used only when poster is null.
 */
fun ActivityCollection.toWorkoutCollectionDomain(): WorkoutCollectionDomain = WorkoutCollectionDomain(
    id = id,
    name = name,
    ruleset = ruleset,
    displayType = displayType,
    position = position,
    poster = poster ?: posterUrl,
)

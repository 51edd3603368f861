/*
 * Converts a remote tag into its domain form, copying each field unchanged.
 */
package com.melrara.android.model.workout.demoexercises.domain

import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.model.workout.demoexercises.data.TagRemote

/**
 * The declared return type is the interface, so callers reach DemoExerciseTag fields only by
 * casting.
 */
fun TagRemote.toTagDomain(): FavoritableElement {
    return DemoExerciseTag(
        id = id,
        name = name,
        poster = poster,
        count = count
    )
}

/*
 * Carries a workout collection in domain form and converts to and from ActivityCollection, which
 * is also returned as its favoritable form.
 */
package com.melrara.android.model.workout

import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.dashboard.data.ActivityCollection
import java.io.Serializable

data class WorkoutCollectionDomain(
    val id: Long?,
    val name: String?,
    val ruleset: String?,
    val displayType: String? = null,
    val position: Int? = null,
    val poster: String? = null,
) : Serializable {
    /**
     * True when id is 3 or ruleset is "most_recent"; either match alone is enough.
     */
    fun isRecentlyCompletedCollection(): Boolean =
        (id != null && id == RECENTLY_COMPLETED_COLLECTION_ID) || ruleset == RECENTLY_COMPLETED_COLLECTION_RULESET

    /**
     * Throws NullPointerException if id or name is null, so both must be set.
     */
    fun toFavoritableCollection(): FavoritableElement = ActivityCollection(
        id = id!!,
        name = name!!,
        ruleset = ruleset,
        displayType = displayType,
        position = position,
        posterUrl = poster,
    )

    companion object {
        private const val RECENTLY_COMPLETED_COLLECTION_ID = 3L
        private const val RECENTLY_COMPLETED_COLLECTION_RULESET = "most_recent"
    }
}

/**
 * Uses poster when present and falls back to posterUrl otherwise.
 */
fun ActivityCollection.toWorkoutCollectionDomain(): WorkoutCollectionDomain = WorkoutCollectionDomain(
    id = id,
    name = name,
    ruleset = ruleset,
    displayType = displayType,
    position = position,
    poster = poster ?: posterUrl,
)

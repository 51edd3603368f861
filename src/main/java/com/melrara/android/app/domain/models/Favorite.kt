package com.melrara.android.app.domain.models

import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.app.data.favorites.FavoriteRemote
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.data.TagRemote
import com.melrara.android.model.workout.demoexercises.domain.toTagDomain
import com.melrara.android.plans.data.PlanRemote
import com.melrara.android.plans.domain.toPlanDomain

data class Favorite (
    val id : Long,
    val resourceType : String,
    val resourceId : Long,
    val resource: FavoritableElement? = null
) {
    /**
     * Known resourceType values; the field itself is a plain String.
     */
    companion object {
        const val WorkoutHistory = "WorkoutHistory"
        const val WorkoutFilter = "WorkoutFilter"
        const val Stream = "Stream"
        const val Plan = "Plan"
        const val Tag = "Tag"
        const val Collection = "Collection"
    }
}

fun FavoriteRemote.toDomainFavorite(): Favorite =
    Favorite(id, resourceType, resourceId, resource?.toDomainFavoritableElement())

/**
 * Plans and tags are converted to domain types, while Stream, WorkoutHistory and
 * ActivityCollection already implement FavoritableElement and pass through unchanged.
 */
private fun FavoritableRemoteElement.toDomainFavoritableElement(): FavoritableElement = when (this) {
    is PlanRemote -> this.toPlanDomain()
    is TagRemote -> this.toTagDomain()
    is Stream -> this
    is WorkoutHistory -> this
    is ActivityCollection -> this
    else -> throw Exception("This FavoritableRemoteElement can not be mapped to a Domain FavoritableElement")
}

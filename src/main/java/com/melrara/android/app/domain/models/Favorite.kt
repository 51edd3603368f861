package com.melrara.android.app.domain.models

data class Favorite (
    val id : Long,
    val resourceType : String,
    val resourceId : Long,
    val resource: FavoritableElement? = null
) {
    companion object {
        const val WorkoutHistory = "WorkoutHistory"
        const val WorkoutFilter = "WorkoutFilter"
        const val Stream = "Stream"
        const val Plan = "Plan"
        const val Tag = "Tag"
        const val Collection = "Collection"
    }
}

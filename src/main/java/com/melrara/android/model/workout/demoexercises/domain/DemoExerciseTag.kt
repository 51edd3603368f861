/*
 * Domain-side tag that favorites code can handle as a FavoritableElement. It mirrors TagRemote
 * field for field and is built from it by toTagDomain.
 */
package com.melrara.android.model.workout.demoexercises.domain

import com.squareup.moshi.Json
import com.melrara.android.app.domain.models.FavoritableElement
import java.io.Serializable

data class DemoExerciseTag(
    @param:Json(name = "id")
    val id: Long?,
    @param:Json(name = "name")
    val name: String?,
    @param:Json(name = "poster")
    val poster: String?,
    @param:Json(name = "count")
    val count: Int?
): Serializable, FavoritableElement {
    /**
     * Every tag reports "Tag". Together with favoriteElementId, which exposes id and may therefore
     * be null, this identifies the favorite.
     */
    override val favoriteElementType: String
        get() = "Tag"

    override val favoriteElementId: Long?
        get() = id
}

/*
 * Tag as parsed by Moshi from the remote API. Every field is nullable, so absent keys become null
 * rather than failing the parse.
 */
package com.melrara.android.model.workout.demoexercises.data

import com.squareup.moshi.Json
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import java.io.Serializable

data class TagRemote (
    @param:Json(name = "id")
    override val id: Long?,
    @param:Json(name = "name")
    val name: String?,
    @param:Json(name = "poster")
    val poster: String?,
    @param:Json(name = "count")
    val count: Int?
): Serializable, FavoritableRemoteElement {
    /**
     * Every instance reports the fixed type "Tag"; the id comes from the overridden interface
     * property.
     */
    override val favoriteElementType: String
        get() = "Tag"
}

/*
 * Holds one activity collection as parsed by Moshi, where JSON snake_case names map to the
 * annotated properties. It is a dashboard component element and also a favoritable element, with
 * its favorite type fixed to "Collection" and its favorite id taken from id.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.app.domain.models.FavoritableElement
import java.io.Serializable

data class ActivityCollection(
    override val id: Long?,
    val name: String,
    val icon: String? = null,
    val poster: String? = null,
    @Json(name = "poster_url") val posterUrl: String? = null,
    var totalPages: Int? = null,
    var description: String? = "",
    @Json(name = "display_type") val displayType: String? = null,
    @Json(name = "filtered_results_count") val filteredResultsCount: Int? = null,
    @Json(name = "class_name") override val className: String? = null,
    @Transient var position: Int? = 1000,
    var ruleset: String? = "",
    @Json(name = "collection_content_ids") val collectionContentIds: List<Int> = emptyList(),
    @Json(name = "content_type") val contentType: String? = null
) : Serializable, ActivityDashboardComponentElement, FavoritableRemoteElement,
    FavoritableElement {
    override val favoriteElementType = "Collection"
    override val favoriteElementId = this.id
}

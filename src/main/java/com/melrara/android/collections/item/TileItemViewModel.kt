/*
 * Holds the display data for one TileItem: its text, an image source with a drawable fallback, its
 * click payload, and its favorite flag plus the callback that receives that flag and the element.
 */
package com.melrara.android.collections.item

import androidx.annotation.DrawableRes
import com.melrara.android.app.domain.models.FavoritableElement

data class TileItemViewModel(
    val id: Long? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val icon: String?,
    @DrawableRes val defaultImageRes: Int? = null,
    val tileClickData: TileClickData,
    val element: FavoritableElement?,
    val showFavorite: Boolean = false,
    val isFavorite: Boolean = false,
    val favoriteClickListener: ((Boolean, FavoritableElement) -> Unit)?
)

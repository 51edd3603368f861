package com.melrara.android.collections.item

import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.model.stream.Stream

/**
 * View model for a side-scroll item
 *
 * @param id ID of the item (if applicable)
 * @param name Name of the item (if applicable)
 * @param poster Poster of the item (if applicable)
 * @param stream Stream associated with the item (if applicable)
 * @param subtitle Subtitle of the item (if applicable)
 * @param fullWidth Whether item fills the full width of parent container
 * @param navigation Navigation target of the item
 * @param element FavoritableElement associated with the item (if applicable)
 * @param showFavorite Whether to show the favorite button
 * @param isFavorite Whether item is favorited
 * @param favoriteClickListener Function when user clicks on favorite button
 */
data class SideScrollItemViewModel(val id: Long? = null,
                                   val name: String? = null,
                                   val poster: String? = null,
                                   val stream: Stream? = null,
                                   val subtitle: String? = null,
                                   val fullWidth: Boolean = false,
                                   val navigation: SideScrollItemNavigation,
                                   val element: FavoritableElement?,
                                   val showFavorite: Boolean,
                                   val isFavorite: Boolean,
                                   val favoriteClickListener:
                                   ((Boolean, FavoritableElement) -> Unit)?)

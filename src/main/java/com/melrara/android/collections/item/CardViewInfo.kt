/*
 * Display data for one card: texts with their colors, an image, favorite and disabled flags, an
 * info tag and a background, each with a default value.
 */
package com.melrara.android.collections.item

import com.melrara.android.ui.details.InfoTag

data class CardViewInfo(
    val cardTitle: String? = null,
    val cardTitleColor: String? = null,
    val cardSubTitle: String? = null,
    val cardSubTitleColor: String? = null,
    val cardImage: String? = null,
    val isFavorite: Boolean = false,
    val showFavorite: Boolean = false,
    val isDisabled: Boolean = false,
    val infoTag: InfoTag? = null,
    val backgroundColor: String? = null
)

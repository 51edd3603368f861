package com.melrara.android.app.ui.favorites

import com.melrara.android.plans.ui.StringWithResource

/**
 * Structure for displaying an item in a list of favorites.
 */
data class FavoriteListItemInfo(
    val image: String?,
    val title: String,
    val secondaryText: StringWithResource?,
    val ternaryText: StringWithResource? = null,
)

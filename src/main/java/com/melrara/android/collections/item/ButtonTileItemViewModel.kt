/*
 * Holds a button tile's display values and its navigation target. Every styling field defaults to
 * null, so only navigation has to be given.
 */
package com.melrara.android.collections.item

import com.melrara.android.ui.serverdriven.IconComponent

data class ButtonTileItemViewModel(
    val title: String? = null,
    val titleColor: String? = null,
    val subtitle: String? = null,
    val subtitleColor: String? = null,
    val backgroundColor: String? = null,
    val icon: IconComponent? = null,
    val elevation: Int? = null,
    val navigation: ButtonTileItemNavigation,
    val isFavoriteAware: Boolean = false
)

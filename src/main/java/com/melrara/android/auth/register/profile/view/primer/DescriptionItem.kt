/*
 * Holds the display fields of one description bullet and converts registration screen items into
 * it, and it into a server-driven icon.
 */
package com.melrara.android.auth.register.profile.view.primer

import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.ui.serverdriven.ServerDrivenIcon

data class DescriptionItem(
    val title: String? = null,
    val subtitle: String? = null,
    val materialSymbolName: String? = null,
    val symbolHexColor: String? = null,
    val iconUrl: String? = null
)

/**
 * pngIconUrl is used only when iconUrl is null; an empty iconUrl is kept as is.
 */
fun ScreenDescriptionItem.toDescriptionItem(): DescriptionItem {
    return DescriptionItem(
            title = this.title,
            subtitle = this.subtitle,
            materialSymbolName = this.materialSymbolName,
            symbolHexColor = this.symbolHexColor,
            iconUrl = this.iconUrl ?: this.pngIconUrl
    )
}

/**
 * Only the symbol name and its color are carried over; the title, subtitle and URL are dropped.
 */
fun DescriptionItem.toServerDrivenIcon(): ServerDrivenIcon {
    return ServerDrivenIcon(
        iconName = this.materialSymbolName,
        hexColor = this.symbolHexColor
    )
}

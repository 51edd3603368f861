@file:JvmName("ServerDrivenIconKt")

package com.melrara.android.auth.register.profile.view.primer

import com.melrara.android.dashboard.data.IconComponent
import com.melrara.android.model.registration.ScreenDescriptionItem

/**
 * iconUrl takes precedence; pngIconUrl is used only when iconUrl is null.
 */
fun ScreenDescriptionItem.toDescriptionItem(): DescriptionItem = DescriptionItem(
    title = title,
    subtitle = subtitle,
    materialSymbolName = materialSymbolName,
    symbolHexColor = symbolHexColor,
    pngIconUrl = iconUrl ?: pngIconUrl
)

fun DescriptionItem.toServerDrivenIcon(): ServerDrivenIcon {
    return ServerDrivenIcon(materialSymbolName, symbolHexColor)
}

/**
 * iconColor fills the hexColor slot.
 */
fun IconComponent.toServerDrivenIcon() = ServerDrivenIcon(materialSymbolName, iconColor)

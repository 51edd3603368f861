/*
 * Moshi-mapped icon description, with a symbol name, a color and a png URL, all optional.
 */
package com.melrara.android.ui.serverdriven

import com.squareup.moshi.Json

data class IconComponent(
    @Json(name = "material_symbol_name")
    val materialSymbolName: String? = null,
    @Json(name = "icon_color")
    val iconColor: String? = null,
    @Json(name = "png")
    val iconUrl: String? = null
)

/**
 * The conversion carries over only the symbol name and color, and iconUrl is dropped.
 */
fun IconComponent.toServerDrivenIcon(): ServerDrivenIcon = ServerDrivenIcon(materialSymbolName, iconColor)

/*
 * Describes an icon by symbol name, hex colour and png, read from the JSON keys
 * material_symbol_name, icon_color and png.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json
import com.melrara.android.ui.serverdriven.ServerDrivenIcon

data class PrimerBodyItemIcon(
        @Json(name = "material_symbol_name")
        val materialSymbolName: String? = null,
        @Json(name = "icon_color")
        val symbolHexColor: String? = null,
        val png: String? = null
) {
    /**
     * Only the symbol name and colour reach ServerDrivenIcon; png is not passed on.
     */
    fun toServerDrivenIcon() = ServerDrivenIcon(
            iconName = materialSymbolName,
            hexColor = symbolHexColor)
}

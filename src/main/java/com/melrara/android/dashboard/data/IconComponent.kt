/*
 * Moshi-decoded icon data in which every field is optional and the "png" key fills iconUrl.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

data class IconComponent(
    @Json(name = "material_symbol_name") val materialSymbolName: String? = null,
    @Json(name = "icon_color") val iconColor: String? = null,
    @Json(name = "png") val iconUrl: String? = null,
)

/*
 * Describes one titled item with a subtitle, parsed by Moshi and Java-serializable. Its icon can
 * come from a symbol name with a hex colour, an icon URL, or a PNG URL.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json

import java.io.Serializable

data class ScreenDescriptionItem(
                                                val title: String? = null,
                                                val subtitle: String? = null,
    @Json(name = "material_symbol_name")        val materialSymbolName: String? = null,
    @Json(name = "symbol_hex_color")            val symbolHexColor: String? = null,
    @Json(name = "icon_url")                    val iconUrl: String? = null,
    @Json(name = "png")                         val pngIconUrl: String? = null,
    ) : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps older serialized forms readable after the class changes.
         */
        private const val serialVersionUID = -3588482442302111416L
    }
}

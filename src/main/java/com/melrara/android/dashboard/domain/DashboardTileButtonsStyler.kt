package com.melrara.android.dashboard.domain

import com.melrara.android.dashboard.data.DashboardTileButtonsStyle
import com.melrara.android.extensions.toSnakeCaseLowercase
import com.melrara.android.ui.serverdriven.IconComponent

/**
Class decides which style and colors to apply to a tile of the dashboard,
It knows if light or dark mode are enabled and makes sure to return the right set of colors
 */
class DashboardTileButtonsStyler(
    val styles: Map<String, DashboardTileButtonsStyle>,
    private val isDarkModeEnabled: Boolean
    ) {

    companion object {
        /**
         * Key constants for tiles styling.
         */
        private object Keys {
            const val Default = "default"
        }
    }

    fun getDashboardTileButtonsStyle(key: String?): DashboardTileButtonsStyle {
        // A null key maps to the "default" entry; any other key is converted to snake_case
        // lowercase so it matches the map keys.
        val dashboardKey = key?.toSnakeCaseLowercase() ?: Keys.Default

        // Lookup order: the key's darkStyle (dark mode only), then the key's own style, then the
        // themed "default" entry, then the built-in black and white pair.
        return styles[dashboardKey]?.darkStyle.takeIf { isDarkModeEnabled }
            ?: styles[dashboardKey]
            ?: styles[Keys.Default].getThemed(isDarkModeEnabled) ?: DashboardTileButtonsStyle(
                backgroundColor = "#000000",
                titleColor = "#ffffff",
                icon = IconComponent(iconColor = "#ffffff"),
                darkStyle = DashboardTileButtonsStyle(
                    backgroundColor = "#ffffff",
                    titleColor = "#000000",
                    icon = IconComponent(iconColor = "#000000")
                )
            ).let { if (isDarkModeEnabled) it.darkStyle ?: it else it }
    }

}

/**
 * Returns darkStyle only when dark mode is on and it exists; otherwise returns the receiver, which
 * may be null.
 */
internal fun DashboardTileButtonsStyle?.getThemed(darkModeEnabled: Boolean): DashboardTileButtonsStyle? {
    return this
        ?.darkStyle
        ?.takeIf { darkModeEnabled }
        ?: this
}

package com.melrara.android.dashboard.domain

import com.melrara.android.dashboard.data.DashboardTileButtonsStyle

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

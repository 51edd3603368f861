/*
 * Holds an info tag and an optional message for display.
 */
package com.melrara.android.club.detail

import com.melrara.android.ui.details.InfoTag

data class TempCloseUIData(
    val infoTag: InfoTag,
    val message: String?,
)

/*
 * Pairs an icon drawable resource with a title and a value for display.
 */
package com.melrara.android.logging.ui

import androidx.annotation.DrawableRes

data class ActivityLabel(
    @DrawableRes
    val iconRes: Int,

    val title: String,
    val value: String,
)

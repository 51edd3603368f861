package com.melrara.android.analytics

import com.melrara.android.extensions.capitalized

/**
 * Splits on "_", passes each part through capitalized() and joins the parts with spaces. "a__b"
 * keeps its empty part and gives two spaces.
 */
internal fun String.toAnalyticEventStyle(): String = this
        .split("_")
        .joinToString(" ") { item -> item.capitalized() }

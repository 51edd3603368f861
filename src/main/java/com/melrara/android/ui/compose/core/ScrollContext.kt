package com.melrara.android.ui.compose.core

/**
 * Independent flags; nothing here stops isTop and isBottom from both being true.
 */
data class ScrollContext(
    val isTop: Boolean,
    val isBottom: Boolean
)

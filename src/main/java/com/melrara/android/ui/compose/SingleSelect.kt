/*
 * Holds the choices, an optional selected item, and enabled and visible flags.
 */
package com.melrara.android.ui.compose

data class SingleSelect<T>(
    val items: List<T>,
    val selectedItem: T? = null,
    val isEnabled: Boolean = true,
    val isVisible: Boolean = false,
)

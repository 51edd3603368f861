/*
 * Holds a call-to-action's text, styling flags and click callback; only mainText and clickListener
 * have no defaults.
 */
package com.melrara.android.ui.details

data class DetailsCTAModel(
    val mainText: String,
    val secondaryText: String? = null,
    val showLockIcon: Boolean = false,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val outlinedStyle: Boolean = false,
    val isDisabled: Boolean = false,
    val clickListener: () -> Unit
)

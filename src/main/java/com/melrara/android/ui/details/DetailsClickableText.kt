/*
 * Pairs display text with the action to run when tapped.
 */
package com.melrara.android.ui.details

data class DetailsClickableText(
    val text: String,
    val clickListener: () -> Unit
)

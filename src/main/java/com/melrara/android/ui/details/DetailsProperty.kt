/*
 * Describes one details entry; every field is optional, defaulting to null.
 */
package com.melrara.android.ui.details

data class DetailsProperty(
    val description: String? = null,
    val iconRes: Int? = null,
    val clickableText: DetailsClickableText? = null,
    val descriptionColor: Int? = null,
    val descriptionColorAttr: Int? = null,
)

/*
 * One primer entry: optional title, description and icon, with no JSON name annotations.
 */
package com.melrara.android.utils.remoteconfig.model

data class PrimerBodyItem(
    val title: String? = null,
    val description: String? = null,
    val icon: PrimerBodyItemIcon? = null
)

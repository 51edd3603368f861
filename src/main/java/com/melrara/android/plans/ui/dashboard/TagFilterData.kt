/*
 * Serializable tag-filter arguments: list title, tag id and optional count text.
 */
package com.melrara.android.plans.ui.dashboard

import java.io.Serializable

data class TagFilterData(
    val listTitle: String,
    val planTagId: String,
    val filterCount: String? = null
) : Serializable

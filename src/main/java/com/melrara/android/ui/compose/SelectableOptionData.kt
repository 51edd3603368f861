/*
 * Holds one selectable option: a key, display text and selected flag.
 */
package com.melrara.android.ui.compose

import com.melrara.android.plans.ui.StringWithResource

data class SelectableOptionData(
    val key: String,
    val text: StringWithResource,
    val selected: Boolean,
)

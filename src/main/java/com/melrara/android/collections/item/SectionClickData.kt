/*
 * Pairs a header click's navigation data with an optional title view.
 */
package com.melrara.android.collections.item

import androidx.appcompat.widget.AppCompatTextView

data class SectionClickData (
    val titleTextView: AppCompatTextView? = null,
    val navigationData: NavigationData,
)

/*
 * Holds the text, optional colour strings and click target that a SectionHeader binds.
 */
package com.melrara.android.collections.item

data class SectionHeaderViewModel (
    val title: String?,
    val subtitle: String?,
    val shouldShowCta: Boolean,
    val sectionClickData: SectionClickData,
    val titleColor: String? = null,
    val subtitleColor: String? = null,
    val backgroundColor: String? = null
)

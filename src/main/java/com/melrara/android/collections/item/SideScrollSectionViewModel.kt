/*
 * Holds a section's scrolling items and its header data, both read by SideScrollSection.
 */
package com.melrara.android.collections.item

data class SideScrollSectionViewModel(
    val items: List<SideScrollItemViewModel>,
    val sectionHeaderViewModel: SectionHeaderViewModel,
)

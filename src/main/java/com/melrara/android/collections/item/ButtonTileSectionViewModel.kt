/*
 * Groups a section's tile models, header and optional background color, and the tiles may be null.
 */
package com.melrara.android.collections.item

data class ButtonTileSectionViewModel(
    val tiles: List<ButtonTileItemViewModel>?,
    val sectionHeaderViewModel: SectionHeaderViewModel,
    val backgroundColor: String?
)

package com.melrara.android.collections.item

/**
 * Pairs a section header with its tiles; the tile list may be null.
 */
data class TileSectionViewModel(
    val tiles: List<TileItemViewModel>?,
    val sectionHeaderViewModel: SectionHeaderViewModel
)

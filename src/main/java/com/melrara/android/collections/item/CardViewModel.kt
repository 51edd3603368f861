/*
 * Pairs one card's ImageCtaItemViewModel with an optional section header, which is null by
 * default.
 */
package com.melrara.android.collections.item

data class CardViewModel(
    val cardInfo: ImageCtaItemViewModel,
    val sectionHeaderViewModel: SectionHeaderViewModel? = null
)

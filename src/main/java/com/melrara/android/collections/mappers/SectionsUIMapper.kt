/*
 * Builds Groupie groups for a collection screen from section view models, one group per call and
 * with no state kept between calls. The side-scroll, tile and button-tile builders wrap their
 * items in a nested adapter that gets the caller's click listener, and cut the items down to
 * visibleItemsCount, where null means no limit. That nested adapter is then set as the
 * sectionAdapter of a container item. The call-to-action and single-card builders add one item,
 * and wrap it in a Section with a SectionHeader only when a header view model is present.
 */
package com.melrara.android.collections.mappers

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.item.ButtonTileItem
import com.melrara.android.collections.item.ButtonTileSection
import com.melrara.android.collections.item.ButtonTileSectionViewModel
import com.melrara.android.collections.item.CardTileSection
import com.melrara.android.collections.item.CardViewModel
import com.melrara.android.collections.item.CtaCardItem
import com.melrara.android.collections.item.CtaCardItemViewModel
import com.melrara.android.collections.item.FavoritableCardViewModel
import com.melrara.android.collections.item.SectionHeader
import com.melrara.android.collections.item.SideScrollItem
import com.melrara.android.collections.item.SideScrollSection
import com.melrara.android.collections.item.SideScrollSectionViewModel
import com.melrara.android.collections.item.TileItem
import com.melrara.android.collections.item.TileSectionViewModel
import com.melrara.android.collections.item.singleelementcard.CardItem
import com.melrara.android.collections.item.singleelementcard.FavoritableCardItem

class SectionsUIMapper {

    fun createSideScrollSection(
        sideScrollSectionViewModel: SideScrollSectionViewModel,
        visibleItemsCount: Int?,
        onItemClickListener: OnItemClickListener?
    ): Group? {
        // An items list that is null or empty gives null instead of a group, so callers must skip
        // a null result rather than add it.
        return if (sideScrollSectionViewModel.items.isNullOrEmpty().not()) {
            SideScrollSection(sideScrollSectionViewModel.sectionHeaderViewModel.backgroundColor,
                sideScrollSectionViewModel).apply {
                // The nested adapter holds the scrolling items and is set as this section's
                // sectionAdapter only after every item has been added.
                val groupAdapter = InfiniteScrollGroupAdapter<GroupieViewHolder> { }
                groupAdapter.setOnItemClickListener(onItemClickListener)
                // A null visibleItemsCount becomes Integer.MAX_VALUE, so take keeps every item.
                // For example, with 5 items, a count of 3 adds the first 3 and a count of 10 adds
                // all 5. A negative count makes take throw IllegalArgumentException.
                sideScrollSectionViewModel.items
                    .take(visibleItemsCount ?: Integer.MAX_VALUE)
                    .forEach { groupAdapter.add(SideScrollItem(it)) }
                sectionAdapter = groupAdapter
            }
        } else null
    }

    fun createTileSection(
        tileSectionViewModel: TileSectionViewModel,
        visibleItemsCount: Int?,
        onItemClickListener: OnItemClickListener?
    ): Group {
        // The card tile section starts with an empty list because its tiles go into the nested
        // adapter that is set on it below.
        val cardTileSection = CardTileSection(tileSectionViewModel.sectionHeaderViewModel.backgroundColor,
            arrayListOf<TileItem>())
        return Section(SectionHeader(tileSectionViewModel.sectionHeaderViewModel)).apply {
            setHideWhenEmpty(true)
            val groupAdapter = GroupAdapter<GroupieViewHolder>()
            groupAdapter.setOnItemClickListener(onItemClickListener)
            // The adapter's span size lookup reads this span count of 2, which lays the tiles out
            // as a two-column grid.
            groupAdapter.spanCount = 2
            // Null tiles add nothing. A null visibleItemsCount falls back to the full list size,
            // so with 6 tiles, a count of 4 adds 4 TileItems and null adds all 6.
            tileSectionViewModel.tiles
                ?.take(visibleItemsCount ?: tileSectionViewModel.tiles.size)
                ?.forEach {
                    groupAdapter.add(TileItem(it))
                }
            cardTileSection.sectionAdapter = groupAdapter
            // update makes the single card tile section the only child under the header, replacing
            // any earlier children.
            this.update(listOf(cardTileSection))
        }
    }

    /**
     * The call-to-action section has no header and holds one CtaCardItem.
     */
    fun createCTASection(ctaSectionViewModel: CtaCardItemViewModel): Group {
        return Section().apply {
            update(listOf(CtaCardItem(ctaSectionViewModel)))
        }
    }

    fun createButtonTileSection(
        buttonTileSectionViewModel: ButtonTileSectionViewModel,
        visibleItemsCount: Int?,
        onItemClickListener: OnItemClickListener?
    ): Group {
        // The background color comes from the button-tile view model itself, while the tile
        // section takes it from its header view model.
        val cardTileSection = buttonTileSectionViewModel.let {
            ButtonTileSection(it.backgroundColor, arrayListOf<ButtonTileItem>())
        }
        // A header is added only when the header's title is non-null, and it is still built from
        // the whole header view model. A null title gives a Section with no header.
        return Section(
            buttonTileSectionViewModel.sectionHeaderViewModel.title
                ?.let {
                    SectionHeader(buttonTileSectionViewModel.sectionHeaderViewModel)
                }
        ).apply {
            setHideWhenEmpty(true)
            val groupAdapter = GroupAdapter<GroupieViewHolder>()
            groupAdapter.setOnItemClickListener(onItemClickListener)
            groupAdapter.spanCount = 2
            buttonTileSectionViewModel.tiles
                ?.take(visibleItemsCount ?: buttonTileSectionViewModel.tiles.size)
                ?.forEach {
                    groupAdapter.add(ButtonTileItem(it))
                }
            cardTileSection.sectionAdapter = groupAdapter
            this.update(listOf(cardTileSection))
        }
    }

    fun createFavoritableElementCardSection(favoritableCardViewModel: FavoritableCardViewModel): Group {
        val card = FavoritableCardItem(favoritableCardViewModel)
        // With no header view model, the bare card item is returned as the group and is not
        // wrapped in a Section.
        return if (favoritableCardViewModel.sectionHeaderViewModel == null) {
            card
        } else {
            Section(SectionHeader(favoritableCardViewModel.sectionHeaderViewModel)).apply {
                update(listOf(card))
            }
        }
    }

    fun createCardSection(cardViewModel: CardViewModel): Group {
        val cardItem = CardItem(cardViewModel.cardInfo)
        // As with the favoritable card, a null header view model returns the CardItem on its own.
        return if (cardViewModel.sectionHeaderViewModel == null) {
            cardItem
        } else {
            Section(SectionHeader(cardViewModel.sectionHeaderViewModel)).apply {
                update(listOf(cardItem))
            }
        }
    }
}

/*
 * Turns workout browse sections into Groupie groups for display. getBrowseFilterList sends each
 * section one of two ways: tile sections go to the shared SectionsUIMapper, and all other sections
 * become a FilterCarousel whose inner adapter holds one FilterItem per filter.
 * createFilterUIViewModelList reads each filter's selected flag from FilterRepository at the
 * moment it runs. createModalFilterSection builds the same carousel in the modal style. The
 * caller's click listener is passed to every adapter, nested ones included.
 */
package com.melrara.android.workout.filtered

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.item.FilterCarousel
import com.melrara.android.collections.item.FilterItem
import com.melrara.android.collections.item.FilterUIStyle
import com.melrara.android.collections.item.NavigationData
import com.melrara.android.collections.item.SectionClickData
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.filter.toWorkoutFilterDomain
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.workout.home.filters.FilterRepository
import com.melrara.android.workout.ui.toTileSectionViewModel

class WorkoutsFilterUIMapper(
        private val sectionsUIMapper: SectionsUIMapper
) {
    fun getBrowseFilterList(
            filterSections: List<WorkoutBrowseSection>?,
            onItemClickListener: OnItemClickListener?
    ): List<Group> {

        val groups = mutableListOf<Group>()
        // A null section list gives an empty result. A section whose builder returns null is
        // dropped, so the output can be shorter than the input.
        filterSections?.forEach { section ->
            val group: Group? =
                    if (section.isTile()) {
                        // Tile sections get click data that navigates to the workout card list by
                        // content provider type.
                        sectionsUIMapper.createTileSection(
                                section.toTileSectionViewModel(
                                        SectionClickData(
                                                navigationData = NavigationData.ToWorkoutCardList.WithContentProviderType()
                                        )
                                ),
                                null,
                                onItemClickListener
                        )
                    } else {
                        createFilterSection(
                                filterUIStyle = FilterUIStyle.FILTER_BROWSE,
                                section = section,
                                filterUIViewModels = createFilterUIViewModelList(section),
                                onItemClickListener = onItemClickListener
                        )
                    }

            group?.let { groups.add(it) }
        }

        return groups
    }

    /**
     * isSelected is looked up in FilterRepository once, when the view model is built, using the
     * domain form of the filter, so it does not follow later changes to the repository. A null
     * browseFilters gives an empty list.
     */
    fun createFilterUIViewModelList(section: WorkoutBrowseSection): MutableList<WorkoutFilterItemViewModel> =
            section.browseFilters?.map { filter: WorkoutBrowseFilter ->
                WorkoutFilterItemViewModel(
                        isSelected = FilterRepository.isSelected(section, filter.toWorkoutFilterDomain()),
                        section = section,
                        filter = filter
                )
            }.orEmpty().toMutableList()

    /**
     * Creates a filter section styled for use in the filter modal.
     */
    fun createModalFilterSection(
            section: WorkoutBrowseSection,
            filterUIViewModels: List<WorkoutFilterItemViewModel>,
            onItemClickListener: OnItemClickListener?
    ): Group = createFilterSection(
            FilterUIStyle.FILTER_MODAL,
            section,
            filterUIViewModels,
            onItemClickListener
    )

    /**
     * The listener is set on the carousel's own inner adapter, so clicks on single filter items
     * reach the caller rather than stopping at the outer list.
     */
    private fun createFilterSection(
            filterUIStyle: FilterUIStyle,
            section: WorkoutBrowseSection,
            filterUIViewModels: List<WorkoutFilterItemViewModel>,
            onItemClickListener: OnItemClickListener?
    ): Group = FilterCarousel(section).apply {
        filtersAdapter = InfiniteScrollGroupAdapter<GroupieViewHolder>().apply {
            setOnItemClickListener(onItemClickListener)

            addAll(
                    filterUIViewModels.map {
                        // Each view model gives one item, kept in the same order, and every item
                        // in the carousel shares the same style.
                        FilterItem(
                                style = filterUIStyle,
                                filterItemViewModel = it
                        )
                    }
            )
        }
    }

    private fun WorkoutBrowseSection.toWorkoutCollection(): ActivityCollection = ActivityCollection(
            id = id ?: 0L,
            name = label.orEmpty(),
            description = description,
            displayType = displayType.orEmpty()
    )
}

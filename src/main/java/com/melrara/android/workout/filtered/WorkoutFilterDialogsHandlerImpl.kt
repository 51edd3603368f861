/*
 * Runs the advanced filter, sort and format filter dialogs of a workout browse screen on top of
 * FilterRepository. Each dialog first hands over its presentation in its onXCreateView callback,
 * and then its onXViewCreated callback loads data on a background scheduler and delivers it to
 * that presentation on the main thread. Filter clicks change the repository's temporary selection
 * and the cached item models in filterMap. Apply commits the selection and calls
 * getFilteredData(true), and dismiss discards it. All loads share one compositeDisposable, which
 * onDestroyView clears and onFilterDialogDismissed replaces.
 */
package com.melrara.android.workout.filtered

import com.xwray.groupie.OnItemClickListener
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.collections.item.ClickableItem
import com.melrara.android.collections.item.FilterItemClickData
import com.melrara.android.collections.mappers.SectionsUIMapper
import com.melrara.android.model.filter.toFilterSection
import com.melrara.android.model.filter.toWorkoutFilterDomain
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutBrowseSection
import com.melrara.android.model.workout.WorkoutFormatFilterOptionsResult
import com.melrara.android.model.workout.WorkoutsSortOption
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository
import com.melrara.android.workout.home.filters.WorkoutFilterPresentation
import com.melrara.android.workout.home.filters.WorkoutsFormatFilterPresentation
import com.melrara.android.workout.home.filters.WorkoutsSortPresentation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * getFilteredData is always called with true here. workoutFilterBundle is a var because
 * completeSelectedFiltersIfNecessary can swap in a copy whose section is filled in from the
 * fetched sections.
 */
class WorkoutFilterDialogsHandlerImpl(
    val setupTopBarTitle: () -> Unit = { },
    val getFilteredData: (Boolean) -> Unit,
    val onFilterFetched: (List<WorkoutBrowseSection>) -> Unit = { },
    private var workoutFilterBundle: WorkoutFilterBundle? = null,
) : WorkoutFilterDialogsHandler {
    // All three presentations are used only through ?., so they stay null until their create-view
    // callback runs and again after onDestroyView, and calls then do nothing.
    private var workoutFilterPresentation: WorkoutFilterPresentation? = null
    // Set only by onApplySelectedSortOption and never passed to FilterRepository, so readers of
    // the interface property are the only consumers.
    override var workoutsSortOptionSelected: WorkoutsSortOption? = null

    override var workoutFormatFilterOptionSelected: WorkoutBrowseFilter? = null

    private var workoutsSortPresentation: WorkoutsSortPresentation? = null
    private var workoutsFormatFilterPresentation: WorkoutsFormatFilterPresentation? = null

    private val sectionsUIMapper = SectionsUIMapper()

    private val workoutsFilterUIMapper: WorkoutsFilterUIMapper =
        WorkoutsFilterUIMapper(sectionsUIMapper)

    // Caches the item models of each fetched section, including their isSelected flags, so that a
    // click can rebuild the sections without refetching. mutableMapOf keeps insertion order, so
    // rebuilt sections keep their fetch order.
    private val filterMap: MutableMap<WorkoutBrowseSection, List<WorkoutFilterItemViewModel>> =
        mutableMapOf()

    // Handles only ClickableItem clicks whose data is FilterItemClickData, returning true to
    // handleClick in that case and false for any other click data.
    val onItemClickListener =
        OnItemClickListener { item, _ ->
            (item as? ClickableItem<Any?>)?.handleClick {
                return@handleClick if (it is FilterItemClickData) {
                    onFilterClicked(it.filterItemViewModel)
                    true
                } else false
            }
        }

    // A var because onFilterDialogDismissed disposes it, and a disposed CompositeDisposable would
    // immediately dispose anything added to it later.
    private var compositeDisposable = CompositeDisposable()

    override fun onFilterDialogCreateView(workoutFilterPresentation: WorkoutFilterPresentation) {
        this.workoutFilterPresentation = workoutFilterPresentation
    }

    override fun onSortDialogCreateView(workoutsSortPresentation: WorkoutsSortPresentation) {
        this.workoutsSortPresentation = workoutsSortPresentation
    }

    override fun onFormatFilterDialogCreateView(workoutsFormatFilterPresentation: WorkoutsFormatFilterPresentation) {
        this.workoutsFormatFilterPresentation = workoutsFormatFilterPresentation
    }

    override fun onFilterDialogViewCreated() {
        fetchFilters()
        // The reset button is shown from the repository state right away, without waiting for the
        // asynchronous fetch.
        workoutFilterPresentation?.showResetButton(FilterRepository.isAnyWorkoutFilterApplied())
    }

    private fun fetchFilters() {
        // doFinally hides the spinner on success, on error and on disposal alike. An error is only
        // logged, so the dialog keeps whatever it showed before.
        FilterRepository.getWorkoutFilters()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { workoutFilterPresentation?.showProgressBar(true) }
            .doFinally {
                workoutFilterPresentation?.showProgressBar(false)
            }
            .subscribe({ filters ->
                completeSelectedFiltersIfNecessary(filters)
                onFilterFetched.invoke(filters)

                // Each fetched section replaces its filterMap entry, and its modal section shares
                // the single onItemClickListener.
                val modalFilterSections = filters.map {
                    filterMap[it] =
                        workoutsFilterUIMapper.createFilterUIViewModelList(it)
                    workoutsFilterUIMapper.createModalFilterSection(
                        it,
                        filterMap[it] ?: emptyList(),
                        onItemClickListener
                    )
                }

                Logger.d(TAG, "setFilters: $modalFilterSections")
                workoutFilterPresentation?.setFilters(modalFilterSections)
            }, {
                Logger.e(
                    TAG,
                    "getWorkoutFilters failure: ${it.message}",
                    it
                )
            })
            .addTo(compositeDisposable)
    }

    // Only acts when the bundle's section is flagged incomplete. It looks for the first fetched
    // section whose browse filters, mapped to domain filters, contain the bundle's filter, and
    // then rebuilds the repository selection from the bundle alone.
    private fun completeSelectedFiltersIfNecessary(filters: List<WorkoutBrowseSection>) {
        //complete an incomplete filter section once the filters are fetched
        if (workoutFilterBundle?.filterSection?.incomplete == true) {
            var foundWorkoutFilterSection: WorkoutBrowseSection? = null
            // The !! cannot fail, because the check above is true only when workoutFilterBundle is
            // non-null.
            val selectedFilter = workoutFilterBundle!!.domainWorkoutFilter

            // Because foundWorkoutFilterSection starts as null, it simply ends up as the find
            // result.
            filters.find { section ->
                section.browseFilters?.map { it.toWorkoutFilterDomain() }
                    ?.contains(selectedFilter) == true
            }.also { searchedSection ->
                foundWorkoutFilterSection = searchedSection ?: foundWorkoutFilterSection
            }

            // If no section matches, the bundle keeps its incomplete section, but the reset and
            // reselection below still run.
            foundWorkoutFilterSection?.let {
                workoutFilterBundle = workoutFilterBundle?.copy(
                    filterSection = it.toFilterSection()
                )
            }

            // All filters are cleared first, so after applyTemporaryFilters the bundle's filter is
            // the only committed selection.
            FilterRepository.workoutsAdvancedFilter.resetAllFilters()
            workoutFilterBundle?.let {
                FilterRepository.onWorkoutFilterSelected(
                    it.filterSection,
                    it.domainWorkoutFilter
                )
                FilterRepository.workoutsAdvancedFilter.applyTemporaryFilters()
            }

            setupTopBarTitle.invoke()
        }
    }

    override fun onSortDialogViewCreated() {
        // Unlike fetchFilters, the spinner is shown immediately rather than in doOnSubscribe.
        // doFinally still hides it.
        workoutsSortPresentation?.showProgressBar(true)
        FilterRepository.getSortOptions()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                workoutsSortPresentation?.showProgressBar(false)
            }
            .subscribe(
                { result ->
                    workoutsSortPresentation?.setDialogTitle(result.title)
                    // A null options list leaves the options untouched, but the title from the
                    // result is still set.
                    result.sortOptions?.let {
                        workoutsSortPresentation?.setSortOptions(it)
                    }
                },
                {
                    Logger.e(
                        TAG,
                        "getSortOptions failure: ${it.message}",
                        it
                    )
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onFormatFilterDialogViewCreated() {
        workoutsFormatFilterPresentation?.showProgressBar(true)
        // Uses the io scheduler, while the other two loads use computation.
        FilterRepository.getFormatFilterOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                workoutsFormatFilterPresentation?.showProgressBar(false)
            }
            .subscribe(
                { result ->
                    workoutsFormatFilterPresentation?.setDialogTitle(result.title)
                    workoutsFormatFilterPresentation?.setFormatOptions(result.filterOptions)
                },
                {
                    Logger.e(
                        TAG,
                        "getFilterOptions failure: ${it.message}",
                        it
                    )
                    // On error, the dialog falls back to the default options when
                    // WorkoutFormatFilterOptionsResult.default is non-null, and otherwise stays
                    // empty.
                    WorkoutFormatFilterOptionsResult.default?.let { defaultFilterOptions ->
                        workoutsFormatFilterPresentation?.setDialogTitle(defaultFilterOptions.title)
                        workoutsFormatFilterPresentation?.setFormatOptions(defaultFilterOptions.filterOptions)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    override fun refreshContents() {
        getFilteredData.invoke(true)
    }

    override fun onApplyFilter() {
        // Temporary choices become the applied filters before the title and the reload read them.
        FilterRepository.workoutsAdvancedFilter.applyTemporaryFilters()
        setupTopBarTitle.invoke()
        WorkoutAnalytics.onFiltersApplied()
        getFilteredData.invoke(true)
    }

    override fun onApplySelectedSortOption(workoutsSortOption: WorkoutsSortOption) {
        WorkoutAnalytics.onSortOptionApplied(workoutsSortOption.label)
        workoutsSortOptionSelected = workoutsSortOption
        getFilteredData.invoke(true)
    }

    // Unlike the sort choice, the format choice is stored locally and also sent to
    // FilterRepository. The data reload is requested before the title refresh.
    override fun onApplySelectedFormatFilterOption(formatFilterOption: WorkoutBrowseFilter) {
        workoutFormatFilterOptionSelected = formatFilterOption
        FilterRepository.onFormatFilterApplied(formatFilterOption)
        getFilteredData.invoke(true)
        setupTopBarTitle.invoke()
    }

    override fun onResetFiltersClicked() {
        // The refetch rebuilds filterMap and the dialog from the cleared state while the dialog
        // stays open.
        FilterRepository.workoutsAdvancedFilter.resetFilters()
        fetchFilters()
    }

    override fun onFilterDialogDismissed() {
        // This also cancels pending sort and format loads, since all three loads share this
        // container.
        compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
        //clear changes in temporary filters, on dialog dismiss
        FilterRepository.workoutsAdvancedFilter.cancelFilterSelection()
    }

    private fun onFilterClicked(filterItemViewModel: WorkoutFilterItemViewModel) {
        // Updating the repository first makes the FilterRepository.isSelected calls below see the
        // new choice.
        FilterRepository.onWorkoutFilterSelected(
            filterItemViewModel.section.toFilterSection(),
            filterItemViewModel.filter.toWorkoutFilterDomain()
        )
        // The !! expects the clicked section to have been cached by fetchFilters.
        val items = filterMap[filterItemViewModel.section]!!
        val changedPosition = items.indexOfFirst { it.filter == filterItemViewModel.filter }
        val updatedItems = items.toMutableList()

        // For example, with items [A, B, C] and A selected, clicking C makes the repository report
        // [false, false, true], because choosing one item can deselect another. Every section is
        // then rebuilt and pushed with updateFilters.
        if (filterItemViewModel.section.isSingleSelection()) {
                val updatedItemsFromSingleSelected = updatedItems.map { itemModel ->
                    itemModel.copy(isSelected = FilterRepository.isSelected(itemModel.section, itemModel.filter.toWorkoutFilterDomain()))
                }.toList()

                filterMap[filterItemViewModel.section] = updatedItemsFromSingleSelected.toList()
                val modalFilterSections = filterMap.keys.map {
                            workoutsFilterUIMapper.createModalFilterSection(
                                it,
                                filterMap[it] ?: emptyList(),
                                onItemClickListener
                            )
                        }
                workoutFilterPresentation?.updateFilters(modalFilterSections)
            } else {
                // For a multi-selection section, only the clicked item's flag is flipped (B false
                // to true leaves A and C as they were), and no updateFilters call is made.
                val changedItem =
                    updatedItems[changedPosition].copy(isSelected = !updatedItems[changedPosition].isSelected)
                updatedItems[changedPosition] = changedItem
                filterMap[filterItemViewModel.section] = updatedItems.toList()
        }

        // Rechecked after every click, so the reset button follows the repository state.
        workoutFilterPresentation?.showResetButton(FilterRepository.isAnyWorkoutFilterApplied())
    }

    // clear, not dispose: the handler outlives the view and takes new subscriptions afterwards.
    override fun onDestroyView() {
        compositeDisposable.clear()
        // Dropping the presentations means the handler holds no reference to views that have been
        // destroyed.
        workoutFilterPresentation = null
        workoutsFormatFilterPresentation = null
        workoutsSortPresentation = null
    }

    companion object {
        private const val TAG = "WorkoutFilterDialogsHandlerI"
    }
}

/*
 * Shows the coach list in a filter screen. It loads pages of instructor filters from the classes
 * service, turns each result into a checkbox item in filtersGroups and pushes the groups to
 * filtersSection and the presentation. setUpScreen waits for the user fetch and the first page
 * together, then initScreen builds the favorites/selected list and the unselected list. Searches
 * and the first load reset currentPage to 1 and store the term; loadMoreItems then steps through
 * pages up to currentTotalPages, which each successful response updates. Every request first
 * clears compositeDisposable, which disposes any request still running.
 */
package com.melrara.android.classes.filters

import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.extensions.getNullableLatitude
import com.melrara.android.extensions.getNullableLongitude
import com.melrara.android.model.filter.ClassFilterCheckboxItem
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.InstructorFilter
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Override specific implementations for Instructors Filter
 */
class InstructorFilterPresenter : ClassesFilterPresenter(), HeartClickListener, FilterClickListener {

    override val searchHint: Int
        get() = R.string.search_coaches

    /**
     * Each search disposes pending work and restarts at page 1 with the new term. On success the
     * old list is cleared before the results are added, so results from earlier searches do not
     * pile up. The search box view is told only whether the text is non-null.
     */
    override val searchFunction: (String?) -> Unit
        get() = { text: String? ->
            updateSearchBoxView(text != null)
            compositeDisposable.clear()
            getInstructorsFilters(text).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showContentProgressBar(true) }
                .doFinally { showContentProgressBar(false) }
                .subscribe(
                    { instructorFilterList ->
                        clearFiltersList()
                        updateInstructorList(instructorFilterList)
                    },
                    { error ->
                        // replace the list with a retry item
                        filtersGroups.removeAll(filtersGroups.toList())
                        // On failure the whole list becomes one retry item. This presenter is its
                        // retry listener, and it is labelled with the COACH type.
                        filtersGroups.add(ItemConnectionError(this, FilterType.COACH))
                        filtersSection.update(filtersGroups)
                        Logger.e(TAG, "Instructor Filters search request failed", error)
                    }
                ).addTo(compositeDisposable)
        }

    override fun onCreateView(presentation: PrimaryFilterPresentation) {
        super.onCreateView(presentation)

        refreshCachedLocation()

        setUpScreen()
    }

    override fun setUpScreen() {
        // zip emits only when both the user fetch and the first page succeed, and the user value
        // is dropped. If either fails, the error branch runs and the presentation is told the
        // filters could not be retrieved.
        Single.zip(
            SessionManager.fetchUser(),
            getInstructorsFilters(null),
            { _, instructorFilterList -> instructorFilterList }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showInitializationProgressBar(show = true)
            }
            .doFinally { showInitializationProgressBar(show = false) }
            .doAfterSuccess {
                presentation?.showContent()
            }
            .subscribe(
                { instructorFilterList -> initScreen(instructorFilterList) },
                { error ->
                    Logger.e(TAG, "Instructor filter init requests failed", error)
                    presentation?.onErrorRetrievingFilters()
                }
            )
            .addTo(compositeDisposable)
    }

    private fun initScreen(
        instructorFilterList: List<InstructorFilter>
    ) {
        // Favorites and selected items are built before the result list is added. Both lists are
        // then handed to the presentation.
        populateFavoritesAndSelected()
        updateInstructorList(instructorFilterList)
        // The reset button is shown only while the repository has at least one instructor filter
        // selected.
        presentation?.showResetButton(FilterRepository.classesPrimaryFilter.isAnyInstructorFilterSelected())

        presentation?.updateFavoriteAndSelectedList(favoritesAndSelectedItems)
        presentation?.updateFilterList(unselectedItems)
    }

    override fun populateFavoritesAndSelected() {
        // Each instructor already chosen in the repository becomes a favorite-capable checkbox,
        // with this presenter as both its heart and its filter listener. Favorites of the
        // "Instructor" category are added afterwards.
        FilterRepository.classesPrimaryFilter.instructorsFilterList.forEach {
            selectedAndFavoriteFiltersGroups.add(
                ClassFilterFavCheckboxItem(
                    FilterItem(
                        it.name,
                        it.subline,
                        it.id,
                        null,
                        "Instructor"
                    ),
                    this,
                    this
                )
            )
        }
        populateFavorites("Instructor")
    }

    // handle response: add the load more footer if necessary, or a no results item
    fun updateInstructorList(
        instructorFilterList: List<InstructorFilter>
    ) {
        // A non-empty page is appended to the existing groups, and paging relies on this to grow
        // the list. An empty response from any page removes the footer and leaves a single
        // no-results item.
        if (instructorFilterList.isNotEmpty()) {
            instructorFilterList.forEach {
               filtersGroups.add(
                    ClassFilterCheckboxItem(
                        FilterItem(
                            it.name,
                            it.subline,
                            it.id,
                            null,
                            "Instructor"
                        ),
                        this
                    )
                )
            }

            addFooterIfNecessary()
        } else {
            removeFooter()
            filtersGroups.removeAll(filtersGroups.toList())
            filtersGroups.add(NoResultsItem(FilterType.COACH))
        }

        filtersSection.update(filtersGroups)
        presentation?.showContent()
    }

    private fun getInstructorsFilters(searchTerm: String?): Single<List<InstructorFilter>> {
        // Starting from page 1 is what lets the search and first-load callers treat the response
        // as a fresh list.
        currentPage = 1
        currentTerm = searchTerm
        return getInstructorFilters()
    }

    /**
     * The page counter is incremented before the bound check. With currentPage 2 and
     * currentTotalPages 3, page 3 is requested. With currentPage 3, it becomes 4 and no request is
     * made.
     */
    override fun loadMoreItems() {
        compositeDisposable.clear()
        currentPage++
        if (currentPage <= currentTotalPages) {
            getInstructorFilters()
                .subscribe(
                    { instructorFilterList ->
                        updateInstructorList(instructorFilterList)
                    },
                    { error ->
                        Logger.e(TAG, "getInstructorsFilters request failed for page $currentPage", error)
                        // Stepping back means the next call asks for the same failed page again.
                        currentPage--
                        removeFooter()
                        presentation?.showErrorLoadingNewPage("instructors")
                    }
                )
                .addTo(compositeDisposable)
        }
        Logger.v(TAG, "loadMoreItems() currentPage: $currentPage - currentTotalPages: $currentTotalPages")
    }

    private fun getInstructorFilters(): Single<List<InstructorFilter>> {
        compositeDisposable.clear()
        // Coordinates from cachedLocation are sent only when the repository allows location for
        // the current term; otherwise both are null.
        return ApiManager.classesService.getInstructorsFilters(
            currentPage, PAGE_SIZE, currentTerm, FilterRepository.classesPrimaryFilter.getClubFilter(),
            // don't fetch location if user is typing in search
            if (FilterRepository.shouldUseLocationToGetInstructorFilters(currentTerm)) cachedLocation.getNullableLatitude() else null,
            if (FilterRepository.shouldUseLocationToGetInstructorFilters(currentTerm)) cachedLocation.getNullableLongitude() else null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response -> currentTotalPages = response.totalPages }
            .map { it.results.filterNotNull() } // map will return List<InstructorFilter?> hence the null check, filterNotNull will convert the list to List<InstructorFilter>
    }

    override fun clearFilters() {
        // The repository's instructor selections are removed before the shared reset in the parent
        // class runs.
        FilterRepository.classesPrimaryFilter.removeAllInstructorFilters()
        super.clearFilters()
    }

    companion object {
        private const val TAG = "InstructorFilterPresent"
        /**
         * Each request asks for 30 instructors per page.
         */
        private const val PAGE_SIZE = 30
    }
}

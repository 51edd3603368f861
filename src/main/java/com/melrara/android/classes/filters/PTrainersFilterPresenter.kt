/*
 * Fetches personal trainers page by page from the API and shows them as selectable filter rows
 * that match the trainer selections in FilterRepository. setUpScreen waits for the user and the
 * first page, then builds the selected and favourite rows before the list rows. searchFunction
 * restarts at page 1 with a new term, and loadMoreItems appends the next page. These paths share
 * currentPage, currentTerm and currentTotalPages, and each clears compositeDisposable before a
 * request, which drops any request still pending.
 */
package com.melrara.android.classes.filters

import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.User
import com.melrara.android.model.filter.ClassFilterCheckboxItem
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.PTrainerFilter
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo

class PTrainersFilterPresenter(
    isSinglePTrainerFilter: Boolean
) : ClassesFilterPresenter(), HeartClickListener, FilterClickListener {

    init {
        // Copied into every FilterItem built here as isSingleSelect.
        isSingleSelection = isSinglePTrainerFilter
    }

    override val searchHint: Int
        get() = R.string.search_coaches
    /**
     * A null term hides the clear-text control and fetches the first page with no search term. The
     * progress bar shows from subscription until the request ends, whether it succeeds or fails.
     */
    override val searchFunction: (String?) -> Unit = { text ->
        updateSearchBoxView(showClearText = text != null)
        compositeDisposable.clear()
        getPTrainersFilters(text)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showContentProgressBar(show = true) }
            .doFinally { showContentProgressBar(show = false) }
            .subscribe({ instructorFilterList ->
                clearFiltersList()
                // updatePTrainersList only appends rows, so clearing first keeps new results from
                // stacking on the previous search.
                updatePTrainersList(instructorFilterList)

            }, { throwable ->
                filtersGroups.removeAll(filtersGroups.toList())
                // On failure every row is dropped and a single retry row takes their place, with
                // this presenter as its retry listener.
                filtersGroups.add(
                    ItemConnectionError(
                        retrySearchListener = this,
                        type = FilterType.P_TRAINER
                    )
                )
                filtersSection.update(filtersGroups)
                Logger.e(TAG, "PTrainers Filters search request failed", throwable)
            })
            .addTo(compositeDisposable)

    }

    override fun onCreateView(presentation: PrimaryFilterPresentation) {
        super.onCreateView(presentation)
        refreshCachedLocation()
        setUpScreen()
    }

    override fun setUpScreen() {
        // The zip emits only once the user and the first page have both arrived. The user value is
        // discarded, and if either call fails the error branch runs instead of initScreen.
        Single.zip(
            SessionManager.fetchUser(),
            getPTrainersFilters(null),
            BiFunction { _: User, instructorFilterList: List<PTrainerFilter> ->
                return@BiFunction instructorFilterList
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showInitializationProgressBar(true)
            }
            .doFinally {
                showInitializationProgressBar(false)
            }
            .doAfterSuccess {
                presentation?.showContent()
            }
            .subscribe({ instructorFilterList: List<PTrainerFilter> ->
                initScreen(instructorFilterList)
            }, { throwable ->
                Logger.e(TAG, "PTrainer filter init requests failed", throwable)
                presentation?.onErrorRetrievingFilters()
            })
            .addTo(compositeDisposable)
    }

    private fun initScreen(instructorFilterList: List<PTrainerFilter>) {
        populateFavoritesAndSelected()
        updatePTrainersList(instructorFilterList)

        // The reset button shows only when FilterRepository already holds a trainer selection.
        presentation?.showResetButton(FilterRepository.classesPrimaryFilter.isAnyPTrainerFilterSelected())
        presentation?.updateFavoriteAndSelectedList(favoritesAndSelectedItems)
        presentation?.updateFilterList(unselectedItems)
    }

    override fun populateFavoritesAndSelected() {
        // Trainers already chosen in FilterRepository become rows with no heart listener, and this
        // presenter handles their clicks.
        FilterRepository.classesPrimaryFilter.pTrainersFilterList.forEach {
            selectedAndFavoriteFiltersGroups.add(
                ClassFilterFavCheckboxItem(
                    filter = FilterItem(
                        name = it.name,
                        subline = it.subline,
                        filterId = it.id,
                        null,
                        filterType = "PTrainer",
                        isSingleSelect = isSingleSelection
                    ),
                    heartClickListener = null,
                    filterClickListener = this
                )
            )
        }
        populateFavorites(
            filterType = "PTrainer"
        )
    }

    fun updatePTrainersList(instructorFilterList: List<PTrainerFilter>) {
        // Each trainer adds one checkbox row whose subline is its club name, or null when it has
        // no club. An empty list instead clears all rows and shows one NoResultsItem.
        if (instructorFilterList.isNotEmpty()) {
            //Update filter lists items
            for (instructorFilter in instructorFilterList) {
                filtersGroups.add(
                    ClassFilterCheckboxItem(
                        filter = FilterItem(
                            name = instructorFilter.name,
                            subline = instructorFilter.club?.name,
                            filterId = instructorFilter.id,
                            null,
                            filterType = "PTrainer",
                            isSingleSelect = isSingleSelection
                        ),
                        filterClickListener = this
                    )
                )
            }
            addFooterIfNecessary()

        } else {
            removeFooter()
            //Set up No results item
            filtersGroups.removeAll(filtersGroups.toList())
            filtersGroups.add(
                NoResultsItem(FilterType.P_TRAINER)
            )
        }
        filtersSection.update(filtersGroups)
        presentation?.showContent()
    }

    private fun getPTrainersFilters(term: String?): Single<List<PTrainerFilter>> {
        // A new term resets paging, so later loadMoreItems calls page through the same search. For
        // example, searching "ab" sets page 1 and term "ab".
        currentPage = 1
        currentTerm = term
        return getPTrainersFilters()
    }

    override fun loadMoreItems() {
        compositeDisposable.clear()
        // The page is raised before the bound check. With 3 total pages, page 2 becomes 3 and is
        // fetched, while page 3 becomes 4 and nothing is requested.
        currentPage++
        if (currentPage <= currentTotalPages) {
            getPTrainersFilters()
                .subscribe({ instructorFilterList: List<PTrainerFilter> ->
                    updatePTrainersList(instructorFilterList)
                }, { throwable ->
                    Logger.e(TAG, "getPTrainersFilters request failed for page $currentPage", throwable)
                    // Rolls the page back so the next call retries the same page.
                    currentPage--
                    removeFooter()
                    presentation?.showErrorLoadingNewPage("instructors")
                })
                .addTo(compositeDisposable)
        }
        Logger.v(TAG, "loadMoreItems() currentPage: $currentPage - currentTotalPages: $currentTotalPages")
    }

    private fun getPTrainersFilters(): Single<List<PTrainerFilter>> {
        compositeDisposable.clear()

        // Asks for ITEMS_PER_PAGE trainers for the current page, term and selected clubs, read
        // when this method is called. Null entries in the results are dropped, and only the list
        // is returned.
        return ApiManager.cCSService.getPTrainersFilters(
            page = currentPage,
            perPage = ITEMS_PER_PAGE,
            term = currentTerm,
            clubs = FilterRepository.classesPrimaryFilter.getClubFilter()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Each response's totalPages becomes the limit that loadMoreItems compares
                // currentPage against.
                currentTotalPages = it.totalPages
            }
            .map { classFilterPaged ->
                classFilterPaged.results.filterNotNull()
            }
    }

    override fun clearFilters() {
        // Trainer selections are removed from the repository before the base class clears its own
        // state.
        FilterRepository.classesPrimaryFilter.removeAllPTrainersFilters()
        super.clearFilters()
    }

    companion object {
        private const val TAG = "PTrainerFilterPresent"
    }
}

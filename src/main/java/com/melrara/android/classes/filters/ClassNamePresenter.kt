/*
 * Loads class-name filters in one of two ways. With no search term, it shows them grouped by class
 * type in expandable cards. With a term, it shows them as flat, paged search results. setUpScreen
 * zips the user fetch with the grouped request and rebuilds both the selected/favorites list and
 * the grouped list. onSearchTextChange switches between that and fetchFiltersByWord, and
 * loadMoreItems pages further only while a term is set. Selections live in
 * FilterRepository.classesPrimaryFilter, shared with the base presenter's click handling. The base
 * compositeDisposable is cleared before each new load, so that only the latest request delivers.
 */
package com.melrara.android.classes.filters

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.filter.ClassFilterCheckboxItem
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.ClassNameFilter
import com.melrara.android.model.filter.ClassNameTypeFilter
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo

class ClassNamePresenter : ClassesFilterPresenter(), HeartClickListener, FilterClickListener {

    /**
     * These are declared above the init block, so they are already set when setUpScreen runs from
     * init. The same header and footer instances are reused by every type section.
     */
    private val cardViewTopSection: Group = RoundedSectionHeader()
    private val cardViewBottomSection: Group = RoundedSectionFooter()
    override val searchHint: Int = R.string.search_class_names
    override val searchFunction: (String?) -> Unit = { onSearchTextChange(it) }

    init {
        setUpScreen()
    }

    override fun setUpScreen() {
        // The user result is discarded and only makes both requests succeed together; a failure of
        // either one goes to the error branch.
        Single.zip(
            SessionManager.fetchUser(),
            getClassNameFiltersByType(),
            { _, classNamesByTypes -> return@zip classNamesByTypes }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showInitializationProgressBar(true) }
            .doFinally { showInitializationProgressBar(false) }
            .doAfterSuccess { presentation?.showContent() }
            .subscribe({ classNamesByTypes ->
                initScreen(classNamesByTypes)
            }, { e ->
                Logger.e(TAG, "Class Name filter init requests failed", e)
                presentation?.onErrorRetrievingFilters()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Both lists are emptied first. Then the repository selections and favorites are rebuilt, and
     * only after that is the grouped list built.
     */
    private fun initScreen(classNameFilterList: List<ClassNameTypeFilter>) {
        clearFiltersList()
        clearSelectedAndFavsList()
        populateFavoritesAndSelected()
        updateClassNameByTypes(classNameFilterList)
        presentation?.showResetButton(FilterRepository.classesPrimaryFilter.isAnyClassNameFilterSelected())
        presentation?.updateFilterList(unselectedItems)
        presentation?.updateFavoriteAndSelectedList(favoritesAndSelectedItems)
    }

    override fun populateFavoritesAndSelected() {
        // Each selected class name becomes an entry with no userFilterId. populateFavorites then
        // attaches favorite ids to matching entries and prepends favorites that aren't selected.
        for (className in FilterRepository.classesPrimaryFilter.classNameFilterList) {
            selectedAndFavoriteFiltersGroups.add(
                ClassFilterFavCheckboxItem(
                    FilterItem(
                        className.name,
                        null,
                        className.id,
                        null,
                        "GroupClassName"
                    ),
                    this, this
                )
            )
        }
        populateFavorites("GroupClassName")
    }

    /**
     * Appends to filtersGroups rather than replacing it, so the first search page needs
     * clearFiltersList beforehand, while later pages add on. An empty page clears filtersGroups
     * and leaves a single no-results item.
     */
    private fun updateClassName(classNameFilterList: List<ClassNameFilter>) {
        if (classNameFilterList.isNotEmpty()) {
            for (className in classNameFilterList) {
                filtersGroups.add(
                    ClassFilterCheckboxItem(
                        FilterItem(className.name, null, className.id, null, "GroupClassName"),
                        this
                    )
                )
            }
            // With no term, the footer is always hidden. With a term, it is kept while pages
            // remain, e.g. page 1 of 3 keeps it and page 3 of 3 removes it.
            addFooterIfNecessary(currentTerm == null)
        } else {
            removeFooter()
            filtersGroups.removeAll(filtersGroups.toList())
            filtersGroups.add(NoResultsItem(FilterType.CLASS))
        }
        filtersSection.update(filtersGroups)
        presentation?.showContent()
    }

    /**
     * Each type becomes a Section with the rounded header and footer, wrapping an ExpandableGroup
     * whose parent row is the type and whose children are that type's class-name checkboxes.
     */
    private fun updateClassNameByTypes(classNameFilterList: List<ClassNameTypeFilter>) {
        if (classNameFilterList.isNotEmpty()) {
            for (classNameType in classNameFilterList) {
                val section = Section()
                section.setHeader(cardViewTopSection)
                section.setFooter(cardViewBottomSection)
                val expandableClassNameType = ExpandableGroup(
                    ExpandableClassNameTypeItem(classNameType)
                )
                for (className in classNameType.classNames) {
                    expandableClassNameType.add(
                        ClassFilterCheckboxItem(
                            FilterItem(className.name, null, className.id, null, "GroupClassName", backgroundResAttr = R.attr.colorSurface),
                            this
                        )
                    )
                }
                section.add(expandableClassNameType)
                filtersGroups.add(section)
            }
            addFooterIfNecessary(currentTerm == null)
        } else {
            removeFooter()
            filtersGroups.removeAll(filtersGroups.toList())
            filtersGroups.add(NoResultsItem(FilterType.CLASS))
        }
        filtersSection.update(filtersGroups)
    }

    private fun getClassNameFiltersByType(): Single<List<ClassNameTypeFilter>> {
        // Clearing happens while the zip is being assembled, before it subscribes, so it disposes
        // only earlier requests and not the one being built.
        compositeDisposable.clear()
        return ApiManager.classesService
            .getClassNameByTypeFilters()
            .observeOn(AndroidSchedulers.mainThread())
            .map { responsePage -> responsePage.results.filterNotNull() }
    }

    /**
     * A null term reloads the grouped screen. Any other term resets paging to page 1 and searches.
     */
    private fun onSearchTextChange(term: String? = null) {
        updateSearchBoxView(term != null)
        compositeDisposable.clear()
        currentTerm = term
        currentPage = 1
        when {
            term == null -> setUpScreen()
            else -> {
                fetchFiltersByWord(term)
            }
        }
    }

    private fun fetchFiltersByWord(term: String) {
        ApiManager.classesService
            .getClassNameFilters(currentPage, ITEMS_PER_PAGE, term)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Stored so that loadMoreItems knows when to stop requesting pages.
                currentTotalPages = it.totalPages
            }
            .map { responsePage -> responsePage.results }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showContentProgressBar(true) }
            .doFinally { showContentProgressBar(false) }
            .subscribe({
                // The list is cleared first because updateClassName only appends.
                clearFiltersList()
                updateClassName(it.filterNotNull())
            }, {
                Logger.e(TAG, "Class Name Filters request failed", it)
                // On failure, the whole list is replaced with a connection-error item that
                // receives this presenter.
                filtersGroups.removeAll(filtersGroups.toList())
                filtersGroups.add(ItemConnectionError(this, FilterType.CLASS))
                filtersSection.update(filtersGroups)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Only search results are paged, so this does nothing while the grouped view is shown.
     */
    override fun loadMoreItems() {
        if (currentTerm != null) {
            compositeDisposable.clear()
            // currentPage is advanced before the bound check, e.g. page 2 of 3 becomes 3 and is
            // requested, while page 3 of 3 becomes 4 and nothing is sent.
            currentPage++
            if (currentPage <= currentTotalPages) {
                ApiManager.classesService
                    .getClassNameFilters(currentPage, ITEMS_PER_PAGE, currentTerm)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { responsePage -> responsePage.results }
                    .subscribe({
                        updateClassName(it.filterNotNull())
                    }, {
                        Logger.e(TAG, "getClassNameFilters request failed for page $currentPage", it)
                        // Stepping back lets the same page be requested again on the next scroll.
                        currentPage--
                        removeFooter()
                        presentation?.showErrorLoadingNewPage("classes")
                    })
                    .addTo(compositeDisposable)
            }

            Logger.v(TAG, "loadMoreItems() currentPage: $currentPage - currentTotalPages: $currentTotalPages")
        }
    }

    /**
     * The repository's class-name selections are cleared first; the base then drops the
     * non-favorited entries from the list.
     */
    override fun clearFilters() {
        FilterRepository.classesPrimaryFilter.removeAllClassNameFilters()
        super.clearFilters()
    }

    companion object {
        private const val TAG = "ClassNamePresenter"
    }
}

/*
 * Base presenter for class filter screens. It keeps two Groupie sections, selected-and-favorites
 * and filters, each wrapped in a group list that is handed to the view. Subclasses supply
 * setUpScreen, searchFunction, paging and the initial population of favorites. The base handles
 * debounced search input, heart toggles through addUserFilter and removeUserFilter, checkbox
 * clicks that write into FilterRepository.classesPrimaryFilter, and the loading footer.
 * onCreateView has to run before those group lists are shown, because it inserts the sections into
 * them. Requests are added to compositeDisposable, which onDestroyView disposes.
 */
package com.melrara.android.classes.filters

import android.location.Location
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.CallSuper
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import com.melrara.android.analytics.ClubAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.Club
import com.melrara.android.model.User
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.UserFilterRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.LoadingFooter
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

/**
 * Every filter type except "PTrainer" can be favorited; populateFavorites uses this for
 * FilterItem.isFavoritable.
 */
internal fun String.isFavoritable() = this != "PTrainer"

abstract class ClassesFilterPresenter : BasePresenter<PrimaryFilterPresentation>(),
    HeartClickListener,
    FilterClickListener,
    RetrySearchClickListener {

    companion object {
        const val ITEMS_PER_PAGE = 30
        /**
         * Debounce delay in milliseconds between the last keystroke and the search.
         */
        private const val SEARCH_DELAY = 800L
        private const val TAG = "ClassesFilterPresenter"
    }

    /**
     * Backs selectedAndFavsSection, whose contents mirror this list, so a position in the section
     * is also an index in this list (used when removing a favorite).
     */
    protected val selectedAndFavoriteFiltersGroups = mutableListOf<ClassFilterFavCheckboxItem>()
    private val selectedAndFavsSection = Section()
    protected val filtersGroups = mutableListOf<Group>()
    protected val filtersSection = Section()
    protected val favoritesAndSelectedItems = mutableListOf<Group>()
    protected val unselectedItems = mutableListOf<Group>()
    protected val compositeDisposable = CompositeDisposable()
    private var timer: Timer? = null
    protected var currentTerm: String? = null
    /**
     * Starts at 0; subclasses set it to 1 when a search begins.
     */
    protected var currentPage = 0
    protected var currentTotalPages = 1
    protected var isSingleSelection = false
    protected var state: LocationState = LocationState.UNDEFINED
    protected val cachedLocation = Location("location")
    protected var isResetAllowed = true

    /**
     * Debounces typing. Each keystroke cancels the pending timer, so a search fires only after the
     * text has stayed unchanged for SEARCH_DELAY.
     */
    val textChangedListener = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // no-op
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            timer?.cancel()
        }

        override fun afterTextChanged(e: Editable) {
            // Empty text searches with null at once, with no delay.
            if (e.isEmpty()) {
                searchFunction(null)
            } else {
                // A new Timer is made for each non-empty change; its task runs on the Timer's own
                // background thread.
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // The text is read when the task fires, not when it is scheduled. The
                        // search itself runs on the main thread, since it updates the view.
                        val searchTerm = e.toString()
                        // Adding the main-thread task to compositeDisposable lets clear or dispose
                        // drop a search that hasn't run yet.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            searchFunction(searchTerm)
                        }.addTo(compositeDisposable)
                    }
                }, SEARCH_DELAY)
            }
        }
    }

    @CallSuper
    override fun onCreateView(presentation: PrimaryFilterPresentation) {
        super.onCreateView(presentation)
        favoritesAndSelectedItems.add(selectedAndFavsSection)
        unselectedItems.add(filtersSection)
    }

    abstract val searchFunction: (String?) -> Unit

    abstract fun setUpScreen()

    @CallSuper
    open fun onViewCreated() {
        // no - op
    }

    abstract fun loadMoreItems()

    /**
     * populates the current favorite and selected user filters
     */
    abstract fun populateFavoritesAndSelected()

    abstract val searchHint: Int

    @CallSuper
    override fun onDestroyView() {
        // dispose rather than clear, so any later addTo on this container disposes its request
        // immediately.
        compositeDisposable.dispose()
        timer?.cancel()
        presentation?.removeTextChangedListener(textChangedListener)
        super.onDestroyView()
    }

    protected fun getUser(): Single<User> {
        return SessionManager.getUser()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onHeartClicked(checkboxItem: ClassFilterFavCheckboxItem) {
        // A null userFilterId means the item isn't a favorite yet, so the click adds it; otherwise
        // the click removes it.
        if (checkboxItem.filter.userFilterId == null) {
            /* checking to see if ID is null means that this is a new filter we need to mark as
               a favorite */
            ApiManager
                .classesService
                .addUserFilter(
                    UserFilterRequest(
                        "group_classes",
                        checkboxItem.filter.filterType,
                        checkboxItem.filter.filterId
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        SessionManager.updateCachedUser(user)

                        val filter = checkboxItem.filter
                        // The server returns the updated user, and the new id is found by matching
                        // filter type and filter id. If nothing matches, the id stays null.
                        filter.userFilterId = user.userFilters
                            ?.firstOrNull { it.filterType == filter.filterType && it.filterId == filter.filterId }
                            ?.id
                        (checkboxItem.filter.model as? Club)?.let {
                            ClubAnalytics.onClubFavorited(it)
                        }

                        presentation?.onHeartClicked()
                    },
                    { t ->
                        Logger.e(
                            TAG,
                            "addUserFilter request failed",
                            t
                        )
                        // Re-syncing the section from the unchanged list redraws the heart in its
                        // previous state before the retry message.
                        restoreFavoriteStateAndRetry()
                    }
                )
                .addTo(compositeDisposable)
        } else {
            /* checking if the filter's ID is not null means this filter is not new and was
               already added to a user's favorites and needs to be removed */
            ApiManager
                .classesService
                .removeUserFilter(checkboxItem.filter.userFilterId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        SessionManager.updateCachedUser(user)
                        // The position is read before anything is changed, while the item is still
                        // in the section.
                        val position = selectedAndFavsSection.getPosition(
                            checkboxItem
                        )
                        checkboxItem.filter.userFilterId = null
                        // Unchecked items are in the list only as favorites, so they go. Checked
                        // ones stay as selections with the heart cleared.
                        if (!checkboxItem.isChecked) {
                            // if this checkbox is not a user selection, remove it
                            selectedAndFavoriteFiltersGroups.removeAt(position)
                            selectedAndFavsSection.update(selectedAndFavoriteFiltersGroups)
                        }
                        val club = (checkboxItem.filter.model as? Club)
                        if (club != null) {
                            ClubAnalytics.onClubUnfavorited(club)
                        }

                        presentation?.onHeartClicked()
                    },
                    { t ->
                        Logger.e(
                            TAG,
                            "removeUserFilter request failed",
                            t
                        )
                        restoreFavoriteStateAndRetry()
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Reads the cached user's filters for scope "group_classes" and this type; no cached user
     * yields none. Favorites that are already listed get their ids and timezone, and the others
     * are inserted at index 0 in reverse, which keeps server order ahead of the selections. For
     * example, favorites [A, B] with selection [C] give [B, C] and then [A, B, C].
     */
    protected fun populateFavorites(filterType: String) {
        val favoriteFilters = SessionManager
            .getCachedUserOrNull()?.userFilters?.filter {
                it.scope == "group_classes" && it.filterType == filterType
            }?.toMutableList() ?: mutableListOf()

        favoriteFilters.reversed().forEach { userFilter ->
            val existingChecked =
                selectedAndFavoriteFiltersGroups.firstOrNull { it.filter.filterId == userFilter.filterId }
            if (existingChecked != null) {
                // update existing checked values with remote info
                existingChecked.filter.userFilterId = userFilter.id
                existingChecked.filter.timezone = userFilter.timezone
            } else {
                // add checked items to favorites
                selectedAndFavoriteFiltersGroups.add(
                    0,
                    ClassFilterFavCheckboxItem(
                        FilterItem(
                            name = userFilter.name,
                            subline = userFilter.subline,
                            filterId = userFilter.filterId,
                            userFilterId = userFilter.id,
                            filterType = filterType,
                            timezone = userFilter.timezone,
                            isFavoritable = filterType.isFavoritable(),
                            isSingleSelect = isSingleSelection
                        ),
                        this,
                        this
                    )
                )
            }
        }
        selectedAndFavsSection.update(selectedAndFavoriteFiltersGroups)
        selectedAndFavsSection.notifyChanged()
    }

    /**
     * Redraws the favorites section from the list, which a failed request left unchanged, and asks
     * the view to show a retry error.
     */
    private fun restoreFavoriteStateAndRetry() {
        selectedAndFavsSection.update(selectedAndFavoriteFiltersGroups)
        selectedAndFavsSection.notifyChanged()
        presentation?.showErrorRetryFavorite()
    }

    override fun onRetrySearchClicked() {
        presentation?.performSearch()
    }

    override fun onFilterClicked(filter: FilterItem, isChecked: Boolean) {
        var toggleReset = false
        Timber.tag(TAG).v("Checkbox ${filter.name} clicked")
        // Unchecking removes the selection and its non-favorited entry. A favorited entry stays
        // visible.
        if (!isChecked) { // user unchecked the filter
            FilterRepository.classesPrimaryFilter.removeFilter(filter)
            // Remove the related non-favorited item from favsAndSelected list
            selectedAndFavoriteFiltersGroups.firstOrNull {
                it.filter.filterId == filter.filterId &&
                        it.filter.userFilterId == null
            }?.let {
                selectedAndFavoriteFiltersGroups.remove(it)
            }
        } else { // user checked a filter
            // For single-select, every filter of this type is cleared from the repository, and all
            // non-favorited entries are dropped from the list, whatever their type.
            if (filter.isSingleSelect) {
                // Remove all related items from list
                FilterRepository.classesPrimaryFilter.removeAllFilterByType(
                    filter.filterType
                )
                // Drop the non-favorited entries from the local tracking list
                selectedAndFavoriteFiltersGroups.removeAll { it.filter.userFilterId == null }
            }

            FilterRepository.classesPrimaryFilter.addFilter(filter)

            // No second entry is added if an item with this filterId, such as a favorite, is
            // already listed.
            if (selectedAndFavoriteFiltersGroups.none {
                    it.filter.filterId == filter.filterId
                }) {
                selectedAndFavoriteFiltersGroups.add(
                    ClassFilterFavCheckboxItem(
                        filter,
                        this,
                        this
                    )
                )
            }
        }

        filtersSection.notifyChanged()
        selectedAndFavsSection.update(selectedAndFavoriteFiltersGroups)
        selectedAndFavsSection.notifyChanged()

        // && binds tighter than ||, so this is (isResetAllowed && any of this type selected) ||
        // toggleReset.
        val shouldDisplayResetButton =
            isResetAllowed && FilterRepository.classesPrimaryFilter
                .isAnyFilterSelected(filter.filterType) || toggleReset
        presentation?.showResetButton(shouldDisplayResetButton)
        presentation?.onFilterChanged(isChecked)
    }

    @CallSuper
    open fun updateSearchBoxView(showClearText: Boolean) {
        presentation?.showClearSearchButton(showClearText)
    }

    /**
     * Favorites stay. Only entries without a userFilterId are removed, and subclasses clear the
     * repository before calling this.
     */
    @CallSuper
    open fun clearFilters() {
        // remove filters that are unrelated to favoriting
        selectedAndFavoriteFiltersGroups.removeAll { it.filter.userFilterId == null }
        selectedAndFavsSection.update(selectedAndFavoriteFiltersGroups)
        selectedAndFavsSection.notifyChanged()
        filtersSection.notifyChanged()
        presentation?.showResetButton(false)
    }

    /**
     * The section is emptied using the list's contents, so the list must be cleared only
     * afterwards.
     */
    protected fun clearFiltersList() {
        filtersSection.removeAll(filtersGroups)
        filtersGroups.clear()
    }

    protected fun clearSelectedAndFavsList() {
        selectedAndFavsSection.removeAll(selectedAndFavoriteFiltersGroups)
        selectedAndFavoriteFiltersGroups.clear()
    }

    /**
     * Shows the loading footer while pages remain, e.g. page 1 of 3, unless forceHide is set;
     * otherwise the footer is removed.
     */
    protected fun addFooterIfNecessary(forceHide: Boolean = false) {
        if (currentPage < currentTotalPages && !forceHide) {
            filtersSection.setFooter(LoadingFooter())
        } else {
            filtersSection.removeFooter()
        }
    }

    protected fun removeFooter() {
        filtersSection.removeFooter()
    }

    /**
     * A keyboard search skips the debounce, cancelling the pending timer and any in-flight
     * requests first.
     */
    fun searchFromKeyboard(term: String) {
        compositeDisposable.clear()
        timer?.cancel()
        searchFunction(term)
    }

    /**
     * Both progress helpers drive the same view progress bar.
     */
    protected fun showInitializationProgressBar(show: Boolean) {
        presentation?.showProgressBar(show)
    }

    protected fun showContentProgressBar(show: Boolean) {
        presentation?.showProgressBar(show)
    }

    fun clearSearchInput() {
        presentation?.clearSearchField()
    }

    /**
     * When location is marked NOT_BEING_USED, the coordinates are zeroed; otherwise they come from
     * the stored preferences.
     */
    fun refreshCachedLocation() {
        if (state != LocationState.NOT_BEING_USED) {
            cachedLocation.latitude = PreferencesManager.getLatitude()
            cachedLocation.longitude = PreferencesManager.getLongitude()
        } else {
            cachedLocation.latitude = 0.0
            cachedLocation.longitude = 0.0
        }
    }

    fun onUseLocationClicked() {
        clearSearchInput()
    }
}

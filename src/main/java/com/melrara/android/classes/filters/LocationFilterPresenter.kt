/*
 * Drives the club picker of the classes filter screen. It loads pages of clubs from the clubs
 * service and renders them as checkbox items below the favorite and already selected clubs. The
 * state field, the cached location and the current search term together decide three things:
 * whether a request carries coordinates, which header label is shown and whether distances are
 * computed. Location results arrive through a broadcast receiver that is registered after the
 * first successful load and removed in onDestroyView. Every subscription goes into
 * compositeDisposable, so clearing it cancels pending work.
 */
package com.melrara.android.classes.filters

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.view.View
import com.melrara.android.R
import com.melrara.android.auth.SessionManager
import com.melrara.android.extensions.getNullableLatitude
import com.melrara.android.extensions.getNullableLongitude
import com.melrara.android.extensions.hasFineLocationPermission
import com.melrara.android.extensions.isLocationEnabled
import com.melrara.android.extensions.isValid
import com.melrara.android.model.Club
import com.melrara.android.model.filter.ClassFilterCheckboxItem
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.service.ApiManager
import com.melrara.android.service.LocationUpdateReceiver
import com.melrara.android.utils.Logger
import com.melrara.android.workout.home.filters.FilterRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class LocationFilterPresenter(isSingleSelection: Boolean) : ClassesFilterPresenter(), HeartClickListener, FilterClickListener {
    companion object {
        /**
         * Sent as perPage on every club request. Paging stops once currentPage passes the
         * totalPages value reported by the last response.
         */
        const val ITEMS_PER_PAGE = 10
        private const val TAG = "LocationFilterPresenter"
    }

    override val searchHint: Int = R.string.search_clubs
    /**
     * A null term means the search was cleared, so the list falls back to location-based results
     * when a valid location is cached.
     * Clearing the disposables first cancels in-flight requests so a stale response can't
     * overwrite the new list.
     */
    override val searchFunction: (term: String?) -> Unit = { term ->
        updateSearchBoxView(term != null)
        compositeDisposable.clear()
        state = if (term == null && cachedLocation.isValid()) LocationState.BEING_USED else LocationState.NOT_BEING_USED
        refreshFilters(term)
    }

    /**
     * Handles a tap on the location control. When location is not in use it tries to start using
     * it, and when it is in use it asks for a fresh fix. In any other state, such as FINDING while
     * a fix is pending, the tap only resets state to NOT_BEING_USED.
     */
    private val useMyLocationListener: View.OnClickListener = View.OnClickListener {
        when (state) {
            LocationState.NOT_BEING_USED -> useLocation()
            LocationState.BEING_USED -> getANewLocation()
            else -> state = LocationState.NOT_BEING_USED
        }
    }

    /**
     * The callback receives a string key. The cached location is reread first so that every branch
     * sees the latest value. Only "new_location" with a valid location switches to location use
     * and reloads the list. Each other listed key drops location use, and an unlisted key leaves
     * state unchanged.
     */
    private val locationReceiver = LocationUpdateReceiver() { intentExtras: String ->
        refreshCachedLocation()
        when (intentExtras) {
            "new_location" -> {
                if (cachedLocation.isValid()) {
                    state = LocationState.BEING_USED
                    refreshFilters()
                    presentation?.onNewLocationReceived()
                } else {
                    state = LocationState.NOT_BEING_USED
                }
            }

            "location_denied" -> {
                state = LocationState.NOT_BEING_USED
            }

            "permission_never_ask" -> {
                presentation?.showPermissionSettings()
                state = LocationState.NOT_BEING_USED
            }

            "permission_denied" -> {
                state = LocationState.NOT_BEING_USED
            }
        }
    }

    /**
     * Single selection hides the reset action; multi selection allows it.
     */
    init {
        this.isSingleSelection = isSingleSelection
        isResetAllowed = !isSingleSelection
    }

    override fun updateSearchBoxView(showClearText: Boolean) {
        super.updateSearchBoxView(showClearText)
        // The location icon is shown only while the clear-text action is hidden, so the two take
        // turns in the search box.
        presentation?.showLocationIcon(!showClearText)
    }

    /**
     * With location services on, this starts a lookup whose result comes back through
     * locationReceiver and marks state FINDING. Otherwise it only requests permission and leaves
     * state as it was.
     */
    private fun getANewLocation() {
        presentation?.apply {
            if (isLocationEnabled()) {
                checkLocationAndRegisterCallback()
                state = LocationState.FINDING
            } else {
                requestLocationPermission()
            }
        }
    }

    override fun onCreateView(presentation: PrimaryFilterPresentation) {
        super.onCreateView(presentation)

        // Reading the cached location before setUpScreen lets the first club request already carry
        // coordinates when a valid location is stored.
        refreshCachedLocation()
        state = if (cachedLocation.isValid()) LocationState.BEING_USED else LocationState.NOT_BEING_USED

        setUpScreen()
    }

    /**
     * The receiver is unregistered and the disposables disposed before the parent tears down the
     * view. After dispose, any subscription later added to compositeDisposable is disposed at
     * once.
     */
    override fun onDestroyView() {
        unregisterReceiver()
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Returns false when there is no presentation or context to ask.
     */
    private fun hasLocationPermission(): Boolean {
        presentation?.apply {
            apiContext?.let {
                return it.hasFineLocationPermission()
            }
        }
        return false
    }

    override fun setUpScreen() {
        // Both the first club page and the user fetch must succeed. The user value is discarded
        // and only waited for, and a failure of either goes to the error handler. doFinally hides
        // the progress bar on success and on error alike.
        Single.zip(
            refreshClubsFiltersList(null),
            SessionManager.fetchUser(),
            { clubsFilterList, _ -> clubsFilterList }
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showInitializationProgressBar(true)
            }
            .doFinally {
                showInitializationProgressBar(false)
            }
            .doAfterSuccess {
                presentation?.showContent()
            }
            .subscribe({ list -> initScreen(list) }, { throwable ->
                Logger.e(TAG, "Club filter init requests failed", throwable)
                presentation?.onErrorRetrievingFilters()
            }).addTo(compositeDisposable)
    }

    private fun registerReceiver() {
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the two-argument overload.
        val intentFilter = IntentFilter("location_update")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            presentation?.apiContext?.registerReceiver(locationReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            presentation?.apiContext?.registerReceiver(locationReceiver, intentFilter)
        }
    }

    private fun unregisterReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered. That happens here when initScreen never ran, for example after a failed
        // setUpScreen, so the error is only logged.
        try {
            presentation?.apply {
                apiContext?.unregisterReceiver(locationReceiver)
            }
        } catch (e: IllegalArgumentException) {
            Timber.tag(TAG).e(e, "Message: ${e.message}")
        }
    }

    private fun initScreen(clubsFilterList: List<Club>) {
        // The receiver is registered only once the first list has loaded. Favorites are gathered
        // before the club list is built.
        registerReceiver()
        populateFavoritesAndSelected()

        updateClubList(clubsFilterList, true)

        presentation?.apply {
            // The reset button appears only in multi selection and only while some location filter
            // is selected.
            showResetButton(!isSingleSelection && FilterRepository.classesPrimaryFilter.isAnyLocationFilterSelected())
            setUseMyLocationListener(useMyLocationListener)
            showLocationIcon()
            updateFavoriteAndSelectedList(favoritesAndSelectedItems)
            updateFilterList(unselectedItems)
        }
    }

    override fun populateFavoritesAndSelected() {
        // Each club already held in the repository's filter becomes a favorite-style checkbox. A
        // club with a null id throws here.
        FilterRepository.classesPrimaryFilter.clubsFilterList.forEach {
            selectedAndFavoriteFiltersGroups.add(
                ClassFilterFavCheckboxItem(
                    FilterItem(
                        name = it.name,
                        subline = it.subline,
                        filterId = it.id!!,
                        filterType = "Club",
                        model = it,
                        isSingleSelect = isSingleSelection
                    ), this, this
                )
            )
        }

        populateFavorites("Club")
    }

    /**
     * Without permission, this requests it and sets FINDING. With permission, it clears the search
     * and rereads the location; the assignment of BEING_USED on the next lines is replaced by the
     * validity check. A valid location with services on reloads the list with coordinates.
     * Services on without a valid location starts a lookup, and services off requests permission;
     * both set FINDING.
     */
    private fun useLocation() {
        presentation?.apply {
            if (hasLocationPermission()) {
                clearSearchInput()
                state = LocationState.BEING_USED

                refreshCachedLocation()
                state = if (cachedLocation.isValid()) {
                    LocationState.BEING_USED
                } else {
                    LocationState.NOT_BEING_USED
                }

                when {
                    isLocationEnabled() && state == LocationState.BEING_USED -> refreshFilters()
                    isLocationEnabled() -> {
                        checkLocationAndRegisterCallback()
                        state = LocationState.FINDING
                    }
                    else -> {
                        state = LocationState.FINDING
                        requestLocationPermission()
                    }
                }
            } else {
                requestLocationPermission()
                state = LocationState.FINDING
            }
        }
    }

    private fun isLocationEnabled(): Boolean {
        presentation?.apiContext?.let {
            return it.isLocationEnabled()
        }
        return false
    }

    private fun refreshFilters(term: String? = null) {
        // Shows the content progress bar on the main thread right away, before the request is
        // built. Adding it to compositeDisposable lets a later clear cancel it too.
        AndroidSchedulers
            .mainThread().scheduleDirect {
                showContentProgressBar(true)
            }.addTo(compositeDisposable)

        refreshClubsFiltersList(term)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showContentProgressBar(true)
            }
            .doFinally {
                showContentProgressBar(false)
            }
            .subscribe({ data ->
                updateClubList(data, true, true)
                presentation?.setFocusOnSearch()
            }, { error ->
                Logger.e(TAG, "Club Filters search request failed", error)
                // On failure, the whole list is replaced by a single connection-error item. A copy
                // is passed to removeAll so the collection isn't read while it is changed.
                filtersGroups.removeAll(filtersGroups.toList())
                filtersGroups.add(ItemConnectionError(this, FilterType.CLASS))
                filtersSection.update(filtersGroups)
            }).addTo(compositeDisposable)
    }

    /**
     * With isRefresh, the list is cleared and a header is added. Without it, the clubs are
     * appended, as for later pages. An empty list removes the footer and replaces every item with
     * a no-results message, which depends on whether a search term is set.
     */
    private fun updateClubList(
        clubList: List<Club>,
        isRefresh: Boolean = false,
        searchPerformed: Boolean = false
    ) {
        if (isRefresh) clearFiltersList()
        if (clubList.isNotEmpty()) {
            if (isRefresh) {
                when (currentTerm) {
                    null -> filtersGroups.add(FilterLabelItem(R.string.nearby_clubs))
                    else -> filtersGroups.add(FilterLabelItem(R.string.search_results))
                }
            }

            clubList.forEach {
                // A distance is computed only while location is in use and the cached fix is
                // valid. After a text search, for example, state is NOT_BEING_USED, so every
                // distance is null.
                val distanceInMiles = when {
                    state == LocationState.BEING_USED && cachedLocation.isValid() -> {
                        it.getDistanceInMiles(cachedLocation)
                    }

                    else -> null
                }

                filtersGroups.add(
                    ClassFilterCheckboxItem(
                        FilterItem(
                            name = it.name,
                            subline = it.subline,
                            filterId = it.id!!,
                            filterType = "Club",
                            timezone = it.timezone,
                            distanceInMi = distanceInMiles,
                            model = it,
                            isSingleSelect = isSingleSelection
                        ), this
                    )
                )
            }

            addFooterIfNecessary()
        } else {
            removeFooter()

            filtersGroups.removeAll(filtersGroups.toList())
            if (currentTerm == null) {
                filtersGroups.add(
                    NoResultsItem(
                        FilterType.CLUB,
                        R.string.error_no_club_found_location,
                        true
                    )
                )
            } else {
                filtersGroups.add(
                    NoResultsItem(
                        FilterType.CLUB,
                        R.string.search_check_spelling
                    )
                )
            }
        }

        filtersSection.update(filtersGroups)
        presentation?.showContent()

        // Runs after every update so the header can be relabelled with the nearest city.
        findNearestCity()
    }

    override fun clearFilters() {
        FilterRepository.classesPrimaryFilter.removeAllClubFilters()
        super.clearFilters()
    }

    private fun refreshClubsFiltersList(term: String?): Single<List<Club>> {
        // A refresh always restarts at page one and stores the term, so loadMoreItems keeps paging
        // the same search.
        currentPage = 1
        currentTerm = term
        return getClubFilters()
    }

    override fun loadMoreItems() {
        // For example, with currentPage 2 and totalPages 3, page 3 is requested. If that request
        // fails, currentPage goes back to 2, so the next attempt asks for page 3 again.
        ++currentPage
        if (currentPage <= currentTotalPages)
            getClubFilters()
                .subscribe({
                    updateClubList(it)
                }, { error ->
                    Logger.e(TAG, "getClubsFilters request failed for page $currentPage", error)
                    --currentPage
                    removeFooter()
                    presentation?.showErrorLoadingNewPage("clubs")
                }).addTo(compositeDisposable)
        Logger.v(TAG, "loadMoreItems() currentPage: $currentPage - currentTotalPages: $currentTotalPages")
    }

    /**
     * Coordinates are sent only while state is BEING_USED. totalPages is recorded on each success,
     * and null entries are dropped from the results.
     */
    private fun getClubFilters(): Single<List<Club>> {
        return ApiManager.clubsService.getClubsFilters(
            page = currentPage,
            perPage = ITEMS_PER_PAGE,
            term = currentTerm,
            lat = if (state == LocationState.BEING_USED) cachedLocation.getNullableLatitude() else null,
            lng = if (state == LocationState.BEING_USED) cachedLocation.getNullableLongitude() else null
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                currentTotalPages = it.totalPages
            }
            .map {
                it.results.filterNotNull()
            }
    }

    /**
     * Only the first label is changed, and labels are added only on a refresh with a non-empty
     * list. The label is changed in place, so notifyChanged is called instead of rebuilding the
     * section.
     */
    private fun findNearestCity() {
        if (state == LocationState.BEING_USED)
            filtersGroups.filterIsInstance<FilterLabelItem>().firstOrNull()?.let { filter ->
                ApiManager.service.getNearestCity(cachedLocation.latitude, cachedLocation.longitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        filter.updateLabel("Clubs near ${it.name}")
                        filtersSection.notifyChanged()
                    }, {
                        Logger.e(TAG, "getNearestCity error: $it", it)
                    }).addTo(compositeDisposable)
            }
    }
}

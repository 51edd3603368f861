package com.melrara.android.guestpass.clubselection

import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.classes.filters.LocationState
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.hasFineLocationPermission
import com.melrara.android.extensions.isLocationEnabled
import com.melrara.android.extensions.isValid
import com.melrara.android.extensions.getNullableLatitude
import com.melrara.android.extensions.getNullableLongitude
import com.melrara.android.model.Club
import com.melrara.android.service.ApiManager
import com.melrara.android.service.LocationUpdateReceiver
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

/**
 * Presenter of the Guest Pass club selection screen.
 *
 * It is in charge of showing the clubs' list, searching by term or by the user's current location when it is available.
 */
class ClubSelectionPresenter: BasePresenter<ClubSelectionPresentation>(), ClubAdapterListener {

    /**
     * Subscriptions that will be disposed when the screen is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    private var state: LocationState = LocationState.UNDEFINED

    private val cachedLocation = Location("location")

    private var currentPage: Int = 1

    private var currentTotalPages: Int = 1

    private var currentTerm: String? = null

    // This piece of code will be triggered on every text change.
    private val textChangedListener: TextWatcher =
        object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Clearing the field searches at once with no delay. Any pending search was
                // already cancelled in onTextChanged.
                if (editable.isEmpty()) { // Is the last letter removed?
                    searchFunction(null) // Re-Show nearby clubs.
                } else { // Wait a bit of time for the user to finish typing and then search.
                    // The TimerTask runs on the Timer's own background thread, not on the main
                    // thread.
                    timer = Timer().apply {
                        schedule(
                            object: TimerTask() {
                                override fun run() {
                                    // The text is read when the task runs, so it is the text 500
                                    // ms after the last change, not the text of this keystroke.
                                    AndroidSchedulers.mainThread().scheduleDirect {
                                        searchFunction(editable.toString())
                                    }.addTo(compositeDisposable)
                                    this@apply.cancel()
                                }
                            },
                            SEARCH_DELAY
                        )
                    }
                }
            }
            override fun beforeTextChanged(cs: CharSequence, start: Int, count: Int, after: Int) {}

            // Android calls this before afterTextChanged, so each keystroke cancels the previous
            // timer before a new one is scheduled. Only the last pending search survives.
            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // User is typing...
                // We cancel the pending search to be able to search again afterwards.
                timer?.cancel()
            }
        }

    /**
     * A null term means nearby mode and switches the location state on, while any term, even a
     * blank one, switches it off.
     */
    val searchFunction: ((String?) -> Unit) = { currentTerm ->
        state = if (currentTerm == null) {
            LocationState.BEING_USED
        } else {
            LocationState.NOT_BEING_USED
        }
        refreshClubs(currentTerm)
    }

    /**
     * Timer to set a delay in the search while the user is typing.
     */
    private var timer: Timer? = null

    private val useMyLocationListener = View.OnClickListener {
        // Any state other than NOT_BEING_USED, including FINDING and UNDEFINED, is switched off.
        // The list itself is not reloaded here.
        when (state) {
            LocationState.NOT_BEING_USED -> useLocation()
            else -> {
                state = LocationState.NOT_BEING_USED
            }
        }
        presentation?.updateUseMyLocationButton(state)
    }

    /**
     * Results other than these four only refresh the button.
     */
    private val locationReceiver = LocationUpdateReceiver { result ->
        when (result) {
            "permission_denied" -> {
                state = LocationState.NOT_BEING_USED
            }
            "location_denied" -> {
                state = LocationState.NOT_BEING_USED
            }
            "new_location" -> {
                state = if (refreshLocation()) {
                    // The new location received was a good updated location.
                    LocationState.BEING_USED
                } else {
                    // The new location received was a bad updated location.
                    LocationState.NOT_BEING_USED
                }
                onNewLocationReceived()
            }
            "permission_never_ask" -> {
                presentation?.showPermissionSettings()
                state = LocationState.NOT_BEING_USED
            }
        }
        presentation?.updateUseMyLocationButton(state)
    }

    /**
     * Sets the initial location state and loads the clubs.
     */
    fun onViewCreated() {
        // The state is still UNDEFINED here, so refreshLocation reads the stored coordinates from
        // preferences.
        state = if (refreshLocation()) {
            // The old location received was good.
            LocationState.BEING_USED
        } else {
            // No location has been received yet.
            LocationState.NOT_BEING_USED
        }
        refreshClubs(null)
    }

    /**
     * This function is called when the view this presenter is linked with is destroyed, here we will dispose the
     * subscriptions to avoid errors and leaks.
     */
    override fun onDestroyView() {
        // The receiver is removed before the subscriptions are disposed, so a late location
        // broadcast cannot start a new load. Once disposed, the CompositeDisposable disposes
        // anything added to it afterwards.
        unregisterReceiver()
        timer?.cancel()
        compositeDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * This function is called when the given client wants to see the nearby clubs again, then, we will refresh the
     * clubs' list.
     */
    fun reloadClubs() {
        presentation?.showErrorRetrievingClubs(false) // Hide button we have clicked to run this function
        refreshClubs(null)
    }

    /**
     * Reloads the clubs' list for the given search term.
     */
    private fun refreshClubs(currentTerm: String? = this.currentTerm) {
        presentation?.showLoading(true)
        // This uses the state in force before the new term is applied, so a search leaves the
        // previous coordinates cached.
        refreshLocation() // Update the location in case it has changed in background.
        presentation?.clearScreen()
        refreshClubsFiltersList(currentTerm) // Retrieve the clubs
            .observeOn(AndroidSchedulers.mainThread()) // We will be moving clubs to the RV so we need to observe on the main thread.
            .doFinally {
                presentation?.showLoading(false)
            }
            .subscribe({ clubs -> // On Success
                if (clubs.isEmpty()) {
                    // Empty response
                    if (currentTerm == null) { // We were showing nearby clubs.
                        presentation?.showNoResultsLocation()
                    } else { // We were showing search results.
                        presentation?.showNoResultsSearch()
                    }
                } else {
                    // Clubs where found
                    // Update the list with the new clubs.
                    presentation?.updateClubList(clubs, cachedLocation)
                    // Update label
                    presentation?.updateLabel(if (!currentTerm.isNullOrBlank()) R.string.search_results else  R.string.nearby_clubs)
                }
            }, { // On Failure
                Logger.e(TAG, "Error retrieving clubs", it)
                presentation?.showErrorRetrievingClubs(true) // Request the user to retry
            }).addTo(compositeDisposable) // Add the subscription to the pool to dispose it when the screen will be destroyed.
    }

    /**
     * Search clubs based on the given parameters.
     */
    private fun refreshClubsFiltersList(currentTerm: String?): Single<List<Club>> {
        currentTerm?.let {
            // Clearing cancels every in-flight request, including a page load from
            // onLastItemBound, so stale results cannot reach the list after a new search. Nearby
            // reloads with a null term do not cancel anything.
            compositeDisposable.clear() // Clear all the previous subscriptions when the current search term is not null, this way it cancels the current searches.
        }
        // A new query always restarts from the first page, and onLastItemBound resumes counting
        // from here.
        currentPage = 1
        this.currentTerm = currentTerm
        return getClubFilters()
            .doOnSubscribe {
                presentation?.showLoading(true)
            }
            .doFinally {
                presentation?.showLoading(false)
            }
    }

    private fun getClubFilters(): Single<List<Club>> {
        return ApiManager.clubsService.getClubsFilters( // Make the call to the service to retrieve the clubs list
            currentPage,
            ITEMS_PER_PAGE,
            currentTerm,
            if (state == LocationState.BEING_USED) {
                cachedLocation.getNullableLatitude()
            } else {
                null
            },
            if (state == LocationState.BEING_USED) {
                cachedLocation.getNullableLongitude()
            } else {
                null
            }
        )
            .observeOn(AndroidSchedulers.mainThread()) // Observe on the main thread to process the results.
            .doOnSuccess {
                // The total is saved before null entries are dropped, so a page can hold fewer
                // than ITEMS_PER_PAGE clubs.
                currentTotalPages = it.totalPages
            }
            .map { clubsResponse ->
                clubsResponse.results
                    .filterNotNull()
            }
    }

    private fun useLocation() {
        // Without a presentation nothing happens, not even receiver registration.
        presentation?.let {
            // Register the receiver that will receive the location updates.
            registerReceiver()
            if (hasLocationPermission()) {
                // The permission is granted, let's get the location and if Location Service is turned off ask the user to turn in on.
                it.clearSearchField()
                // The state must leave NOT_BEING_USED before refreshLocation runs, otherwise
                // refreshLocation zeroes the coordinates instead of reading the stored ones.
                state =  LocationState.BEING_USED
                state = if (refreshLocation()) {
                    LocationState.BEING_USED
                } else {
                    LocationState.NOT_BEING_USED // No location has been received yet.
                }
                if ( isLocationEnabled() && state == LocationState.BEING_USED) { // User has said yes to use its location before and we already have updated it. Just refresh the clubs list with the cached location
                    refreshClubs()
                } else if (isLocationEnabled()) {
                    // Location is enabled but there is no valid location yet,
                    // wait for a location update through the registered callback.
                    it.checkLocationAndRegisterCallback()
                    // The state stays FINDING until locationReceiver reports a result.
                    state = LocationState.FINDING
                } else {
                    state = LocationState.FINDING
                    it.requestLocationPermission()
                }
            } else {
                // Request permission to use location to the given user.
                it.requestLocationPermission()
                state = LocationState.FINDING
            }
        }
    }

    /**
     * This function is called every time we get the user's location from the location receiver.
     */
    private fun onNewLocationReceived() {
        refreshClubs()
        presentation?.locationUpdated(cachedLocation)
    }

    override fun onLastItemBound() {
        // The page is advanced even when no request follows. With 3 total pages, pages 2 and 3
        // load and later calls only keep increasing the counter until the next search resets it.
        currentPage ++
        if (currentPage <= currentTotalPages) {
            // This cancels any running request, including an unfinished first-page load.
            compositeDisposable.clear()
            getClubFilters()
                .doOnSubscribe {
                    presentation?.showLoadingMore(true)
                }
                .doFinally {
                    presentation?.showLoadingMore(false)
                }
                .observeOn(AndroidSchedulers.mainThread()) // We will be moving clubs to the RV so we need to observe on the main thread.
                .subscribe({ clubs -> // On Success
                    // Update the list with the new clubs.
                    presentation?.updateClubList(clubs, cachedLocation)
                }, { // On Failure
                    Logger.e(TAG, "Error retrieving clubs", it)
                    presentation?.showErrorRetrievingClubs(true) // Request the user to retry
                }).addTo(compositeDisposable) // Add the subscription to the pool to dispose it when the screen will be destroyed.
        }
    }

    /**
     * This function will be called by the View when the user presses search in the keyboard.
     */
    fun searchFromKeyboard(term: String) {
        // Without this cancel, the debounced search for the same text would run a second time.
        timer?.cancel() // We cancel the pending search to be able to search again afterwards.
        searchFunction(term) // We call the search method directly because the user pressed the search button.
    }

    override fun onClubClicked(club: Club) {
        // The club has been clicked, pass it on to the view.
        presentation?.onClubClicked(club)
    }

    fun getTextChangedListener(): TextWatcher {
        return textChangedListener
    }

    fun getUseMyLocationListener(): View.OnClickListener {
        return useMyLocationListener
    }

    fun onClearSearch() {
        presentation?.clearSearchField()
    }

    /**
     * Retrieve the last location saved in shared preferences, and update the cached location.
     *
     * @return True if the retrieved location is valid, False in other case.
     */
    private fun refreshLocation(): Boolean {
        // Only NOT_BEING_USED skips the stored coordinates; UNDEFINED, FINDING and BEING_USED all
        // read them from preferences.
        if (state != LocationState.NOT_BEING_USED) {
            cachedLocation.latitude = PreferencesManager.getLatitude()
            cachedLocation.longitude = PreferencesManager.getLongitude()
        } else {
            // With location off the coordinates are forced to zero, so the result rests only on
            // what isValid makes of them.
            cachedLocation.latitude = 0.0
            cachedLocation.longitude = 0.0
        }
        return cachedLocation.isValid()
    }

    /**
     * Register receiver, in order to receive location updates.
     */
    private fun registerReceiver() {
        val locationFilter = IntentFilter("location_update")
        // Android API 33 (Tiramisu) and above needs an export flag, RECEIVER_NOT_EXPORTED ( value 4 ) is used
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // With RECEIVER_NOT_EXPORTED the receiver only gets broadcasts sent from this app.
            presentation?.apiContext?.registerReceiver(
                locationReceiver,
                locationFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            presentation?.apiContext?.registerReceiver(
                locationReceiver,
                locationFilter
            )
        }
    }

    /**
     * Unregister location update receiver.
     */
    private fun unregisterReceiver() {
        try {
            presentation?.apiContext?.unregisterReceiver(locationReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.tag("ClubSelectionPresenter").e(e, "Message: " + e.message)
        }
    }

    private fun hasLocationPermission(): Boolean {
        // A missing presentation or context counts as no permission.
        return presentation?.apiContext?.hasFineLocationPermission() ?: false
    }

    private fun isLocationEnabled(): Boolean {
        return presentation?.apiContext?.isLocationEnabled() ?: false
    }

    companion object {

        private const val TAG = "ClubSelectionPresenter"

        /**
         * Time that needs to pass between the time the user finishes typing the search term to order to search on the API.
         */
        const val SEARCH_DELAY: Long = 500

        /**
         * Page size sent with every request. Pages are numbered from 1.
         */
        const val ITEMS_PER_PAGE: Int = 50

    }
}

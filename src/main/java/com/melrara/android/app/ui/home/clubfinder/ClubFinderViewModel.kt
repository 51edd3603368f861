/*
 * Backs a club map screen by turning map, search and location events into UIState values and
 * one-off UIAction values. Club lists come from a cached JSON copy or from the clubs service. They
 * are filtered by coordinates and an optional radius, sorted by distance, then pushed to uiState
 * and clubsSubject. Both subjects are PublishSubjects, so each take(1) subscriber is attached
 * before the emission it waits for. Without a stored location at map setup, all clubs are shown
 * and a broadcast receiver waits for "new_location", then shows nearby clubs and unregisters
 * itself. Every Rx subscription goes into one CompositeDisposable, which onCleared clears.
 */
package com.melrara.android.app.ui.home.clubfinder

import android.content.Context
import android.content.IntentFilter
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.melrara.android.R
import com.melrara.android.YTApplication
import com.melrara.android.analytics.ClubFinderAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.extensions.asLocation
import com.melrara.android.extensions.isValid
import com.melrara.android.model.Club
import com.melrara.android.service.ApiManager
import com.melrara.android.service.LocationUpdateReceiver
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

class ClubFinderViewModel(
    val arguments: Bundle?
) : ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Emits each list markNearByClubs displays. PublishSubject does not replay, so the take(1)
     * analytics subscribers get the next list, normally the one from the markNearByClubs call that
     * follows them.
     */
    internal val clubsSubject: Subject<List<Club>> = PublishSubject.create()
    /**
     * Carries map centre and visible distance in miles. onMapStoppedMoving and onMyLocationClicked
     * feed it, and take(1) subscribers in onMyLocationClicked and onClusterClicked consume it.
     */
    private val mapChangedSubject: Subject<Pair<Location, Float>> = PublishSubject.create()
    /**
     * Click and navigation events go here, while _uiState carries what the map and list should
     * show.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiAction: LiveData<UIAction> get() = _uiAction

    private val _uiState = MutableLiveData<UIState>()
    val uiState: LiveData<UIState> get() = _uiState

    /**
     * Clearing disposables stops pending loads from writing to LiveData after the view model is
     * gone. The receiver is unregistered here too in case no location ever arrived.
     */
    override fun onCleared() {
        disposables.clear()
        unregisterReceiver()
        super.onCleared()
    }

    /**
     * Only the "new_location" message reacts. showClubsNearBy then re-reads the stored location
     * and unregisters this receiver once it is valid.
     */
    private val locationReceiver =
        LocationUpdateReceiver {
            Logger.d(TAG, "Location Received: $it")
            if (it == "new_location") showClubsNearBy()
        }

    private fun registerReceiver() {
        Logger.d(TAG, "Registering Location Broadcast Receiver")
        val filter = IntentFilter("location_update")
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED. If
        // YTApplication.instance is null, nothing is registered.
        if (Build.VERSION.SDK_INT >= 33) {
            YTApplication.instance?.registerReceiver(
                locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            YTApplication.instance?.registerReceiver(
                locationReceiver, filter
            )
        }
    }

    private fun unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // catch lets showClubsNearBy and onCleared call this whether or not registration happened.
        try {
            Logger.d(TAG, "Unregistering Location Broadcast Receiver")
            YTApplication.instance?.unregisterReceiver(locationReceiver)
        } catch (ex: Exception) {
            Logger.e(TAG, "Error Unregistering Location Broadcast Receiver", ex)
        }
    }

    /**
     * A non-empty "term" argument shows the service's search results with radius 0 (no distance
     * filter) and a header without a count. Otherwise the stored location is used, falling back to
     * all clubs around the map location.
     */
    fun onMapSetUpComplete(location: Location) {
        Logger.d(TAG, "Map setup complete with location $location")
        val term = arguments?.getString("term").orEmpty()
        if (term.isNotEmpty()) {
            markNearByClubs(location, 0f, fetchClubsFromSearch(term), false, YTApplication.instance?.getString(R.string.club_finder_results_for_label, term))
        } else {
            // showClubsNearBy returns null only when no valid stored location exists, which is
            // when the receiver gets registered.
            showClubsNearBy() ?: showAllClubs(location)
        }
    }

    /**
     * The redo button is shown on every stop. The converted distance reaches any pending
     * mapChangedSubject subscriber, such as the one left by onClusterClicked.
     */
    fun onMapStoppedMoving(location: Location, visibleDistanceMeter: Float) {
        _uiState.value = UIState.RedoSearchButton(true)
        mapChangedSubject.onNext(Pair(location, visibleDistanceMeter.metersToMiles()))
    }

    /**
     * Radius is the visible distance in miles divided by 1.9. For example, 20000 m is about 12.43
     * mi, giving a radius of about 6.54 mi.
     */
    fun onRedoSearchClicked(location: Location, distanceInMeters: Float) {
        clubsSubject.take(1).subscribe({
            ClubFinderAnalytics().onRedoSearchClicked(it)
        }, {
            Logger.e(TAG, "Error Processing Redo Search $it", it)
        }).addTo(disposables)
        markNearByClubs(
            location, distanceInMeters.metersToMiles() / 1.9f
        )
    }

    /**
     * A place without coordinates is ignored. Otherwise the camera moves there and clubs within 50
     * miles of the place are listed.
     */
    fun onPlaceSelected(place: Place) {
        Logger.d(TAG, "Place Selected: $place")
        val latLng: LatLng = place.location ?: return
        _uiState.value = UIState.UpdateCameraPosition(latLng.asLocation())
        clubsSubject.take(1).subscribe({
            ClubFinderAnalytics().onSearchResultClicked(place.displayName, it)
        }, {
            Logger.e(TAG, "Error Processing Place Search $it", it)
        }).addTo(disposables)
        markNearByClubs(
            latLng.asLocation(), 50f, header = YTApplication.instance?.getString(R.string.club_finder_results_near, place.displayName))
    }

    fun onLocationRequested() {
        _uiAction.value = UIAction.OnLocationRequested
    }

    /**
     * Does nothing without a stored location. The take(1) subscriber is attached first, and
     * PublishSubject delivers onNext synchronously, so the pair pushed below reaches it at once.
     * Its distance value of 0 is unused, and the search uses the 30-mile default.
     */
    fun onMyLocationClicked() {
        val location = getLocation() ?: return
        clubsSubject.take(1).subscribe({
            ClubFinderAnalytics().onMyLocationButtonTapped(it)
        }, {
            Logger.e(TAG, "Error Processing My Location Clicked $it", it)
        }).addTo(disposables)
        mapChangedSubject.take(1).subscribe({ pair ->
            markNearByClubs(pair.first, Constants.DefaultDistanceInMiles)
            // Each setValue on the main thread is dispatched to active observers in turn, so zoom
            // is set before the camera moves.
            _uiState.value = UIState.UpdateZoomLevel(ClubFinderFragment.MAX_LEVEL_ZOOM)
            _uiState.value = UIState.UpdateCameraPosition(pair.first)
        }, {
            Logger.e(TAG, "Error Processing My Location Clicked $it", it)
        }).addTo(disposables)
        mapChangedSubject.onNext(
            Pair(location, 0f)
        )
    }

    /**
     * Distance stays null when there is no stored location.
     */
    fun onMarkerClicked(club: Club, position: Int) {
        val distance = getLocation()?.let { club.getDistanceInMiles(it) }
        ClubFinderAnalytics().onMarkerClicked(club, position, distance)
        _uiAction.value = UIAction.OnMarkerClicked(club, position)
    }

    /**
     * The search waits for the next map stop and uses its full visible distance in miles as the
     * radius, not divided as in onRedoSearchClicked. Errors are ignored.
     */
    fun onClusterClicked(location: LatLng, zoomLevel: Float) {
        mapChangedSubject.take(1).subscribe({ pair ->
            markNearByClubs(pair.first, pair.second)
        }, {
            // Do nothing
        }).addTo(disposables)
        _uiAction.value = UIAction.OnClusterClicked(location.asLocation(), zoomLevel)
    }

    fun onInfoWindowClicked(club: Club) {
        _uiAction.value = UIAction.OnInfoWindowClicked(club)
    }

    fun onClubCTAClicked(club: Club, view: View) {
        _uiAction.value = UIAction.OnClubCTAClicked(club, view)
    }

    /**
     * The camera centres on the tapped club as the action is raised.
     */
    fun onClubItemClicked(club: Club, position: Int) {
        val distance = getLocation()?.let { club.getDistanceInMiles(it) }
        ClubFinderAnalytics().onClubItemClicked(club, position, distance)
        _uiState.value = UIState.UpdateCameraPosition(club.location)
        _uiAction.value = UIAction.OnClubItemClicked(club)
    }

    /**
     * Null entries from the response are dropped, and results are observed on the main thread.
     */
    private fun fetchClubsFromSearch(term: String): Single<List<Club>> {
        return ApiManager.clubsService.getClubsFilters(1, 501, term, null, null, null, false)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.results.filterNotNull() }
    }

    /**
     * Returns the stored location, or null without side effects. With a location, the camera moves
     * there, a 30-mile search runs and the receiver is removed.
     */
    private fun showClubsNearBy(): Location? {
        return getLocation()?.apply {
            _uiState.value = UIState.UpdateCameraPosition(this)
            markNearByClubs(this, Constants.DefaultDistanceInMiles)
            unregisterReceiver()
        }
    }

    /**
     * Radius 0 disables the distance filter, so every club with coordinates is shown, sorted by
     * distance from the map location.
     */
    private fun showAllClubs(location: Location) {
        markNearByClubs(location, 0f)
        registerReceiver()
    }

    /**
     * The default clubs argument calls getClubs on each call, including its cache cleanup. Clubs
     * without coordinates are dropped. With a positive radius, only clubs strictly closer than it
     * stay. When headerCount is true, the count prefixes the header, e.g. 12 clubs gives "12 "
     * plus the header text.
     */
    private fun markNearByClubs(
        location: Location,
        distanceInMiles: Float = 0f,
        clubs: Single<List<Club>> = getClubs(),
        headerCount: Boolean = true,
        header: String? = null
    ) {
        clubs
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapObservable { Observable.fromIterable(it) }
            .filter { it.addressLat != null && it.addressLon != null }
            .filter { if (distanceInMiles > 0f) it.getDistanceInMiles(location) < distanceInMiles else true }
            .toList()
            .map { list -> list.sortedBy { it.getDistanceInMiles(location) } }
            .subscribe({ nearByClubs ->
                val finalHeader = header ?: YTApplication.instance?.getString(R.string.club_finder_results_in_this_area)
                // location is the stored user location, possibly null, not the centre the search
                // used.
                _uiState.value = UIState.DisplayClubs(
                    location = getLocation(),
                    clubs = nearByClubs,
                    header = if (headerCount) "${nearByClubs.size} $finalHeader"
                    else finalHeader
                )
                clubsSubject.onNext(nearByClubs)
            }, {
                Logger.e(TAG, "Error Marking Clubs in Map: ${it.localizedMessage}", it)
            }).addTo(disposables)
    }

    /**
     * Stale cache is removed first. A complete cache is parsed from JSON, with a null parse giving
     * an empty list. Otherwise the service is queried with fixed arguments and null entries are
     * dropped.
     */
    private fun getClubs(): Single<List<Club>> {
        PreferencesManager.removeOldClubsCache()
        return if (PreferencesManager.isClubsCachedComplete()) {
            val clubsType = Types.newParameterizedType(List::class.java, Club::class.java)
            val clubsJsonAdapter: JsonAdapter<List<Club>> =
                ApiManager.defaultMoshi.adapter<List<Club>>(clubsType)
            Single.just(clubsJsonAdapter.fromJson(PreferencesManager.getClubsCachedComplete()) ?: emptyList())
        } else {
            ApiManager.clubsService.getClubsFilters(1, 500, null, null, null, null, false)
                .flatMap { Single.just(it.results.filterNotNull()) }
        }
    }

    /**
     * Built from stored preferences each call. The isValid extension alone decides whether null is
     * returned.
     */
    internal fun getLocation(): Location? {
        val location = Location("location").apply {
            this.latitude = PreferencesManager.getLatitude()
            this.longitude = PreferencesManager.getLongitude()
        }
        Logger.d(TAG, "Location is: ${location.latitude};${location.longitude}")
        return if (location.isValid()) location
        else null
    }

    /**
     * Converts metres to miles, e.g. 3218.688 m gives about 2.0 mi.
     */
    private fun Float.metersToMiles() = (this / 1609.3440057765).toFloat()

    /**
     * Display state posted through uiState.
     */
    sealed class UIState {
        class RedoSearchButton(val isVisible: Boolean) : UIState()
        class UpdateCameraPosition(val location: Location) : UIState()
        class UpdateZoomLevel(val zoomLevel: Float) : UIState()
        class DisplayClubs(val location: Location?, val clubs: List<Club>, val header: String?) : UIState()
    }

    /**
     * One-off interactions posted through uiAction for the screen to handle.
     */
    sealed class UIAction {
        object OnLocationRequested : UIAction()
        class OnClusterClicked(val location: Location, val zoomLevel: Float) : UIAction()
        class OnInfoWindowClicked(val club: Club) : UIAction()
        class OnMarkerClicked(val club: Club, val position: Int) : UIAction()
        class OnClubItemClicked(val club: Club) : UIAction()
        class OnClubCTAClicked(val club: Club, val view: View) : UIAction()
    }

    /**
     * Passes the fragment's Bundle to the constructor. The unchecked cast returns this view model
     * whatever class is requested.
     */
    class Factory(private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ClubFinderViewModel(args) as T
    }

    companion object {
        private const val TAG = "ClubFinderViewModel"

        private object Constants {
            /**
             * Radius in miles for searches around the stored location.
             */
            const val DefaultDistanceInMiles = 30f
        }
    }
}

/*
 * Shows clubs both as clustered markers on a map and as a list, driven by ClubFinderViewModel. Map
 * camera events, marker and cluster taps, list taps and place-search results are passed to the
 * view model. The view model's uiState (club list, redo-search button, zoom cap, camera target)
 * and uiAction (navigation, highlight, camera moves) are rendered back onto the views. Map work
 * runs inside getMapAsync callbacks, and clusterManager is only assigned once the map is ready.
 * The MapView lifecycle is driven by hand: it is created and resumed in loadViews, resumed in
 * onResume and destroyed in onDestroyView.
 */
package com.melrara.android.app.ui.home.clubfinder

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import com.melrara.android.R
import com.melrara.android.analytics.Analytics
import com.melrara.android.controller.BottomSheetBaseFragment
import com.melrara.android.databinding.FragmentClubFinderBinding
import com.melrara.android.extensions.center
import com.melrara.android.extensions.visibleDistanceMeters
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.hasFineLocationPermission
import com.melrara.android.extensions.visible
import com.melrara.android.model.Club
import com.melrara.android.provider.ClubProvider
import com.melrara.android.provider.LocationProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.Logger

class ClubFinderFragment : BottomSheetBaseFragment() {

    companion object {
        const val TAG = "ClubFinderBottomSheetDialog"
        const val MAX_LEVEL_ZOOM = 14.5f
        private const val MIN_LEVEL_ZOOM = 3f
        private const val CITY_LEVEL_ZOOM = 10f
        /**
         * Compared with map.visibleDistanceMeters, so it is in meters (500 km).
         */
        private const val MIN_DISTANCE_TO_SHOW_LIST = 500_000

        /**
         * Copies each query parameter of url into the arguments as a string, so "...?a=1&b=2"
         * gives a="1" and b="2". A null url gives an empty Bundle. The view model factory reads
         * these arguments.
         */
        fun newInstance(url: String? = null): ClubFinderFragment {
            val args = Bundle()
            val fragment = ClubFinderFragment()
            url?.let { Uri.parse(it) }?.let { uri ->
                uri.queryParameterNames.forEach { queryParam ->
                    args.putString(queryParam, uri.getQueryParameter(queryParam))
                }
            }

            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentClubFinderBinding
    private lateinit var clusterRenderer: ClubFinderClusterRenderer<ClubClusterItem>
    private lateinit var clusterManager: ClubFinderClusterManager
    private lateinit var clubListAdapter: ClubListAdapter

    /**
     * Re-evaluated on every read, and false while the fragment has no context.
     */
    private val locationPermission: Boolean
        get() = context?.hasFineLocationPermission() ?: false

    private val clubFinderViewModel by viewModels<ClubFinderViewModel> { ClubFinderViewModel.Factory(arguments) }

    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires. It receives the result of the autocomplete screen opened from editSearch.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result?.resultCode) {
                Activity.RESULT_OK -> {
                    // Only location and display name are fetched for the chosen prediction's
                    // placeId. On success the name fills the search box and the Place goes to the
                    // view model.
                    result.data?.let { PlaceAutocomplete.getPredictionFromIntent(it) }?.let { prediction ->
                        val fields = listOf(Place.Field.LOCATION, Place.Field.DISPLAY_NAME)
                        Places.createClient(requireContext()).fetchPlace(FetchPlaceRequest.newInstance(prediction.placeId, fields)).addOnSuccessListener {
                            val place = it.place
                            Logger.d(TAG, place.toString())
                            binding.editSearch.setText(place.displayName)
                            clubFinderViewModel.onPlaceSelected(place)
                        }
                    }
                }

                // Any other result code, such as a cancel, is ignored.
                PlaceAutocompleteActivity.RESULT_ERROR -> {
                    result.data?.let {
                        val status = PlaceAutocomplete.getResultStatusFromIntent(it)
                        Logger.e(TAG, "error: ${status?.statusMessage}")
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logs the screen event each time the view is created, including when returning from the
        // back stack.
        Analytics().screen("Clubs")
        binding = FragmentClubFinderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the search field can be used, because both the autocomplete intent and
        // Places.createClient in the launcher need an initialized Places SDK.
        Places.initializeWithNewPlacesApiEnabled(requireActivity(), getString(R.string.google_api_key))
        loadViews()
        listenToObservables()

        // The host activity must implement LocationProvider, or this cast throws.
        if (!locationPermission) (activity as LocationProvider).checkLocationAndRegisterCallback()
    }

    override fun onResume() {
        // Forwards the resume to the MapView, which does not follow the fragment lifecycle on its
        // own.
        binding.mapView.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        binding.mapView.removeAllViews()
        super.onDestroyView()
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun loadViews() {
        MapsInitializer.initialize(requireContext())

        binding.mapView.apply {
            // An empty Bundle is passed, so no saved map state is restored.
            onCreate(Bundle())
            onResume()
            getMapAsync { map ->
                setUpMapBounds(map)
                // Zoom is kept between 3 and 14.5.
                map.setMaxZoomPreference(MAX_LEVEL_ZOOM)
                map.setMinZoomPreference(MIN_LEVEL_ZOOM)
                map.uiSettings.isMapToolbarEnabled = true
                map.uiSettings.isRotateGesturesEnabled = false
                map.isBuildingsEnabled = true

                setUpClustering(map)

                // After every pan or zoom, markers are re-clustered and the view model gets the
                // new center and visible distance. This lets it decide whether to show the
                // redo-search button.
                map.setOnCameraIdleListener {
                    clusterManager.cluster()
                    clubFinderViewModel.onMapStoppedMoving(map.center, map.visibleDistanceMeters)
                }

                // Runs after the camera was moved in setUpMapBounds, so it reports that starting
                // center.
                clubFinderViewModel.onMapSetUpComplete(map.center)

                // Wired only once the map exists, because it needs the live center and distance.
                // The button hides itself after the click.
                binding.buttonRedoSearch.setOnClickListener { button ->
                    clubFinderViewModel.onRedoSearchClicked(map.center, map.visibleDistanceMeters)
                    button.gone()
                }
            }
        }

        // Both callbacks go through the view model, which replies with a uiAction handled in
        // listenToObservables.
        clubListAdapter = ClubListAdapter(object : ClubFinderListListener{
            override fun onClubCtaClicked(club: Club, view: View) {
                clubFinderViewModel.onClubCTAClicked(club, view)
            }

            override fun onClubItemClicked(club: Club, pos: Int) {
                clubFinderViewModel.onClubItemClicked(club, pos)
            }
        })
        binding.recyclerClubs.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = clubListAdapter
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        binding.editSearch.setOnClickListener {
            val intent = PlaceAutocomplete.createIntent(requireActivity())

            launcher.launch(intent)
        }

        binding.imageClose.setOnClickListener { (activity as NavProvider).goBack() }

        binding.buttonMyLocation.setOnClickListener {
            Logger.d(TAG, "MyLocation clicked. Permission is $locationPermission. ")
            // If zoom is 10 or less, the maximum zoom is capped at 10. From zoom 8, the move to
            // the user's location then stops at city level. From zoom 12, the cap stays as it was.
            // The cap holds until setMaxZoomPreference is called again, as in updateZoomLevel.
            if (locationPermission) {
                binding.mapView.getMapAsync { map ->
                    if (map.cameraPosition.zoom <= CITY_LEVEL_ZOOM) map.setMaxZoomPreference(CITY_LEVEL_ZOOM)
                    clubFinderViewModel.onMyLocationClicked()
                }
            } else {
                // Without permission, the view model is asked first. It answers with
                // OnLocationRequested, which lets the activity request location.
                clubFinderViewModel.onLocationRequested()
            }
        }
    }

    private fun listenToObservables() {
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed, not the
        // fragment.
        clubFinderViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is ClubFinderViewModel.UIState.DisplayClubs -> updateMapAndList(uiState)
                is ClubFinderViewModel.UIState.RedoSearchButton -> updateRedoButton(uiState)
                is ClubFinderViewModel.UIState.UpdateZoomLevel -> updateZoomLevel(uiState)
                is ClubFinderViewModel.UIState.UpdateCameraPosition -> updateCameraPosition(uiState)
            }
        }

        clubFinderViewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ClubFinderViewModel.UIAction.OnLocationRequested -> (activity as LocationProvider).requestLocationAndRegisterCallback()
                is ClubFinderViewModel.UIAction.OnMarkerClicked -> highLightClubInList(action.position)
                is ClubFinderViewModel.UIAction.OnClusterClicked -> moveCameraToLocation(
                    action.location,
                    action.zoomLevel
                )
                is ClubFinderViewModel.UIAction.OnInfoWindowClicked -> (requireActivity() as ClubProvider).showClubDetail(
                    action.club
                )
                is ClubFinderViewModel.UIAction.OnClubCTAClicked -> (requireActivity() as ClubProvider).showClubDetail(
                    action.club
                )
                is ClubFinderViewModel.UIAction.OnClubItemClicked -> clusterManager.onClubItemClicked(action.club)
            }
        }
    }

    /**
     * Starts the camera at a fixed point. The camera target is limited to latitudes 18 to 70 and
     * longitudes -162 to -69.
     */
    private fun setUpMapBounds(map: GoogleMap) {
        val centerUSA = LatLng(37.09024, -95.712891)
        val northEast = LatLng(70.0, -69.0)
        val southLatFarWestLng = LatLng(18.0, -162.0)
        map.moveCamera(CameraUpdateFactory.newLatLng(centerUSA))
        val bounds = LatLngBounds(southLatFarWestLng, northEast)
        map.setLatLngBoundsForCameraTarget(bounds)
    }

    private fun setUpClustering(map: GoogleMap) {
        // clusterManager becomes the map's marker and info window click listener. It then
        // dispatches to the item, cluster and info window listeners set below.
        clusterManager = ClubFinderClusterManager(context, map)

        map.setOnMarkerClickListener(clusterManager)
        map.setOnInfoWindowClickListener(clusterManager)

        // Returning false keeps the default marker behavior, such as opening the info window.
        clusterManager.setOnClusterItemClickListener { clubClusterItem ->
            clubFinderViewModel.onMarkerClicked(clubClusterItem.club, clubClusterItem.pos)
            false
        }

        // Returning true consumes the click. The view model picks the zoom and replies with
        // OnClusterClicked, which animates the camera.
        clusterManager.setOnClusterClickListener { cluster ->
            val position = cluster.position
            clubFinderViewModel.onClusterClicked(position, map.cameraPosition.zoom)
            true
        }

        clusterManager.setOnClusterItemInfoWindowClickListener { clusterItem ->
            binding.root.post { clubFinderViewModel.onInfoWindowClicked(clusterItem.club) }
        }

        // The renderer is attached after the listeners and uses the same map and manager.
        clusterRenderer = ClubFinderClusterRenderer(requireContext(), map, clusterManager)
        clusterManager.renderer = clusterRenderer
    }

    /**
     * Rebuilds all markers from scratch. Each item stores its index in data.clubs, so a marker tap
     * reports the same position the list adapter uses for highlighting.
     */
    private fun updateMapAndList(data: ClubFinderViewModel.UIState.DisplayClubs) {
        binding.mapView.getMapAsync { map ->
            map.clear()
            clusterManager.clearItems()

            data.clubs.forEachIndexed { index, club ->
                val item = ClubClusterItem(club, index)
                clusterManager.addItem(item)
            }
            clusterManager.cluster()
        }

        clubListAdapter.setClubs(data.clubs)
        clubListAdapter.location = data.location
        binding.textHeader.text = data.header

        binding.textHeader.visible()

        // An empty result hides the list and shows the empty views. Otherwise validateVisibleArea
        // decides visibility from the current map span.
        if (data.clubs.isEmpty()) {
            binding.recyclerClubs.gone()
            binding.textEmptyTitle.visible()
            binding.viewEmpty.visible()
        } else validateVisibleArea()
    }

    /**
     * Shows or hides the button
     */
    private fun updateRedoButton(data: ClubFinderViewModel.UIState.RedoSearchButton) {
        if (data.isVisible) binding.buttonRedoSearch.visible()
        else binding.buttonRedoSearch.gone()

        // Re-checked here too, since this state arrives after camera moves that change the visible
        // span.
        validateVisibleArea()
    }

    /**
     * Hides or shows the list of clubs
     */
    private fun validateVisibleArea() {
        binding.mapView.getMapAsync { map ->
            val distance = map.visibleDistanceMeters
            // With a span of 300,000 m, the list is shown and the empty view hidden. With 800,000
            // m, only the empty title is hidden, and the list and empty view keep their current
            // visibility.
            if (distance <= MIN_DISTANCE_TO_SHOW_LIST) {
                binding.viewEmpty.gone()
                binding.recyclerClubs.visible()
            } else {
                binding.textEmptyTitle.gone()
            }
        }
    }

    /**
     * Replaces any earlier cap, whether 14.5 from setup or 10 from the my-location button.
     */
    private fun updateZoomLevel(data: ClubFinderViewModel.UIState.UpdateZoomLevel) {
        binding.mapView.getMapAsync { map ->
            map.setMaxZoomPreference(data.zoomLevel)
        }
    }

    private fun updateCameraPosition(data: ClubFinderViewModel.UIState.UpdateCameraPosition) {
        moveCameraToLocation(data.location)
    }

    /**
     * Scrolls the tapped marker's club to the top of the list (offset 0) before highlighting it.
     * The position is the index assigned in updateMapAndList.
     */
    private fun highLightClubInList(position: Int) {
        (binding.recyclerClubs.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position,
            0
        )
        clubListAdapter.highlight(position)
    }

    /**
     * Animates over 2000 ms with no completion callback. Camera updates from UpdateCameraPosition
     * use the default zoom of 9, and cluster clicks pass their own zoom.
     */
    private fun moveCameraToLocation(location: Location, zoom: Float = 9F) {
        binding.mapView.getMapAsync { map ->
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(location.latitude, location.longitude),
                    zoom
                ), 2000, null
            )
        }
    }
}

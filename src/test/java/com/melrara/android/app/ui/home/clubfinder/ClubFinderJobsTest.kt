/*
 * Lets the club finder's map code run under Robolectric with a fake Google Maps backend. MapHost
 * answers the Play-services delegate interfaces through dynamic proxies, keeping one camera
 * position and the list of added markers. The two shadows send MapsInitializer and MapView to it.
 * Camera updates come out of install's factory proxy as wrapped (method name, arguments) pairs,
 * which move unpacks. The tests drive the finder from a saved location, from the app's search and
 * from a chosen place, then check the list, the header, the markers and the camera.
 */
package com.melrara.android.app.ui.home.clubfinder

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.testing.TestSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.Proxy
import kotlin.math.pow

/**
 * Google Maps is a host this build can't run (its renderer comes from Play services on a device). This stand-in is
 * a flat map: it keeps the camera, projects with a plain scale (256 px x 2^zoom a 360 degrees, on a 1080x1920 screen)
 * and records the markers put on it, so that the club finder's map code and the marker clustering run as they are.
 */
object MapHost {
    /**
     * State of the object itself; nothing here resets camera or markers between tests.
     */
    var camera = CameraPosition(LatLng(0.0, 0.0), 10f, 0f, 0f)
    /**
     * addMarker appends to it and clear empties it.
     */
    val markers = mutableListOf<MarkerOptions>()

    /** An implementation of the Play-services interface [type] that answers with [answer], else with defaults. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> stub(type: Class<T>, answer: (String, Array<Any?>, Any) -> Any? = { _, _, _ -> null }): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            answer(method.name, args ?: emptyArray(), proxy) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Float.TYPE -> 0f
                else -> null
            }
        } as T

    /**
     * Pixels per degree of arc: at zoom 10, 256 × 1024 / 360 ≈ 728.2.
     */
    private fun scale() = 256 * 2.0.pow(camera.zoom.toDouble()) / 360

    /**
     * update must be a pair wrapped by install's camera-update proxy. Unknown kinds leave the
     * camera as it is, and every branch sets tilt and bearing to 0.
     */
    private fun move(update: Any?) {
        val (name, args) = ObjectWrapper.unwrap(update as IObjectWrapper) as Pair<*, *>
        val a = args as Array<*>
        camera = when (name) {
            "newLatLng" -> CameraPosition(a[0] as LatLng, camera.zoom, 0f, 0f)
            "newLatLngZoom" -> CameraPosition(a[0] as LatLng, a[1] as Float, 0f, 0f)
            "zoomTo" -> CameraPosition(camera.target, a[0] as Float, 0f, 0f)
            else -> camera
        }
    }

    /**
     * The screen centre (540, 960) is the camera target. x grows with longitude and y falls with
     * latitude, on a flat scale. At zoom 10, a point 0.1° north of the target lands about 73 px
     * above the centre, at y = 887.
     */
    private val projection: IProjectionDelegate = stub(IProjectionDelegate::class.java) { name, a, _ ->
        fun at(x: Int, y: Int) = LatLng(camera.target.latitude - (y - 960) / scale(), camera.target.longitude + (x - 540) / scale())
        when (name) {
            "toScreenLocation" -> (a[0] as LatLng).let {
                // toInt truncates toward zero, so positions are off by less than a pixel.
                ObjectWrapper.wrap(Point((540 + (it.longitude - camera.target.longitude) * scale()).toInt(),
                    (960 - (it.latitude - camera.target.latitude) * scale()).toInt()))
            }
            "fromScreenLocation" -> (ObjectWrapper.unwrap(a[0] as IObjectWrapper) as Point).let { at(it.x, it.y) }
            "getVisibleRegion" -> VisibleRegion(at(0, 1920), at(1080, 1920), at(0, 0), at(1080, 0), LatLngBounds(at(0, 1920), at(1080, 0)))
            else -> null
        }
    }

    /**
     * Each added marker gets its own proxy over its MarkerOptions, with tag held per marker by the
     * lambda. Two answers come from the proxy's identity hash, so they differ between markers. One
     * call stores its unwrapped argument in tag and another returns tag wrapped again. Another
     * removes these options from markers.
     */
    private fun marker(options: MarkerOptions): zzah {
        var tag: Any? = null
        return stub(zzah::class.java) { name, a, self ->
            when (name) { // the obfuscated names of play-services-maps 19.0.0's marker interface
                "zzj" -> options.position
                "zzw" -> options.position(a[0] as LatLng)
                "zzm" -> options.title
                "zzk" -> "m" + System.identityHashCode(self)
                "zzg" -> System.identityHashCode(self)
                "zzE" -> a[0] === self
                "zzi" -> ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, tag)
                "zzz" -> { tag = ObjectWrapper.unwrap(a[0] as IObjectWrapper); null }
                "zzo" -> markers.remove(options)
                "zzI" -> true
                else -> null
            }
        }
    }

    /**
     * Created on first access and then reused, so every map view gets the same GoogleMap over the
     * same camera and markers.
     */
    val map: GoogleMap by lazy {
        // Camera calls, animated or not, move the camera at once and ignore any duration or
        // callback. addMarker records the options and returns that marker's proxy.
        GoogleMap(stub(IGoogleMapDelegate::class.java) { name, a, _ ->
            when (name) {
                "getCameraPosition" -> camera
                "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> move(a[0])
                "getProjection" -> projection
                "getUiSettings" -> stub(IUiSettingsDelegate::class.java)
                "addMarker" -> (a[0] as MarkerOptions).let { markers.add(it); marker(it) }
                "clear" -> markers.clear()
                else -> null
            }
        })
    }

    /**
     * Passes the proxies to the two factories' zza. The camera-update proxy answers any call with
     * the wrapped (name, args) pair that move reads. The descriptor proxy wraps its first
     * argument, or the string default when there is none.
     */
    fun install() {
        CameraUpdateFactory.zza(stub(ICameraUpdateFactoryDelegate::class.java) { name, a, _ -> ObjectWrapper.wrap(name to a) })
        BitmapDescriptorFactory.zza(stub(zzi::class.java) { _, a, _ -> ObjectWrapper.wrap(a.firstOrNull() ?: "default") })
    }
}

/**
 * Replaces the static initialize so that it installs MapHost and returns 0.
 */
@Implements(MapsInitializer::class)
class ShadowMapsInitializer {
    companion object {
        @JvmStatic @Implementation
        fun initialize(context: Context, renderer: MapsInitializer.Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
            MapHost.install()
            return 0
        }
    }
}

/**
 * The MapView lifecycle calls do nothing here.
 */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @Implementation fun onCreate(state: Bundle?) = Unit
    @Implementation fun onResume() = Unit
    @Implementation fun onDestroy() = Unit
    @Implementation fun getMapAsync(callback: OnMapReadyCallback) {
        // onMapReady is posted to the main looper, so the map arrives when the looper is idled,
        // not during this call.
        Handler(Looper.getMainLooper()).post { callback.onMapReady(MapHost.map) }
    }
}

/**
 * The maps package is instrumented so the two map shadows can apply to its classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [PlayServicesDevice::class, ShadowMapsInitializer::class, ShadowMapView::class],
    instrumentedPackages = ["com.google.android.gms.common", "com.google.android.gms.maps"]
)
class ClubFinderJobsTest {

    /**
     * Takes the last ClubFinderFragment, so a finder opened later is found instead of the first.
     */
    private fun DashboardActivity.finder(): View =
        TestSession.await { supportFragmentManager.fragments.filterIsInstance<ClubFinderFragment>().lastOrNull()?.view }

    /** The names in a list of the screen, in order, once it is laid out. */
    private fun RecyclerView.names(id: Int): List<String> {
        // Measures and lays out the list directly at 1080 × 6000, so it binds its rows without
        // waiting for a frame.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(6000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        // A row without a view of that id gives the string "null", because toString is called on a
        // null text.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView?>(id)?.text.toString() }
    }

    @Test
    fun listsAndMarksTheClubsNearTheSavedLocationAndSearchesByNameOrPlace() {
        TestSession.signInFreshUser("finder")
        // Location permissions are granted to the app before the dashboard starts.
        shadowOf(TestSession.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        PreferencesManager.saveLocation(39.7392, -104.9903) // a fix in Denver, as the location callback saves it
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        dashboard.routeDeeplink("app24go://clubs")
        val finder = dashboard.finder()
        // Waits for the header that counts the three clubs near the saved location.
        TestSession.await { finder.findViewById<TextView>(R.id.text_header).text.toString().takeIf { it == "3 Clubs in this area" } }
        val near = listOf("Downtown Denver", "Cherry Creek", "Boulder Flatirons")
        assertEquals(near, finder.findViewById<RecyclerView>(R.id.recycler_clubs).names(R.id.text_title))
        // The marker titles are sorted, since the order in which markers are added is not checked.
        TestSession.await { MapHost.markers.mapNotNull { it.title }.sorted().takeIf { it == near.sorted() } }
        // The camera is centred on the saved location's latitude.
        assertEquals(39.7392, MapHost.camera.target.latitude, 1e-6)

        // By place: the search box opens Google's place search.
        finder.findViewById<View>(R.id.edit_search).performClick()
        // Read from the activity's shadow with no wait, so the launch must happen during the
        // click.
        assertEquals(PlaceAutocompleteActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)

        // By name: "Show All" of the clubs found by the app's search opens the finder with them.
        dashboard.routeDeeplink("app24go://search")
        val search = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("SearchFragment")?.view }
        // onEditorAction with IME_ACTION_SEARCH runs the same path as the keyboard's search key.
        search.findViewById<EditText>(R.id.searchInput).apply { setText("co") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.findViewById<RecyclerView>(R.id.searchResultsList)
        TestSession.await { results.adapter?.itemCount?.takeIf { it > 0 } }
        val rows = results.names(R.id.search_result_text)
        results.getChildAt(rows.indexOfFirst { it.startsWith("Clubs") }).findViewById<View>(R.id.search_result_subtitle).performClick()
        // Waits for a finder view other than the first one, that is, a newly opened finder.
        val found = TestSession.await { dashboard.finder().takeIf { it !== finder } }
        TestSession.await { found.findViewById<TextView>(R.id.text_header).text.toString().takeIf { it == "Results for \"co\"" } }
        // Sorted, because only which clubs are listed is checked, not their order. The name search
        // also finds a club outside the nearby three.
        assertEquals(listOf("Boulder Flatirons", "Cherry Creek", "Downtown Denver", "Pasadena Colorado Blvd"), found.findViewById<RecyclerView>(R.id.recycler_clubs).names(R.id.text_title).sorted())
    }

    @Test
    fun aChosenPlaceCentresTheMapAndListsTheClubsWithin50Miles() {
        TestSession.signInFreshUser("finder")
        // The view model is built directly, outside any screen, and only its uiState is checked.
        val finder = ClubFinderViewModel(null)
        finder.onPlaceSelected(Place.builder().setLocation(LatLng(34.1478, -118.1445)).setDisplayName("Pasadena").build())
        // The camera move is the state right after selection and is read at once, before the clubs
        // arrive.
        assertEquals(34.1478, (finder.uiState.value as ClubFinderViewModel.UIState.UpdateCameraPosition).location.latitude, 1e-6)
        // Waits until the state becomes DisplayClubs with the clubs near the chosen place.
        val shown = TestSession.await { finder.uiState.value as? ClubFinderViewModel.UIState.DisplayClubs }
        assertEquals("1 Clubs near Pasadena", shown.header)
        assertEquals(listOf("Pasadena Colorado Blvd"), shown.clubs.map { it.name })
    }
}

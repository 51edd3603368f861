/*
 * Checks that app24go links given to DashboardActivity open the right fragment with the right
 * arguments. Each link goes through open, which resets DashboardSession's bottom sheet state,
 * builds a new activity with an ACTION_VIEW intent and idles the looper after setup. The shown
 * helper then waits until a fragment with the given tag has the expected type. Sign-in runs before
 * every test, and class ids are read from the server so class links name a real class. Malformed
 * links are only checked for not finishing the activity.
 */
package com.melrara.android.dashboard

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.favorites.FavoritesFragment
import com.melrara.android.app.ui.home.checkin.CheckInBottomSheetDialog
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.classes.detail.ClassDetailFragment
import com.melrara.android.plans.ui.dashboard.PlansDashboardFragment
import com.melrara.android.search.SearchFragment
import com.melrara.android.service.ApiManager
import com.melrara.android.web.ModalWebFragment
import com.melrara.android.workout.filtered.FilteredWorkoutsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.melrara.android.club.detail.ClubDetailFragment

/** Opening links: app24go:// links, as the system hands them to DashboardActivity (its VIEW intent filter), open their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class DeeplinkJobsTest {

    /**
     * Runs before each test, so every link is opened with a signed-in session.
     */
    @Before
    fun signIn() {
        DashboardSession.signInFreshUser()
    }

    /**
     * Builds a new activity for each link, so each check exercises the link handling at creation.
     */
    private fun open(link: String): DashboardActivity {
        // Clears FragmentChange's static bottom sheet state left by the previous activity.
        DashboardSession.newProcess()
        // setClass names DashboardActivity explicitly, so the intent does not go through the
        // system's intent resolution.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(DashboardSession.app, DashboardActivity::class.java)
        // setup drives create, start and resume; idle then runs the posted work that opens the
        // linked screen.
        return Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get().also { DashboardSession.idle() }
    }

    /**
     * await polls until findFragmentByTag returns a T; as? turns a missing or wrongly typed
     * fragment into null, so the wait times out instead of failing with a cast error.
     */
    private inline fun <reified T : Fragment> DashboardActivity.shown(tag: String): T =
        DashboardSession.await { supportFragmentManager.findFragmentByTag(tag) as? T }

    /**
     * Lists classes at club 5 from now; first()!! fails the test if the list is empty or its first
     * entry is null.
     */
    private fun firstClassId() = runBlocking { ApiManager.classesService.getGroupClassesByClub(5, 1, System.currentTimeMillis(), null, 1) }
        .results.first()!!.id

    @Test
    fun contentLinksOpenTheirScreens() {
        val classId = firstClassId()
        // The id in the link path must arrive in the fragment's arguments under
        // GROUP_CLASS_ID_KEY.
        val classDetail = open("app24go://classes/$classId").shown<ClassDetailFragment>("ClassDetailFragment")
        assertEquals(classId, classDetail.requireArguments().getLong(ClassDetailFragment.GROUP_CLASS_ID_KEY))

        // The workout id from the path is stored under the literal key "KEY_ID".
        val workout = open("app24go://workouts/601").shown<WorkoutDetailFragment>("WorkoutDetailFragment")
        assertEquals(601L, workout.requireArguments().getLong("KEY_ID"))

        open("app24go://plans").shown<PlansDashboardFragment>("PlansDashboardFragment")

        // The club link's activity is kept in a variable, and the detail fragment is asserted
        // non-null.
        val clubs = open("app24go://clubs/1")
        assertNotNull(clubs.shown<ClubDetailFragment>("ClubDetailFragment"))

        open("app24go://favorites").shown<FavoritesFragment>("FavoritesFragment")
    }

    @Test
    fun anInvitationWithoutAClubAndACollectionWithoutANameDoNotStopTheApp() {
        val classId = firstClassId()
        // An empty club_id next to an inviter name must still open the class detail with the class
        // id.
        val classDetail = open("app24go://classes/$classId?inviter_name=Ann&club_id=").shown<ClassDetailFragment>("ClassDetailFragment")
        assertEquals(classId, classDetail.requireArguments().getLong(ClassDetailFragment.GROUP_CLASS_ID_KEY))

        // The collection parameter is JSON with an id but no name; isFinishing false shows the
        // activity kept running.
        assertFalse(open("app24go://workouts?collection=" + Uri.encode("{\"id\":\"5\"}")).isFinishing)
    }

    @Test
    fun aCollectionLinkOpensTheCollectionUnderItsName() {
        // Uri.encode keeps the "&" in the name from splitting the query, so collection_name
        // arrives as "Mind & Body". The tag is matched exactly as written.
        val screen = open("app24go://workouts_collection?collection_id=703&collection_name=" + Uri.encode("Mind & Body"))
            .shown<FilteredWorkoutsFragment>("FilteredWorkoutsFragm")
        // Waits until the view exists and its list's adapter holds exactly one item.
        DashboardSession.await { screen.view?.findViewById<RecyclerView>(R.id.filteredElementsRV)?.takeIf { it.adapter?.itemCount == 1 } } // its one workout
        // The collapsing toolbar's title must be the decoded collection name.
        assertEquals("Mind & Body", screen.requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title.toString())

        // an id that is not a number opens the workouts instead of stopping the app
        assertFalse(open("app24go://workouts_collection?collection_id=mind-body&collection_name=Mind").isFinishing)
    }

    @Test
    fun aLinkToTheRunningDashboardOpensItsScreen() {
        // Unlike open, the activity starts with a plain intent and no link, then gets the link as
        // a new intent.
        DashboardSession.newProcess()
        val running = Robolectric.buildActivity(DashboardActivity::class.java, Intent(DashboardSession.app, DashboardActivity::class.java)).setup()
        DashboardSession.idle()
        // pause, newIntent, resume is the lifecycle a running activity goes through when a new
        // link arrives.
        running.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app24go://workouts/603"))).resume()
        assertEquals(603L, running.get().shown<WorkoutDetailFragment>("WorkoutDetailFragment").requireArguments().getLong("KEY_ID"))
    }

    @Test
    fun searchBarcodeAndWebviewLinks() {
        // Each of these links is checked only by the tag of the screen it opens.
        open("app24go://search").shown<SearchFragment>("SearchFragment")

        open("app24go://barcode").shown<CheckInBottomSheetDialog>("CheckInBottomSheetDialog")

        val webUrl = PreferencesManager.getEnvironment().webUrl
        // The path after webview/ is appended to webUrl, and the loaded URL also carries a
        // jwt_token query.
        val page = open("app24go://webview/account/about").shown<ModalWebFragment>("ModalWebFragment")
        val loaded = Uri.parse(shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(webUrl + "account/about", loaded.buildUpon().clearQuery().build().toString())
        assertTrue(loaded.getQueryParameter("jwt_token")!!.isNotEmpty())

        // An encoded path is loaded as given, on the web host only.
        val encoded = open("app24go://webview/classes%3Fclub_id%3D1").shown<ModalWebFragment>("ModalWebFragment")
        // Compared in full, query included: %3F and %3D stay encoded, so the text after "classes"
        // stays part of the path, and no query is added to this URL.
        assertEquals(webUrl + "classes%3Fclub_id%3D1",
            shadowOf(encoded.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}

/*
 * Drives the dashboard's Workouts tab in Robolectric through each of its jobs: the section list,
 * the filtered list with its sort, filter and format dialogs, the collections and exercise demos,
 * a workout's detail page, and the smart workout builder. Each test signs in and then starts the
 * dashboard, either bare or from an app24go deep link. It clicks through views and waits in
 * TestSession.await with blocks that give null until the expected texts, fragment or started
 * intent are there. The private helpers follow the same pattern: sections, openAll, sortBy and
 * dialog each wait before handing back what the next step needs.
 */
package com.melrara.android.workout

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melrara.android.R
import com.melrara.android.app.data.requests.AddFavoriteRequest
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigDefaultValues
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.web.WebFragment
import com.melrara.android.workout.WorkoutTestSupport.openWorkoutsTab
import com.melrara.android.workout.WorkoutTestSupport.startDashboard
import com.melrara.android.workout.WorkoutTestSupport.texts
import com.google.android.material.tabs.TabLayout
import android.view.View
import androidx.fragment.app.DialogFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.workout.WorkoutTestSupport.click
import com.melrara.android.workout.WorkoutTestSupport.itemOf
import com.melrara.android.workout.WorkoutTestSupport.textsOf
import com.melrara.android.workout.WorkoutTestSupport.shown
import com.melrara.android.workout.filtered.FilteredWorkoutsFragment
import com.melrara.android.workout.home.CollectionRepository
import com.melrara.android.workout.home.filters.WorkoutFilterDialog
import com.melrara.android.workout.home.filters.WorkoutFormatFilterDialog
import com.melrara.android.workout.home.filters.WorkoutSortDialog
import android.content.Intent
import android.widget.TextView
import com.melrara.android.sharing.BranchAtStandIn
import com.melrara.android.testing.StubServer
import com.melrara.android.app.ui.workouts.WorkoutDetailFragment
import com.melrara.android.model.workout.Workout
import com.melrara.android.video.VideoActivity
import com.melrara.android.workout.cardlist.WorkoutCardListFragment
import com.melrara.android.workout.list.WorkoutListActivity
import android.widget.SeekBar
import com.melrara.android.workout.builder.WorkoutBuilderFragment
import com.melrara.android.workout.video.WorkoutVideoActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The jobs of the WORKOUTS tab, each from the start (splash, dashboard, the tab or a link) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class WorkoutsTabJobsTest {

    /** The tab's component order as a fetched remote config would give it, with [ident] moved to the top. */
    private fun remoteOrderWithFirst(ident: String) {
        // The value read here is dropped. The call only has to happen before the default JSON
        // below is read and replaced.
        FirebaseRemoteConfigAccessor.getBoolean(RemoteConfigParameter.IHEART_RADIO_ENABLED) // the defaults are in place
        val key = RemoteConfigParameter.WORKOUT_TAB_COMPONENTS_ORDER.key
        // Starts from the app's own default JSON for this key, so the new order holds the same
        // components and only their order changes.
        val all = JSONObject(RemoteConfigDefaultValues.defaultValues[key] as String).getJSONArray("workouts_tab_components")
        // sortedBy on a Boolean puts false before true and keeps ties in their order. For default
        // idents [a, formats, b], the keys are [true, false, true] and the result is [formats, a,
        // b].
        val list = (0 until all.length()).map { all.getJSONObject(it) }.sortedBy { it.getString("ident") != ident }
        val order = JSONObject().put("workouts_tab_components", JSONArray(list)).toString()
        // Map plus a pair gives a new map in which only this key's value is replaced. Firebase
        // Remote Config serves defaults while no fetched value is active, so the tab reads this
        // order.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaultValues.defaultValues + (key to order))
    }

    @Test
    fun `the tab shows its sections in the remote-config order with the favourites and workout counts, and the intro once`() {
        TestSession.signInFreshUser("wktab")
        // The favourite of workout 602 is saved through the API before the dashboard starts, so
        // the My Favorites row has one workout to count.
        ApiManager.service.saveUserFavorite(AddFavoriteRequest(602, "Stream")).blockingGet()
        remoteOrderWithFirst("formats")
        WorkoutTestSupport.firstVisit()
        val dashboard = startDashboard()
        dashboard.openWorkoutsTab()

        val list = dashboard.findViewById<RecyclerView>(R.id.rvWorkoutSections)
        // The wait ends once Content Providers, the last title in the expected order, is among the
        // list's texts.
        val texts = TestSession.await { list.texts().takeIf { "Content Providers" in it } }
        val titles = listOf("Formats", "For You", "Create Your Workout", "Exercise Demos", "Workout of the Day", "Categories",
            "Collections", "Content Providers")
        // Filtering the texts down to the titles checks only their relative order and ignores the
        // tile names between them. Formats leads because remoteOrderWithFirst moved it to the top.
        assertEquals(titles, texts.filter { it in titles })
        // list.texts() runs again on each try before the My Favorites row is looked up. The wait
        // ends when that row reads 1 workouts, which is the favourite saved above.
        TestSession.await { list.texts(); textsOf(itemOf(list, "My Favorites")).takeIf { "1 workouts" in it } }
        val intro = dashboard.supportFragmentManager.findFragmentByTag("OverlayWebView") as WebFragment
        // The intro overlay is a WebFragment tagged OverlayWebView, told apart by the workouts
        // intro name in its arguments.
        assertTrue(intro.requireArguments().toString().contains("overlay_intro_workouts"))

        // back on the tab later: the search box counts the workouts, and the intro is not shown again
        val tabs = dashboard.findViewById<TabLayout>(R.id.tab_layout)
        // Selecting the Classes tab and then reopening Workouts makes the second visit that the
        // test checks.
        tabs.getTabAt(DashboardTab.CLASSES.ordinal)!!.select()
        TestSession.idle()
        dashboard.openWorkoutsTab()
        sections(dashboard)
        // 24 is also the total the All list reaches in the tests below once its second page is in.
        assertTrue(dashboard.findViewById<android.widget.TextView>(R.id.searchText).text.startsWith("Search 24 workouts"))
        // A null lookup means the intro fragment was not added again on the second visit.
        assertEquals(null, dashboard.supportFragmentManager.findFragmentByTag("OverlayWebView"))
    }

    /**
     * Waits until the section list is filled, taking Content Providers among its texts as the
     * sign, then returns the list for clicks.
     */
    private fun sections(dashboard: DashboardActivity): RecyclerView {
        val list = dashboard.findViewById<RecyclerView>(R.id.rvWorkoutSections)
        TestSession.await { list.texts().takeIf { "Content Providers" in it } }
        return list
    }

    /**
     * reified lets filterIsInstance pick the dialog by type at the call site. await keeps asking
     * until a fragment of that type has a view that passes isVisible, so each call looks the
     * dialog up again.
     */
    private inline fun <reified T : DialogFragment> DashboardActivity.dialog(): View =
        TestSession.await { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view?.takeIf { isVisible(it) } }

    /**
     * More than two texts on the view is taken to mean the dialog's content is laid out, so a
     * dialog that has been added but is still empty is waited on.
     */
    private fun isVisible(view: View) = WorkoutTestSupport.textsOf(view).size > 2

    /** A fresh user's Workouts tab → the "All" tile, with its first page of 20 shown. */
    private fun openAll(user: String): Pair<DashboardActivity, View> {
        TestSession.signInFreshUser(user)
        val dashboard = startDashboard()
        dashboard.openWorkoutsTab()
        click(sections(dashboard), "All")
        val screen = TestSession.await { dashboard.shown<FilteredWorkoutsFragment>()?.view }
        // Exactly 20 items ends the wait: the first page only, before anything scrolls the list
        // and asks for page 2.
        TestSession.await { screen.findViewById<RecyclerView>(R.id.filteredElementsRV).adapter?.itemCount?.takeIf { it == 20 } }
        return dashboard to screen
    }

    /**
     * Opens the sort dialog, picks the option by its text and confirms with the bottom button.
     * Each dialog() call waits for the dialog and looks it up again, so the confirm click goes to
     * its current view.
     */
    private fun sortBy(dashboard: DashboardActivity, screen: View, option: String) {
        screen.findViewById<View>(R.id.iconSort).performClick()
        click(dashboard.dialog<WorkoutSortDialog>(), option)
        dashboard.dialog<WorkoutSortDialog>().findViewById<View>(R.id.filterBottomButton).performClick()
    }

    @Test
    fun `a format tile opens the filtered list, which pages, and follows the sort, format and filter dialogs`() {
        val (dashboard, screen) = openAll("wkfind")
        val list = screen.findViewById<RecyclerView>(R.id.filteredElementsRV)
        list.texts() // the last item shown asks for the next page
        // 24 items is the first page of 20 plus 4 from page 2.
        TestSession.await { list.adapter?.itemCount?.takeIf { it == 24 } }

        sortBy(dashboard, screen, "Shortest")
        // indexOf gives -1 for a missing name, so the range 0 until indexOf(Core Crusher) stays
        // empty until Core Crusher shows. The wait therefore ends only when both names are shown
        // with Express Circuit 1 first.
        TestSession.await { list.texts().takeIf { it.indexOf("Express Circuit 1") in 0 until it.indexOf("Core Crusher") } }

        screen.findViewById<View>(R.id.iconFilter).performClick()
        val filters = dashboard.dialog<WorkoutFilterDialog>().findViewById<RecyclerView>(R.id.filtersRecyclerView)
        click(TestSession.await { filters.takeIf { "Yoga" in it.texts() } }, "Yoga") // the filters load after the dialog shows
        // Confirming the filter dialog applies Yoga to the same list, which must then show Morning
        // Yoga Flow.
        dashboard.dialog<WorkoutFilterDialog>().findViewById<View>(R.id.filterBottomButton).performClick()
        TestSession.await { list.texts().takeIf { "Morning Yoga Flow" in it } }

        screen.findViewById<View>(R.id.textFormatFilter).performClick()
        click(dashboard.dialog<WorkoutFormatFilterDialog>(), "List")
        dashboard.dialog<WorkoutFormatFilterDialog>().findViewById<View>(R.id.filterBottomButton).performClick()
        // The wait ends at 4 items, and the texts read at that moment are the ones checked below.
        val yoga = TestSession.await { list.texts().takeIf { list.adapter?.itemCount == 4 } }
        // Only names starting with Express are compared, in list order.
        assertEquals(listOf("Express Circuit 2", "Express Circuit 6", "Express Circuit 10", "Express Circuit 14"),
            yoga.filter { it.startsWith("Express") })
    }

    @Test
    fun `after a workout is opened and closed, the sorted list pages on in its order and its sort dialog opens`() {
        val (dashboard, screen) = openAll("wkback")
        val list = screen.findViewById<RecyclerView>(R.id.filteredElementsRV)
        sortBy(dashboard, screen, "Longest")
        // only the rows on screen are bound, so page 2 is not asked for yet
        TestSession.await { textsOf(list).takeIf { "Leg Day Builder" in it && "20-Minute HIIT Burn" !in it } }
        // Opening a row shows the detail fragment, and the back press below returns to the list.
        click(list, "Leg Day Builder")
        TestSession.await { dashboard.shown<WorkoutDetailFragment>()?.view }
        dashboard.onBackPressedDispatcher.onBackPressed()

        // it != screen ends the wait only on a view other than the one captured before leaving, so
        // the checks below run on the view shown after the back press.
        val back = TestSession.await { dashboard.shown<FilteredWorkoutsFragment>()?.view?.takeIf { it != screen } }
        val again = back.findViewById<RecyclerView>(R.id.filteredElementsRV)
        // Reaching 24 items on the new view shows that page 2 was loaded after the return.
        val names = TestSession.await { again.texts().takeIf { again.adapter?.itemCount == 24 } }
        // Under Longest, the last four Express names are expected to be 1, 5, 9 and 13, so page 2
        // arrives in the same sort order as page 1.
        assertEquals(listOf("Express Circuit 1", "Express Circuit 5", "Express Circuit 9", "Express Circuit 13"),
            names.filter { it.startsWith("Express") }.takeLast(4))
        back.findViewById<View>(R.id.iconSort).performClick()
        // The sort dialog must still open from the new view and list Shortest among its options.
        assertTrue("Shortest" in textsOf(dashboard.dialog<WorkoutSortDialog>()))
    }

    @Test
    fun `a For You tile lists only the workouts of its collection`() {
        TestSession.signInFreshUser("wkforyou")
        val dashboard = startDashboard()
        dashboard.openWorkoutsTab()
        val sections = sections(dashboard)
        // Only the rows currently laid out are children of a RecyclerView, so the For You header
        // and the row under it must be among them.
        val rows = (0 until sections.childCount).map { sections.getChildAt(it) }
        // If no row's texts are exactly For You, indexOfFirst gives -1 and the click goes to row
        // 0.
        click(rows[rows.indexOfFirst { textsOf(it) == listOf("For You") } + 1], "Mind & Body") // the row under the For You header
        val list = TestSession.await { dashboard.shown<FilteredWorkoutsFragment>()?.view?.findViewById<RecyclerView>(R.id.filteredElementsRV) }
        TestSession.await { list.texts().takeIf { "Morning Yoga Flow" in it } }
        assertEquals(1, list.adapter!!.itemCount) // the collection's one workout, not all 24
    }

    @Test
    fun `see all lists the featured collections, and the demos link the tag groups and tags down to a demo clip`() {
        TestSession.signInFreshUser("wklists")
        val dashboard = startDashboard()
        dashboard.openWorkoutsTab()
        click(sections(dashboard), "Collections")
        // Tapping the Collections title opens the card list of featured collections.
        val featured = TestSession.await { dashboard.shown<WorkoutCardListFragment>()?.view?.findViewById<RecyclerView>(R.id.workoutCardListRV) }
        TestSession.await { featured.texts().takeIf { it.containsAll(listOf("Quick Burners", "Strength Foundations", "Mind & Body", "Whole Library")) } }
        TestSession.await { CollectionRepository.map.keys.find { it.endsWith("_704") } } // the dashboard's prefetch of its page 1 is in
        click(featured, "Whole Library") // 24 workouts: page 1 of 20, then page 2
        val collection = TestSession.await { dashboard.shown<FilteredWorkoutsFragment>()?.view?.findViewById<RecyclerView>(R.id.filteredElementsRV) }
        val names = TestSession.await { collection.texts().takeIf { "Express Circuit 16" in it } }
        // Express Circuit 16 showing ends the wait. The Express names seen must then be 1 to 16 in
        // order, with none missing or repeated.
        assertEquals((1..16).map { "Express Circuit $it" }, names.filter { it.startsWith("Express") })

        // A second dashboard is started from the demos deep link, and the clicks that follow go to
        // it.
        val demos = startDashboard("app24go://demo_exercises")
        val groups = TestSession.await { demos.shown<WorkoutCardListFragment>()?.view?.findViewById<RecyclerView>(R.id.workoutCardListRV) }
        TestSession.await { groups.texts().takeIf { it.containsAll(listOf("Muscle groups", "Equipment")) } }
        click(groups, "Muscle groups")
        // The tag list belongs to another card-list fragment, so it != groups waits for the list
        // that replaces the groups.
        val tags = TestSession.await { demos.shown<WorkoutCardListFragment>()?.view?.findViewById<RecyclerView>(R.id.workoutCardListRV)?.takeIf { it != groups } }
        TestSession.await { tags.texts().takeIf { it.containsAll(listOf("Chest", "Legs", "Abs")) } }
        click(tags, "Chest")
        val chest = TestSession.await { demos.shown<FilteredWorkoutsFragment>()?.view?.findViewById<RecyclerView>(R.id.filteredElementsRV) }
        TestSession.await { chest.texts().takeIf { "Push-up" in it } }
        click(chest, "Push-up")
        // The detail view counts as ready only once its primary action button is shown, which the
        // next click needs.
        val detail = TestSession.await { demos.shown<WorkoutDetailFragment>()?.view?.takeIf { it.findViewById<View>(R.id.ctaPrimaryActionView).isShown } }
        detail.findViewById<View>(R.id.ctaPrimaryActionView).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue of started activities, so a
        // later read sees the following start.
        val clip = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(VideoActivity::class.java.name, clip.component?.className)
        // The clip URL is carried in the video_url_key extra.
        assertTrue(clip.getStringExtra("video_url_key")!!.endsWith("clip.m3u8"))
    }

    @Test
    fun `a workout link shows the workout with its blocks, favourites, shares and previews it, and starts it`() {
        TestSession.signInFreshUser("wkdetail")
        BranchAtStandIn.install()
        // The deep link opens workout 602 straight on its detail page.
        val dashboard = startDashboard("app24go://workouts/602")
        val detail = TestSession.await { dashboard.shown<WorkoutDetailFragment>()?.view?.takeIf { it.findViewById<View>(R.id.ctaPrimaryActionView).isShown } }
        assertEquals("Total Body Strength", detail.findViewById<TextView>(R.id.detailTitle).text.toString())
        assertFalse("a loaded workout shows no error", detail.findViewById<View>(R.id.errorButton).isShown)
        val blocks = detail.findViewById<RecyclerView>(R.id.detailPlaylist)
        assertTrue(blocks.texts().containsAll(listOf("Goblet squat", "Dumbbell row", "Push-up")))

        detail.findViewById<View>(R.id.toolbarHeartIcon).performClick()
        // Page 1 of the user's favourites is fetched again on each try until an entry has
        // resourceId 602. it?. skips null entries.
        TestSession.await { ApiManager.service.getUserFavorites(1).blockingGet().results.takeIf { list -> list.any { it?.resourceId == 602L } } }

        detail.findViewById<View>(R.id.toolbarShareButton).performClick() // Branch makes the short link, the share sheet gets it
        val share = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must hold a link under the server's base address with the l/ path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(StubServer.start() + "l/"))

        click(blocks, "Goblet squat")
        // The block preview is a child fragment of the detail fragment, found there by its tag.
        TestSession.await { dashboard.shown<WorkoutDetailFragment>()!!.childFragmentManager.findFragmentByTag("WorkoutBlockPreviewDialog") }

        detail.findViewById<View>(R.id.ctaPrimaryActionView).performClick()
        // The share intent was already taken off the queue above, so this is the start made by the
        // primary action.
        val started = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(WorkoutListActivity::class.java.name, started.component?.className)
        // The workout passed in k_wkt must be for stream 602, the one the link opened.
        assertEquals(602L, (started.getSerializableExtra("k_wkt") as Workout).stream.id)
    }

    @Test
    fun `the builder link builds the chosen format, programme, coach, duration and intensity, and starts it`() {
        TestSession.signIn() // a member whose plan allows building smart workouts
        val dashboard = startDashboard("app24go://smart_workouts_builder")
        val builder = TestSession.await { dashboard.shown<WorkoutBuilderFragment>()?.view }
        val formats = builder.findViewById<RecyclerView>(R.id.smartWorkoutTypeList)
        // The builder's format list fills after the fragment shows, so its texts are awaited
        // before the click.
        TestSession.await { formats.texts().takeIf { "Follow along" in it } }
        click(formats, "Follow along")
        // Each list's texts() is read, and its result dropped, right before the click on that
        // list.
        click(builder.findViewById<RecyclerView>(R.id.smartWorkoutTilesList).also { it.texts() }, "Smart Follow-Along")
        click(builder.findViewById<RecyclerView>(R.id.smartWorkoutCoachList).also { it.texts() }, "Jordan")
        builder.findViewById<SeekBar>(R.id.seekBarCustom).progress = 4 // 10 + 4 x 5 minutes
        // The harder intensity is checked at the end as level 3 on every playlist block.
        builder.findViewById<View>(R.id.intensityHarderContainer).performClick()
        builder.findViewById<View>(R.id.smartWorkoutStartButton).performClick()

        val started = TestSession.await(20_000) { shadowOf(TestSession.app).nextStartedActivity } // after the build animation
        assertEquals(WorkoutVideoActivity::class.java.name, started.component?.className)
        val workout = started.getSerializableExtra("k_wkt") as Workout
        // The built workout is expected on stream 608, with the coach and duration chosen above.
        assertEquals(608L, workout.stream.id)
        assertEquals("Jordan", workout.coach.name)
        // 30 minutes is the seek bar's 10 + 4 x 5, here counted in seconds: 1800.
        assertEquals(30 * 60, workout.durationSeconds)
        assertTrue(workout.playlist.all { it.level == 3 })
    }

    @Test
    fun `leaving the app while the workout is being built does not crash`() {
        TestSession.signIn()
        val dashboard = startDashboard("app24go://smart_workouts_builder")
        val builder = TestSession.await { dashboard.shown<WorkoutBuilderFragment>()?.view }
        val formats = builder.findViewById<RecyclerView>(R.id.smartWorkoutTypeList)
        TestSession.await { formats.texts().takeIf { "Follow along" in it } }
        builder.findViewById<View>(R.id.smartWorkoutStartButton).performClick() // the first format and programme
        TestSession.idle() // the build animation covers the dashboard
        // Pausing, stopping and destroying the dashboard while the build runs is the whole check:
        // the test passes if none of these calls throws.
        WorkoutTestSupport.dashboardController.pause().stop().destroy()
    }
}

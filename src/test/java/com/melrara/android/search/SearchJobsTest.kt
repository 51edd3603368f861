/*
 * Drives the dashboard's search screen under Robolectric the way a user would: sign in, tap the
 * search box, type a term and submit it, then read the result rows out of the RecyclerView.
 * openSearch signs in and starts the dashboard before it calls reopenSearch, so dashboard is set
 * before any helper reads it. Later reopenSearch calls reuse that same activity. Rows are matched
 * by the text of their search_result_text view after a forced layout. row polls through
 * DashboardSession.await until a matching row appears, because results arrive after the submit
 * rather than at once.
 */
package com.melrara.android.search

import android.Manifest
import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardSession
import com.melrara.android.dashboard.PlayServicesDevice
import com.google.android.material.tabs.TabLayout
import com.melrara.android.dashboard.DashboardTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Every test runs with the PlayServicesDevice shadow and with com.google.android.gms.common
 * instrumented, so that shadow can apply to classes in that package.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class SearchJobsTest {

    /**
     * Set by openSearch, or directly by the assistant test, before any helper touches it; being
     * lateinit, a helper called first throws.
     */
    private lateinit var dashboard: DashboardActivity

    /**
     * The cast fails if the splash routes anywhere other than DashboardActivity.
     */
    private fun openSearch(): SearchFragment {
        DashboardSession.signInFreshUser()
        dashboard = DashboardSession.startFromSplash() as DashboardActivity
        return reopenSearch()
    }

    /**
     * The safe cast yields null until the fragment tagged SearchFragment is attached, which keeps
     * await polling instead of failing early.
     */
    private fun reopenSearch(): SearchFragment {
        dashboard.findViewById<View>(R.id.searchBox).performClick()
        return DashboardSession.await { dashboard.supportFragmentManager.findFragmentByTag("SearchFragment") as? SearchFragment }
    }

    private fun SearchFragment.type(term: String) {
        val input = requireView().findViewById<EditText>(R.id.searchInput)
        input.setText(term)
        // Firing the IME search action, not just setting text, runs the search as pressing the
        // keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The rows the list shows (title of each), laid out as on a phone screen. */
    private fun SearchFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.searchResultsList)
        // Measuring and laying out by hand makes the RecyclerView attach its children now. The
        // 8000-pixel height lets many rows be bound at once. Only attached children are returned,
        // so rows past that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row passed here needs a search_result_text child, otherwise reading its text throws.
     */
    private fun View.title() = findViewById<TextView>(R.id.search_result_text).text.toString()

    /**
     * Lays the list out again on each poll and returns the first row whose title equals title
     * exactly; this serves both to find a row and to assert that it appears.
     */
    private fun SearchFragment.row(title: String): View =
        DashboardSession.await { rows().firstOrNull { it.title() == title } }

    @Test
    fun searchesFromTheDashboardListsResultsByTypeAndOpensOne() {
        val search = openSearch()
        search.type("yoga")
        // Each type found opens with its header "Name (count)", then its items.
        search.row("Workouts (1)")
        search.row("Classes (1)")
        search.row("Morning Yoga Flow").findViewById<View>(R.id.search_item_layout).performClick()
        // Lets pending main-thread work run so the transaction that closes search has finished
        // before the check.
        DashboardSession.idle()
        // The search screen closes and the workout's details open; the term went to the recent searches.
        assertEquals(null, dashboard.supportFragmentManager.findFragmentByTag("SearchFragment"))
        // Waiting for WorkoutDetailFragment confirms that the clicked item opened the workout's
        // details.
        DashboardSession.await { dashboard.supportFragmentManager.findFragmentByTag("WorkoutDetailFragment") }
        // Search reopens on the same dashboard and, before anything is typed, lists the recent
        // searches.
        val again = reopenSearch()
        again.row("Recent searches")
        // Tapping the recent term fills the input with it and runs the search again, so the same
        // Workouts (1) header comes back.
        again.row("yoga").findViewById<View>(R.id.search_item_layout).performClick()
        assertEquals("yoga", again.requireView().findViewById<EditText>(R.id.searchInput).text.toString())
        again.row("Workouts (1)")
    }

    @Test
    fun seeAllOpensTheTabOfThatTypeWithTheTerm() {
        val search = openSearch()
        // The one-letter term matches many items, so some types exceed two hits and others do not.
        search.type("a")
        // A type with more than two hits offers "Show All", which opens that type's tab; two or fewer offer none.
        assertEquals("", search.row("Plans (2)").findViewById<TextView>(R.id.search_result_subtitle).text.toString())
        // The subtitle view of a header row is the Show All link; clicking it switches the
        // dashboard's tab.
        search.row("Workouts (6)").findViewById<View>(R.id.search_result_subtitle).performClick()
        DashboardSession.idle()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tab_layout)
        // The selected tab index is compared with the WORKOUTS ordinal, so this relies on the tabs
        // being in DashboardTab order.
        assertEquals(DashboardTab.WORKOUTS.ordinal, tabs.selectedTabPosition)
    }

    @Test
    fun anAssistantSearchOpensOnceAndNotOnEachReturnToTheApp() {
        DashboardSession.signInFreshUser()
        DashboardSession.newProcess()
        // The dashboard is built directly rather than through the splash, so the test holds the
        // controller and can drive the lifecycle.
        val running = Robolectric.buildActivity(DashboardActivity::class.java, Intent(DashboardSession.app, DashboardActivity::class.java)).setup()
        dashboard = running.get()
        // Pausing before newIntent and resuming after it is how a running activity receives a new
        // intent; the search term rides in SearchManager.QUERY.
        running.pause().newIntent(Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(SearchManager.QUERY, "yoga")).resume()
        val search = DashboardSession.await { dashboard.supportFragmentManager.findFragmentByTag("SearchFragment") as? SearchFragment }
        search.row("Workouts (1)")
        // Back stack depth once the search is open; the returns below must leave it unchanged.
        val entries = dashboard.supportFragmentManager.backStackEntryCount
        // Three background-and-return cycles; if the intent were handled again on a resume, search
        // would be pushed again and the count would grow.
        repeat(3) { running.pause().stop().restart().start().resume(); DashboardSession.idle() }
        assertEquals(entries, dashboard.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun voiceSearchAsksForTheMicrophoneThenListens() {
        val search = openSearch()
        // The mic asks for RECORD_AUDIO through the activity, and the shadow records that request
        // as the last one.
        search.requireView().findViewById<View>(R.id.searchMic).performClick()
        DashboardSession.idle()
        val request = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        shadowOf(DashboardSession.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Grants the permission in the shadow, then delivers the result by hand with the request
        // code that was asked for, playing the system's answer.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        DashboardSession.idle()
        assertEquals(View.VISIBLE, search.requireView().findViewById<View>(R.id.searchListeningGroup).visibility)
    }

    @Test
    fun aSearchWithoutResultsShowsTheEmptyState() {
        val search = openSearch()
        search.type("zzqx-nothing")
        // The no-results group appears only after the search completes, so the test waits for it
        // to become visible.
        DashboardSession.await { search.requireView().findViewById<View>(R.id.searchNoResultsGroup).takeIf { it.visibility == View.VISIBLE } }
        // The empty state echoes the searched term back.
        assertEquals("zzqx-nothing", search.requireView().findViewById<TextView>(R.id.searchNoResultText).text.toString())
        assertEquals(0, search.rows().size)
    }
}

/*
 * Drives the dashboard end to end under Robolectric. Each test signs in through DashboardSession,
 * seeds server data through ApiManager, starts the app from the splash screen, then checks
 * fragments, views, WebView URLs and stored preferences. DashboardSession.await polls a reader
 * until it returns non-null, so the lambdas passed to it use takeIf to turn a condition that is
 * not yet true into null and keep waiting. Tabs are selected by the ordinal of a DashboardTab
 * value, so the TabLayout's tab order must match the enum's order. The private findIn searches
 * nested child fragment managers, and assertWebPage checks a WebView's last loaded URL and returns
 * it for further query checks.
 */
package com.melrara.android.dashboard

import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.app.data.repositories.FavoritesRepository
import com.melrara.android.app.data.requests.AddFavoriteRequest
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.classes.ClassesFragment
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.ui.activity.ActivityFeedbackBottomSheetDialog
import com.melrara.android.feedback.ui.activity.ActivityFeedbackViewModel
import com.melrara.android.feedback.ui.google.GoogleReviewPrimerFragment
import com.melrara.android.home.ui.HomeDashboardFragment
import com.melrara.android.logging.data.WorkoutHistoryRequest
import com.melrara.android.plans.PlanTab
import com.melrara.android.plans.domain.PlansRepository
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailFragment
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.web.MyAccountFragment
import com.melrara.android.web.TabWebFragment
import com.melrara.android.workout.dashboard.WorkoutsDashboardFragment
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class DashboardJobsTest {

    /** Opening the dashboard: it refreshes the user (GET users/me), shows the scheduled-count badge, loads the favorites. */
    @Test
    fun opensTheDashboardAfterLoginAndSwitchesTabs() {
        // The test expects the account to start with no schedules, so scheduledCount can reach
        // exactly 1 from the one booking created below.
        DashboardSession.signInFreshUser()
        // After sign-in, and so unknown to the cached user: a workout scheduled tomorrow and a favorite.
        val tomorrow = System.currentTimeMillis() + 86_400_000L
        // blockingGet makes the request finish before the activity starts, so the dashboard's
        // first refresh of the user can already count this booking.
        ApiManager.userSchedulesService.createUserSchedule(
            ScheduleRequest().scheduledId(601).type("Stream").location("home").start(tomorrow).stop(tomorrow + 1_800_000L)
        ).blockingGet()
        // The favorite reuses id 601 and type Stream; the await below matches it by resourceId as
        // the Long 601L.
        ApiManager.service.saveUserFavorite(AddFavoriteRequest(resourceId = 601, resourceType = "Stream")).blockingGet()

        // The cast fails the test if the splash routes anywhere other than the dashboard, such as
        // sign-in.
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity
        // takeIf yields null until the cached user's scheduledCount is 1, so await keeps polling
        // until the refreshed user replaces the one cached at sign-in.
        DashboardSession.await { SessionManager.getCachedUserOrNull()?.scheduledCount?.takeIf { it == 1 } }
        // Polls the badge view until it is VISIBLE; while it is hidden or gone, takeIf returns
        // null and the wait goes on.
        DashboardSession.await { dashboard.findViewById<View>(R.id.calendarBadge).takeIf { it.visibility == View.VISIBLE } }
        // An empty or stale favorites list keeps the await polling; it ends once any entry has
        // resourceId 601.
        DashboardSession.await { FavoritesRepository.getFavorites().takeIf { all -> all.any { it.resourceId == 601L } } }
        // R.id.container holds the selected tab's fragment; with no tab chosen yet, Home is
        // expected.
        val home = dashboard.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue("the Home tab shows ${home?.javaClass?.simpleName}", home is HomeDashboardFragment)

        val tabs = dashboard.findViewById<TabLayout>(R.id.tab_layout)
        // The !! fails the test if the TabLayout has no tab at that enum ordinal.
        tabs.getTabAt(DashboardTab.CLASSES.ordinal)!!.select()
        // idle runs the main looper (10 passes by default) so the fragment transaction started by
        // the tab selection commits before the asserts.
        DashboardSession.idle()
        assertEquals(DashboardTab.CLASSES.ordinal, tabs.selectedTabPosition)
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.container) is ClassesFragment)
        // The top bar is one row of icons above the tab, not a column down its side.
        assertTrue(dashboard.findViewById<View>(R.id.top_nav_bar).height < dashboard.findViewById<View>(R.id.container).height / 5)
        // Switching again checks that a second selection also replaces the container's fragment.
        tabs.getTabAt(DashboardTab.WORKOUTS.ordinal)!!.select()
        DashboardSession.idle()
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.container) is WorkoutsDashboardFragment)
    }

    /** The Home tab loads web "go"; the post-activity prompt rates yesterday's class (POST user_feedbacks). */
    @Test
    fun homeTabAsksForFeedbackOnYesterdaysClass() {
        // Signs in a prepared account rather than a new one, since the prompt needs a class in the
        // account's history.
        TestSession.signIn("member") // the stand-in's member attended a class yesterday
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity
        // Checks that the Home fragment's WebView loaded webUrl + "go" with the session's query
        // parameters.
        assertWebPage("go", dashboard.supportFragmentManager.findFragmentById(R.id.container) as HomeDashboardFragment)

        // The prompt appears in the activity's fragment manager some time after the dashboard
        // opens; await polls until one is there.
        val prompt = DashboardSession.await {
            dashboard.supportFragmentManager.fragments.filterIsInstance<ActivityFeedbackBottomSheetDialog>().firstOrNull()
        }
        // ViewModelProvider(prompt) returns the view model scoped to that sheet, so the calls
        // below act on the form it shows.
        val form = ViewModelProvider(prompt)[ActivityFeedbackViewModel::class.java]
        // The cast to UIState.Data fails the test if the form is still loading or in an error
        // state.
        val shown = (form.uiState.value as ActivityFeedbackViewModel.UIState.Data).data
        assertEquals("class", shown.reviewType)
        assertTrue(shown.modalTitle, shown.modalTitle.startsWith("How was "))
        form.onRatingChange(4f)
        form.onReviewTextChange("Great music")
        form.onSubmitFeedbackClick()
        // isAdded turning false shows the sheet removed itself after the submission.
        DashboardSession.await { prompt.takeIf { !it.isAdded } }
        // A class is no Google review candidate (only coached sessions at clubs with a review page are).
        assertNull(dashboard.supportFragmentManager.fragments.firstOrNull { it is GoogleReviewPrimerFragment })

        // runBlocking runs the suspend history call; shown.itemId is the history item the prompt
        // asked about.
        val rated = runBlocking { ApiManager.activityHistoryService.getWorkoutHistoryItem(shown.itemId) }
        // The class's rating is read back from the server: reviewCount 1 shows the submission was
        // stored against the class, and the !! calls fail if the item has no class or no rating.
        val rating = ApiManager.classesService.getGroupClass(rated.groupClass!!.id!!).blockingGet().classRating!!
        assertEquals(1, rating.reviewCount)
        assertEquals(true, rated.isRatingsSeen)
    }

    /** The post-activity prompt's rule: rating a coached session at a club with a review page leads to the Google review primer, once in 90 days. */
    @Test
    fun googleReviewPrimerFollowsACoachedSessionRatingOnceIn90Days() {
        DashboardSession.signInFreshUser()
        // hourAgo is one hour before now; the logged session runs from two hours ago to one hour
        // ago, so it has already ended.
        val hourAgo = System.currentTimeMillis() - 3_600_000L
        val session = runBlocking {
            // logWorkout creates the history item whose id the hand-built feedback info refers to.
            ApiManager.activityHistoryService.logWorkout(WorkoutHistoryRequest(startInt = hourAgo - 3_600_000L, stopInt = hourAgo))
        }
        // The info is built by hand: reviewType pt_session and a non-null clubReviewUrl are what
        // make this rating eligible for the primer.
        val info = ActivityFeedbackInfo(itemId = session.id!!, reviewType = "pt_session", modalTitle = "How was your training session with Sam?",
            clubId = 1, clubReviewUrl = "https://reviews.example/clubs/1", className = "PT", coachName = "Sam",
            clubName = "Downtown", clubNumber = "1", sessionDate = "today", sessionDay = "Monday")
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity

        // Shows the modal directly, submits a rating of 5 and returns once the sheet is removed;
        // it is called twice to test the 90-day limit.
        fun rate(): ActivityFeedbackBottomSheetDialog {
            dashboard.showPostActivityFeedbackModal(info)
            DashboardSession.idle()
            // last() picks the newest sheet, in case an earlier one is still listed.
            val prompt = dashboard.supportFragmentManager.fragments.filterIsInstance<ActivityFeedbackBottomSheetDialog>().last()
            ViewModelProvider(prompt)[ActivityFeedbackViewModel::class.java].apply { onRatingChange(5f); onSubmitFeedbackClick() }
            return DashboardSession.await { prompt.takeIf { !it.isAdded } }
        }
        rate()
        // findIn also searches child fragment managers, so the primer is found wherever it is
        // nested.
        DashboardSession.await { findIn(dashboard.supportFragmentManager) { it is GoogleReviewPrimerFragment } }
        // The time of the prompt is stored in preferences; being later than hourAgo shows it was
        // written during this test.
        val prompted = PreferencesManager.getGReviewPrimerLastDatePrompt()
        assertTrue(prompted > hourAgo)

        rate()
        // A second rating within 90 days must not prompt again, so the stored date is unchanged.
        assertEquals(prompted, PreferencesManager.getGReviewPrimerLastDatePrompt())
    }

    /** Asked to open the plans tab on my plan, the dashboard opens the user's plan. */
    @Test
    fun thePlansTabOpensOnTheAskedSubTab() {
        DashboardSession.signInFreshUser()
        // Joins plan 901 from today with all seven workout days; getOrThrow fails the test if the
        // join returns a failure.
        runBlocking { PlansRepository(ApiManager.plansService).joinPlan(mapOf("plan_id" to 901L,
            "start_date" to DateTime.now().toString("yyyy-MM-dd"), "workout_days" to "1|2|3|4|5|6|7")).getOrThrow() }
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity
        // MY_PLAN asks the plans screen to open on the user's plan sub-tab rather than its
        // default.
        dashboard.showPlans(PlanTab.MY_PLAN)
        // The detail fragment sits inside the plans screen's child fragments, hence the recursive
        // findIn.
        DashboardSession.await { findIn(dashboard.supportFragmentManager) { it is UserPlanDetailFragment } }
    }

    /**
     * Depth-first: each fragment is tested, and if it fails, its children are searched before the
     * next sibling. For [A, B] where A's child C matches, C is returned before B is tested; null
     * if nothing matches.
     */
    private fun findIn(fm: FragmentManager, test: (Fragment) -> Boolean): Fragment? =
        fm.fragments.firstNotNullOfOrNull { if (test(it)) it else findIn(it.childFragmentManager, test) }

    /** The Activity tab loads web "dashboard", the profile icon opens My account (web "account"). */
    @Test
    fun activityTabAndMyAccountLoadTheirPages() {
        DashboardSession.signInFreshUser()
        // The saved 52.37 and 4.89 must appear as the lat and lng query parameters of the Activity
        // page, compared as strings.
        PreferencesManager.saveLocation(52.37, 4.89)
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity
        val tabs = dashboard.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(DashboardTab.ACTIVITY.ordinal)!!.select()
        DashboardSession.idle()
        val activity = assertWebPage("dashboard", dashboard.supportFragmentManager.findFragmentById(R.id.container) as TabWebFragment)
        assertEquals("52.37", activity.getQueryParameter("lat"))
        assertEquals("4.89", activity.getQueryParameter("lng"))

        // The profile button replaces the container's fragment with My account and hides the tab
        // bar, as the asserts below check.
        dashboard.findViewById<View>(R.id.button_profile).performClick()
        DashboardSession.idle()
        assertWebPage("account", dashboard.supportFragmentManager.findFragmentById(R.id.container) as MyAccountFragment)
        assertEquals(View.GONE, tabs.visibility)
    }

    /** The page a web screen loaded: webUrl + path, with the query WebUtil adds. */
    private fun assertWebPage(path: String, screen: Fragment): Uri {
        // The WebView's shadow records the last URL passed to loadUrl; requireView fails if the
        // fragment has no view yet.
        val loaded = Uri.parse(shadowOf(screen.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Clearing the query leaves base plus path, so webUrl + "go?jwt_token=…" compares as
        // webUrl + "go".
        assertEquals(PreferencesManager.getEnvironment().webUrl + path, loaded.buildUpon().clearQuery().build().toString())
        assertTrue(loaded.getQueryParameter("jwt_token")!!.isNotEmpty()) // the session's token (renewed by later answers)
        assertEquals("1_75_1", loaded.getQueryParameter("androidversion"))
        // Only the presence of uuid is checked, not its value.
        assertTrue(loaded.queryParameterNames.contains("uuid"))
        // Returns the parsed URI so callers can check more query parameters, such as lat and lng.
        return loaded
    }
}

/*
 * Switches the dashboard between its tabs and opens the other screens it can show: bottom sheets,
 * modals, overlays and web pages. Tab changes go through navigateTo, which builds or accepts a
 * fragment, shows it through FragmentChange and records the tab in NavigationHistory, which goBack
 * later pops. Each tab or URL it shows is remembered in screenBeforeLoosingConnectivity, so that
 * after NoConnectionFragment replaces a screen, retryConnection can open the same screen again.
 * The last known location is read when fragments and web URLs are built.
 */
package com.melrara.android.dashboard

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.auth.NoConnectionFragment
import com.melrara.android.auth.register.profile.myaccount.ChangeProfilePhotoFragment
import com.melrara.android.calendar.EventsChangeListener
import com.melrara.android.classes.ClassesFragment
import com.melrara.android.classes.ClassesParameter
import com.melrara.android.classes.coachsession.CCSessionsFragment
import com.melrara.android.classes.detail.ClassDetailFragment
import com.melrara.android.dashboard.navigation.NavigationHistory
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.data.GoogleReviewInfo
import com.melrara.android.feedback.ui.activity.ActivityFeedbackBottomSheetDialog
import com.melrara.android.feedback.ui.google.GoogleReviewPrimerFragment
import com.melrara.android.home.ui.HomeDashboardFragment
import com.melrara.android.logging.ui.LogActivityFragment
import com.melrara.android.model.Club
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.plans.PlanTab
import com.melrara.android.plans.ui.dashboard.PlansDashboardFragment
import com.melrara.android.search.RecordAudioPermissionListener
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.FragmentChange
import com.melrara.android.web.BottomSheetWebFragment
import com.melrara.android.web.ModalWebFragment
import com.melrara.android.web.MyAccountFragment
import com.melrara.android.web.TabWebFragment
import com.melrara.android.web.WebFragment
import com.melrara.android.web.WebUtil
import com.melrara.android.workout.dashboard.WorkoutsDashboardFragment
import com.melrara.android.club.detail.ClubDetailFragment

/**
 * lastLocation is read only when a fragment or URL is built, so changing it affects screens opened
 * afterwards, not ones already shown.
 */
class DashboardNavigator(
    val activity: DashboardActivity,
    private val navigationHistory: NavigationHistory,
    var lastLocation: Location?
) {

    /**
     * Updated on every navigateTo, even when the offline warning is shown instead of the tab;
     * goBack reads it once the history is empty.
     */
    private var currentTab: DashboardTab = DashboardTab.HOME
    private var showingTab = true

    // Can be a Fragment, a url String or a DashboardTab
    private var screenBeforeLoosingConnectivity: Any = DashboardTab.HOME

    companion object {
        object Keys {
            /**
             * Argument key that navigateTo sets to true in a tab fragment's Bundle when skipFTUE
             * is requested.
             */
            const val SkipFTUE = "skipFTUE"
        }
    }

    /**
     * Each call builds a new fragment, so returning to a tab shows a fresh instance. The
     * exhaustive when means any new DashboardTab value needs a branch here.
     */
    private fun createNewTab(selectedTab: DashboardTab): Fragment {
        return when (selectedTab) {
            DashboardTab.HOME -> createGoFragment(lastLocation)
            DashboardTab.PLANS -> createPlansFragment()
            DashboardTab.WORKOUTS -> createWorkoutsFragment()
            DashboardTab.CLASSES -> createClassesFragment()
            DashboardTab.ACTIVITY -> createActivityFragment(lastLocation)
            DashboardTab.MY_ACCOUNT -> createMyProfileFragment()
        }
    }

    private fun createMyProfileFragment(): Fragment = MyAccountFragment.init(lastLocation, activity)

    private fun createGoFragment(lastLocation: Location?) = HomeDashboardFragment.init(lastLocation)

    private fun createPlansFragment() = PlansDashboardFragment.init()

    private fun createWorkoutsFragment() = WorkoutsDashboardFragment.Builder().build()

    private fun createClassesFragment() = ClassesFragment.init(null)

    private fun createActivityFragment(lastLocation: Location?) =
        TabWebFragment.init(DashboardTab.ACTIVITY, lastLocation)

    fun navigateToPlansTab(initialTab: PlanTab) {
        // The enum constant's name becomes the query value, so a PlanTab named X yields the URL
        // "plans?nav_to=X".
        val plansFragment = PlansDashboardFragment.Builder().plansUrl("plans?nav_to=${initialTab.name}").build()
        navigateTo(DashboardTab.PLANS, true, plansFragment)
    }

    fun navigateTo(dashboardTab: DashboardTab) {
        navigateTo(dashboardTab, true)
    }

    fun navigateToTabSkippingFTUE(dashboardTab: DashboardTab) {
        navigateTo(dashboardTab, true, skipFTUE = true)
    }

    /**
     * Always returns true, which lets goBack report the back press as handled. State and analytics
     * are updated before the UI-thread block, so they change even when only the offline warning
     * ends up on screen.
     */
    private fun navigateTo(
        selectedTab: DashboardTab,
        addToHistory: Boolean,
        tabFragment: Fragment? = null,
        skipFTUE: Boolean = false,
    ): Boolean {
        screenBeforeLoosingConnectivity = selectedTab
        currentTab = selectedTab
        NavigationAnalytics.onNavigateToTab(selectedTab)
        val fragment = tabFragment ?: createNewTab(selectedTab)
        if (skipFTUE) {
            // Adds to any arguments the fragment was built with instead of replacing them, so its
            // init parameters survive.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putBoolean(Keys.SkipFTUE, true)
            fragment.arguments = arguments
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the history push can come after this method returns.
        activity.runOnUiThread {
            // Offline web tabs get the warning instead. screenBeforeLoosingConnectivity already
            // holds the tab, so retryConnection can reopen it.
            if (!ConnectionUtils.isConnected(activity) && fragment is WebFragment) {
                showNoConnectionWarning()
            } else {
                FragmentChange.show(fragment, "screen_${selectedTab}", activity, false, true)
                if (addToHistory) {
                    // History grows only when the tab was actually shown, not when the warning
                    // replaced it.
                    navigationHistory.pushItem(selectedTab)
                }
                showingTab = true
            }
        }
        return true
    }

    /**
     * Returns false only when there is no history and Home is already current, so the caller can
     * handle the press itself. For example, with empty history on PLANS, the first back press goes
     * to HOME without recording it and the second returns false. A tab taken from history is
     * recorded again unless it is HOME.
     */
    fun goBack(): Boolean {
        return if (!navigationHistory.isEmpty()) {
            val selectedTab = navigationHistory.onBackPressed()
            NavigationAnalytics.onBackButtonPressed(selectedTab)
            navigateTo(selectedTab, selectedTab != DashboardTab.HOME)
        } else if (currentTab != DashboardTab.HOME) {
            val selectedTab = DashboardTab.HOME
            NavigationAnalytics.onBackButtonPressed(selectedTab)
            navigateTo(selectedTab, false)
        } else {
            false
        }
    }

    /**
     * Unlike navigateTo, the URL branch does not update currentTab or
     * screenBeforeLoosingConnectivity and skips the connection check. It pushes history outside
     * the UI-thread block, so the push can happen before the fragment is shown.
     */
    fun showWorkoutsHome(url: String?) {
        if (url != null) {
            activity.runOnUiThread {
                val tabFragment = WorkoutsDashboardFragment.Builder()
                    .workoutUrl(url).build()
                FragmentChange.show(tabFragment, "WorkoutsDashboardFragment", activity, false, true)
            }
            navigationHistory.pushItem(DashboardTab.WORKOUTS)
        } else {
            navigateTo(DashboardTab.WORKOUTS, true)
        }
    }

    fun toTrainers(filterObj: String?) {
        // A non-null filterObj becomes the only query parameter, under the FILTER_OBJECT key. With
        // null, no extra parameters are passed.
        val params = if (filterObj != null) {
            hashMapOf<String, String>(
                ClassesParameter.FILTER_OBJECT.key to filterObj
            )
        } else null
        FragmentChange.showBottomSheetFragment(
            BottomSheetWebFragment.init(
                WebUtil.buildWebViewUrl(
                    "trainers", lastLocation, params
                )
            ), "BottomSheetWebFragment", activity
        )
    }

    /**
     * Builds the web URL from the path and the current location only, with no extra parameters.
     */
    fun toPersonalTraining() {
        FragmentChange.show(
            BottomSheetWebFragment.init(
                WebUtil.buildWebViewUrl(
                    "personal_training", lastLocation
                )
            ), "BottomSheetWebFragment", activity
        )
    }

    fun toTrainerDetails(trainerId: Long) {
        FragmentChange.showBottomSheetFragment(BottomSheetWebFragment.init(
            WebUtil.buildWebViewUrl(
                "trainers/$trainerId",
                lastLocation,
                null
            )
        ), "BottomSheetWebFragment", activity
        )
    }

    /**
     * Follows the same pattern as showWorkoutsHome: a given URL bypasses navigateTo's state
     * updates, and null falls back to a normal tab change.
     */
    fun showClasses(url: String?) {
        if (url != null) {
            activity.runOnUiThread {
                val tabFragment = ClassesFragment.init(url)
                FragmentChange.show(tabFragment, "ClassesFragment", activity, false, true)
            }
            navigationHistory.pushItem(DashboardTab.CLASSES)
        } else {
            navigateTo(DashboardTab.CLASSES, true)
        }
    }

    fun showClassesWithVirtualClassesFilter() {
        showClasses("app24go://classes?${ClassesParameter.VIRTUAL_CLASSES.key}=1")
    }

    /**
     * The URL is stored before the connectivity check so that retryConnection can reload it.
     * showingTab is cleared because the container now holds a page rather than a tab.
     */
    fun loadUrl(url: String, addToBackStack: Boolean) {
        screenBeforeLoosingConnectivity = url
        showingTab = false
        if (ConnectionUtils.isConnected(activity)) {
            FragmentChange.show(WebFragment.init(url, null), "WebFragment", activity, addToBackStack, false)
        } else {
            showNoConnectionWarning()
        }
    }

    fun showClassDetail(groupClass: GroupClass, clickedView: View?) {
        FragmentChange.show(
            ClassDetailFragment.init(groupClass.id),
            "ClassDetailFragment",
            activity,
            clickedView,
            "classDetailTitle"
        )
    }

    @JvmOverloads
    fun showNoConnectionWarning(lastScreen: Any = screenBeforeLoosingConnectivity) {
        screenBeforeLoosingConnectivity = lastScreen
        FragmentChange.show(NoConnectionFragment(), "NoConnectionFragment", activity, false, true)
    }

    /**
     * Picks the branch by the runtime type of the stored screen; any other type does nothing. A
     * Fragment is shown again as the same instance under its tag, or under an empty tag if it has
     * none. A URL goes through loadUrl, which checks the connection again and may show the warning
     * once more. A tab goes through the public navigateTo, which adds it to history.
     */
    fun retryConnection() {
        when (screenBeforeLoosingConnectivity) {
            is Fragment -> (screenBeforeLoosingConnectivity as Fragment).let {
                FragmentChange.show(
                    it,
                    it.tag.orEmpty(),
                    activity,
                    false,
                    false
                )
            }

            is String -> loadUrl(screenBeforeLoosingConnectivity as String, false)
            is DashboardTab -> navigateTo(
                screenBeforeLoosingConnectivity as DashboardTab,
            )
        }
    }

    /**
     * Whatever fragment currently occupies R.id.container, or null if it is empty.
     */
    private fun getCurrentFragment() = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun getSearchFragment() = activity.supportFragmentManager.findFragmentByTag("SearchFragment")

    /**
     * Forwards the change only when the fragment in the container implements EventsChangeListener;
     * otherwise the event is dropped.
     */
    fun onNativeCalendarChanged() {
        (getCurrentFragment() as? EventsChangeListener)?.onScheduleEventsChanged()
    }

    /**
     * The search fragment is looked up by the tag "SearchFragment", so it must have been added
     * under exactly that tag to be notified.
     */
    fun onRecordAudioGranted() {
        (getSearchFragment() as? RecordAudioPermissionListener)?.onRecordAudioGranted()
    }

    /**
     * Builds the club detail from the id alone; the overload below takes an already loaded Club.
     */
    fun showClubDetail(clubId: Long) {
        val tabFragment = ClubDetailFragment.init(clubId)
        FragmentChange.showBottomSheetFragment(tabFragment, "ClubDetailFragment", activity)
    }

    fun showClubDetail(club: Club) {
        val tabFragment = ClubDetailFragment.init(club)
        FragmentChange.showBottomSheetFragment(tabFragment, "ClubDetailFragment", activity)
    }

    /**
     * Null or blank URLs are ignored, so no empty overlay is opened.
     */
    fun showOverlayWebView(url: String?) {
        if (!url.isNullOrBlank()) {
            val webFragment = WebFragment.init(url, title = null)
            FragmentChange.showFullScreenOverlay(webFragment, "OverlayWebView", activity)
        }
    }

    /**
     * A null id is passed through to newInstance unchanged.
     */
    fun showLogActivityModal(workoutHistoryItemId: Long? = null) {
        FragmentChange.showAsBottomSheet(
            LogActivityFragment.newInstance(workoutHistoryItemId), "LogActivityFragment", activity, true
        )
    }

    fun showCustomSessions(data: String?) {
        val tabFragment = CCSessionsFragment.init(data)
        FragmentChange.showAsBottomSheet(tabFragment, "CCSessionsFragment", activity, true)
    }

    /**
     * addToBackStack is used only by the modal branch; the bottom-sheet path does not take it.
     */
    fun showWebViewModal(url: String, showAsBottomSheet: Boolean, addToBackStack: Boolean) {
        if (showAsBottomSheet) {
            FragmentChange.showBottomSheetFragment(BottomSheetWebFragment.init(url), "BottomSheetWebFragment", activity)
        } else {
            FragmentChange.show(
                ModalWebFragment.init(url, null),
                "ModalWebFragment",
                activity,
                addToBackStack,
                false
            )
        }
    }

    /**
     * Shows the plans page for the given URL and records PLANS in history without going through
     * navigateTo, so currentTab and the retry target stay unchanged.
     */
    fun showPlansHome(url: String) {
        activity.runOnUiThread {
            val tabFragment = PlansDashboardFragment.Builder().plansUrl(url).build()
            FragmentChange.show(tabFragment, "PlansDashboardFragment", activity, false, true)
        }
        navigationHistory.pushItem(DashboardTab.PLANS)
    }

    fun showPicturePhotoScreen() {
        val changeProfilePhotoFragment = ChangeProfilePhotoFragment.Builder().build()
        FragmentChange.showAsModal(changeProfilePhotoFragment, "UploadProfileImageFragment", activity)
    }

    fun showGoogleReviewPrimerModal(info: GoogleReviewInfo) {
        val googleReviewPrimerFragment = GoogleReviewPrimerFragment.Builder().info(info).build()
        FragmentChange.showAsBottomSheet(googleReviewPrimerFragment, "GoogleReviewPrimerFragment", activity, true)
    }

    fun showActivityReviewModal(activityFeedbackInfo: ActivityFeedbackInfo) {
        val activityFeedbackBottomSheetDialog =
            ActivityFeedbackBottomSheetDialog.newInstance(activityFeedbackInfo)
        // Shown with a null tag, so the dialog cannot be found later by tag.
        activityFeedbackBottomSheetDialog.show(activity.supportFragmentManager, null)
    }
}

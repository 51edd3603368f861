/*
 * Maps dashboard navigation into analytics events and screen names, turning DashboardTab values
 * into fixed titles through getAnalyticTitle. Its one piece of state, currentlySelectedTab, is
 * written only by onNavigateToTab. The back, profile, search and calendar handlers read it, so
 * they report whatever tab was last passed there. onNavTabPressed also writes the shared
 * Analytics.lastKnownScreen, and onPageUpdated turns web page titles into screen calls.
 */
package com.melrara.android.analytics

import com.google.android.material.tabs.TabLayout
import com.segment.analytics.Properties
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.model.web.PageUpdate

object NavigationAnalytics : Analytics() {
    object Keys {
        const val TabName = "tabName"
    }

    private const val GO = "GO"
    private const val MY_ACCOUNT = "My Account"
    private const val SEARCH = "Search"
    private const val MY_SCHEDULE = "My Schedule"
    private const val QR_CODE_MODAL = "QR Code Loaded"
    private const val WATCH_QR_CODE = "watchandroid_club_checkin"
    private const val DASHBOARD = "Dashboard"
    private const val PLAN_DETAILS = "Plan Details"
    private const val PLAN_BUILDER = "Plan Builder"
    private const val LOG_ACTIVITY = "Log Activity"

    private const val HOME = "Home"
    private const val PLANS = "Plans"
    private const val WORKOUTS = "Workouts"
    private const val TRAINERS = "Training"
    private const val CLASSES = "Classes"
    private const val ACTIVITY = "Activity"

    /**
     * Starts at HOME, so handlers that read it before any onNavigateToTab call report the home
     * tab.
     */
    private var currentlySelectedTab: DashboardTab = DashboardTab.HOME

    fun onNavTabPressed(tab: TabLayout.Tab) {
        // Assumes the TabLayout positions follow DashboardTab declaration order. Position 2 picks
        // the third entry, and a position past the last entry throws an out-of-bounds exception.
        val dashboardTab = DashboardTab.values()[tab.position]
        val properties =
            Properties()
                .putValue(Keys.TabName, getAnalyticTitle(dashboardTab))
        // Updated before the event is tracked, using the same title that is sent as tabName.
        Analytics.lastKnownScreen = getAnalyticTitle(dashboardTab)
        if (DashboardTab.WORKOUTS == dashboardTab) {
            properties.putValue("tab_loaded", "For You")
        }
        track("Nav Tab Pressed", properties, limitToDaily = true)
    }

    fun onContentShared(contentType: String, url: String) {
        val properties = Properties()
        properties.putValue("SharedObject", getMap(SharedObject(contentType, "NativeShare", url)))

        track("Content Shared", properties, limitToDaily = true)
    }

    fun onLogout() {
        track("User Logout", Properties(), limitToDaily = true)
    }

    /**
     * The referrer comes from the stored tab, which this method does not change, so it keeps its
     * previous value until onNavigateToTab runs.
     */
    fun onBackButtonPressed(destinationTab: DashboardTab) {
        val properties =
            Properties().apply {
                this["referrer"] = getAnalyticTitle(currentlySelectedTab)
                this[Keys.TabName] = getAnalyticTitle(destinationTab)
            }
        track("Back Button Pressed", properties, limitToDaily = true)
    }

    fun onPageUpdated(data: PageUpdate?) {
        // A null page or title does nothing. Titles must match exactly: "Plan Details" is reported
        // as the screen "Plan Overview", the four listed nav titles send nothing, and any other
        // title becomes a screen of the same name.
        data?.title?.let {
            when (it) {
                DASHBOARD -> screen(DASHBOARD, Properties().putValue("info", "Dashboard view"))
                PLAN_DETAILS -> {
                    screen(
                        "Plan Overview",
                        Properties().putValue(
                            "info",
                            "The 'overview' tab of a single plan, before the user has started",
                        ),
                    )
                }
                PLAN_BUILDER -> {
                    screen(
                        PLAN_BUILDER,
                        Properties().putValue("info", "User selects options for building their plan"),
                    )
                }

                // these pages are not tracked as screens here
                GO -> Unit
                CLASSES -> Unit
                TRAINERS -> Unit
                PLANS -> Unit
                else -> screen(it)
            }
        }
    }

    fun onNavigateToTab(tab: DashboardTab) {
        currentlySelectedTab = tab
    }

    fun onLogActivityClicked() {
        track("Log Activity Nav Tapped")
        screen(name = LOG_ACTIVITY)
    }

    fun onProfileClicked() {
        val properties =
            Properties().apply {
                // Stores the DashboardTab value itself rather than its getAnalyticTitle string;
                // the search and calendar handlers do the same.
                this[Keys.TabName] = currentlySelectedTab
            }
        track("Profile Icon Tapped", properties)
        screen(name = MY_ACCOUNT)
    }

    fun onSearchBoxClicked() {
        val properties =
            Properties().apply {
                this[Keys.TabName] = currentlySelectedTab
            }
        track("Search Bar Tapped", properties)
        screen(name = SEARCH)
    }

    fun onCalendarButtonClicked() {
        val properties =
            Properties().apply {
                this[Keys.TabName] = currentlySelectedTab
            }
        track("My Schedule Tapped", properties)
        screen(name = MY_SCHEDULE)
    }

    fun onCheckInBottomSheetDialogCreated() {
        screen(name = QR_CODE_MODAL)
    }

    fun onCheckInFromWatchRequested(qrCodeShown: Boolean) {
        val properties =
            Properties().apply {
                this["QR Code Shown"] = qrCodeShown
            }
        track(WATCH_QR_CODE, properties)
    }

    fun onBottomSheetClosed(
        analyticEventName: String,
        currentScreenBeingShown: String?,
    ) {
        val properties =
            Properties().apply {
                // A null screen name is put into the map as is.
                this["screen"] = currentScreenBeingShown
            }
        track(analyticEventName, properties)
    }

    /**
     * The when has no else branch, so adding a DashboardTab entry fails to compile until it is
     * mapped here.
     */
    private fun getAnalyticTitle(tab: DashboardTab) =
        when (tab) {
            DashboardTab.HOME -> HOME
            DashboardTab.PLANS -> PLANS
            DashboardTab.WORKOUTS -> WORKOUTS
            DashboardTab.CLASSES -> CLASSES
            DashboardTab.ACTIVITY -> ACTIVITY
            DashboardTab.MY_ACCOUNT -> MY_ACCOUNT
        }
}

/*
 * Keeps the dashboard's top navbar and tab strip in step with the current screen. Each tab's
 * screen calls onTabScreenViewCreated, which records the tab, sets the navbar's icons, search box
 * and title for that tab, and scrolls the tab strip. While a bottom sheet has registered its own
 * navbar through setBottomSheetNavView, the title, modal and full-screen calls act on that navbar
 * instead of the main one, until removeBottomSheetNavView clears it. Titles get the environment
 * prefix, which is read once at construction.
 */
package com.melrara.android.dashboard

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.environment.getPrefix
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.model.web.PageUpdate
import com.melrara.android.view.DashboardTopNavbar
import org.joda.time.DateTime

internal class DashboardNavViewsHandler(
    private val navView: DashboardTopNavbar,
    private val tabLayout: TabLayout,
) {
    /**
     * Navbar of the open bottom sheet, or null when none is open; when it is non-null, several
     * methods act on it instead of navView.
     */
    private var bottomSheetNavView: DashboardTopNavbar? = null

    private val topNavBarTitlePrefix: String
    /**
     * Restored by showTitleAndNavBar(true); it starts at 0, which is View.VISIBLE, until
     * updateVisibilityState changes it.
     */
    private var visibilityHeader: Int = 0
    var selectedTab: DashboardTab? = null
        private set

    init {
        navView.setCalendarDay(DateTime.now().dayOfMonth)

        val environment = PreferencesManager.getEnvironment()
        topNavBarTitlePrefix = environment.getPrefix()

        // Needs a logged-in user; a null user throws NullPointerException here, and the handler is
        // not built.
        updateUserInfo(PreferencesManager.getLoggedInUser()!!)
    }

    fun showTitleAndNavBar(show: Boolean) {
        if(show) {
            navView.visibility = visibilityHeader
        } else {
            navView.visibility = View.GONE
        }
    }

    /**
     * When a bottom sheet navbar is present, only that navbar toggles; the main navbar and the tab
     * strip keep their state.
     */
    fun enableFullScreen(enable: Boolean) {
        bottomSheetNavView?.let {
            it.visibility = if (enable) View.GONE else View.VISIBLE
        } ?: run {
            if (enable) {
                navView.visibility = View.GONE
                tabLayout.visibility = View.GONE
            } else {
                navView.visibility = View.VISIBLE
                tabLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showTabLayoutIfPossible(show: Boolean) {
        tabLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only stores the visibility; it takes effect on the next showTitleAndNavBar(true).
     */
    fun updateVisibilityState(pageUpdate: PageUpdate) {
        visibilityHeader = if (pageUpdate.isHideHeader) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setNavigationTitle(title: CharSequence?) {
        // A null title leaves the current title unchanged.
        title?.let { (bottomSheetNavView ?: navView).setTitle(it.withPrefix()) }
    }

    fun onSearchScreenShown() {
        navView.setSearchClickable(false)
    }

    fun onSearchScreenClosed() {
        navView.setSearchClickable(true)
    }

    fun onTabScreenViewCreated(tab: DashboardTab) {
        // Recorded before the when, so a tab with no branch is still remembered.
        selectedTab = tab
        when (tab) {
            DashboardTab.HOME -> {
                showHomeNavBar()
            }
            DashboardTab.PLANS -> {
                showPlansNavBar()
            }
            DashboardTab.WORKOUTS -> {
                showWorkoutsNavBar()
            }
            DashboardTab.CLASSES -> {
                showClassesNavBar()
            }
            DashboardTab.ACTIVITY -> {
                showActivityNavBar()
            }
            DashboardTab.MY_ACCOUNT -> {
                showProfileNavBar()
            }
            else -> Unit
        }
        // Uses the enum ordinal as the tab index, so DashboardTab order must match the tab strip
        // order; for example, the third constant scrolls to index 2.
        tabLayout.setScrollPosition(tab.ordinal, 0f, true)
    }

    private fun showProfileNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showBackButton()
        navView.showTitle(navView.context.getString(R.string.my_account).withPrefix())
        navView.showMyScheduleIcon(false)
        navView.showActivityLogIcon(false)
        navView.showShareIcon(false)
        navView.showNotificationsIcon()
        showTabLayoutIfPossible(false)
    }

    private fun showHomeNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showProfileButton()
        navView.showSearchBox(R.string.search_24go)
        navView.showMyScheduleIcon()
        navView.showActivityLogIcon(false)
        navView.showShareIcon(false)
        navView.showNotificationsIcon(false)
        showTabLayoutIfPossible(true)
    }

    private fun showPlansNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showProfileButton(false)
        navView.showPlansSearchBox()
        navView.showMyScheduleIcon()
        navView.showActivityLogIcon(false)
        navView.showShareIcon(false)
        navView.showNotificationsIcon(false)
        showTabLayoutIfPossible(true)
    }

    private fun showWorkoutsNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showWorkoutSearchBox(R.string.search_workouts)
        navView.showProfileButton(false)
        navView.showMyScheduleIcon()
        navView.showActivityLogIcon(false)
        navView.showShareIcon(false)
        navView.showNotificationsIcon(false)
        showTabLayoutIfPossible(true)
    }

    private fun showClassesNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showProfileButton()
        navView.showProfileButton(false)
        navView.showSearchBox(R.string.search_classes)
        navView.showMyScheduleIcon()
        navView.showActivityLogIcon(false)
        navView.showShareIcon(false)
        navView.showNotificationsIcon(false)
        showTabLayoutIfPossible(true)
    }

    private fun showActivityNavBar() {
        navView.visible()
        navView.showTopBarDivider()
        navView.showProfileButton()
        navView.showTitle("")
        navView.showMyScheduleIcon(false)
        navView.showActivityLogIcon()
        navView.showNotificationsIcon(false)
        showTabLayoutIfPossible(true)
    }

    /**
     * Sets up a navbar for a modal screen with its icons hidden; the tab strip is hidden only when
     * the main navbar is the target.
     */
    fun setTopNavBarForModalScreen(
        title: String? = null,
        showTopBarDivider: Boolean = true,
        showBackButton: Boolean = true
    ) {
        val topNav = bottomSheetNavView ?: navView
        if (showTopBarDivider) {
            topNav.showTopBarDivider()
        } else {
            topNav.hideTopBarDivider()
        }

        topNav.visible()
        if (showBackButton) {
            topNav.showBackButton()
        } else {
            topNav.hideBackButton()
        }
        topNav.showTitle(title)
        topNav.showMyScheduleIcon(false)
        topNav.showActivityLogIcon(false)
        topNav.showShareIcon(false)
        topNav.showNotificationsIcon(false)
        if (bottomSheetNavView == null) {
            showTabLayoutIfPossible(false)
        }
    }

    fun setTopNavBarForBottomSheetModalScreen(
        title: String? = null,
        showBackButton: Boolean = true,
        showBackButtonWithCloseIcon: Boolean = true,
        showShareIcon: Boolean = true,
        showRightCloseIcon: Boolean = false
    ) {
        // Does nothing when no bottom sheet navbar is registered.
        val topNav = bottomSheetNavView ?: return
        topNav.visible()
        if (showBackButton) {
            topNav.setCloseIconasBackButton(showBackButtonWithCloseIcon)
            topNav.showBackButton()
        } else {
            topNav.hideBackButton()
        }
        // The share icon is set only when the right close icon is hidden; otherwise it keeps its
        // earlier state.
        if (showRightCloseIcon) {
            topNav.showRightCloseIcon()
        } else {
            topNav.showRightCloseIcon(false)
            topNav.showShareIcon(showShareIcon)
        }
        topNav.showTitle(title)
        topNav.showMyScheduleIcon(false)
        topNav.showActivityLogIcon(false)
        topNav.showNotificationsIcon(false)
    }

    /**
     * Prepends the environment prefix, so prefix P and title T give the text P followed by T.
     */
    private fun CharSequence.withPrefix() = topNavBarTitlePrefix + this

    fun updateUserInfo(user: User) {
        // Uses the avatar when present; otherwise it shows the initials as text.
        user.avatar?.let {
            navView.setProfilePicture(it, user.getNameInitials())
        } ?: run {
            navView.setProfileText(user.getNameInitials())
        }
    }

    /**
     * Joins the first letters of the first and last names, and a missing name adds nothing; for
     * example, a first name "Ana" with no last name gives "A".
     */
    private fun User.getNameInitials() =
        (firstName?.firstOrNull() ?: "").toString() + (lastName?.firstOrNull() ?: "".toString())

    fun onClevertapInboxNotificationReceived(inboxMessageUnreadCount: Int) {
        navView.showMessagesBadge(inboxMessageUnreadCount)
    }

    fun onClevertapInboxShown() {
        // Clears the unread badge by showing a count of zero.
        navView.showMessagesBadge(0)
    }

    fun updateTitleFromWebCallback(title: String) {
        setNavigationTitle(title)
    }

    fun removeBottomSheetNavView(topNav: DashboardTopNavbar) {
        // Clears only when the same navbar is passed, so a late removal from an older sheet does
        // not drop a newer registration.
        if (bottomSheetNavView == topNav) {
            bottomSheetNavView = null
        }
    }

    fun setBottomSheetNavView(topNav: DashboardTopNavbar) {
        bottomSheetNavView = topNav
    }

    fun isShowingBottomSheet() = bottomSheetNavView != null
}

/*
 * Navigation contract for the dashboard host: switching and highlighting tabs, toggling full
 * screen and the bottom bar, setting up top bars for modal and bottom-sheet screens, closing
 * sheets and going back.
 */
package com.melrara.android.provider

import com.melrara.android.dashboard.DashboardTab

interface NavProvider {

    fun enableFullScreen(show: Boolean)

    fun setTabHighlight(tab: DashboardTab)

    fun navigateToTab(tab: DashboardTab)

    fun navigateToTabSkippingFTUE(tab: DashboardTab)

    fun closeBottomSheet(refreshContent: Boolean = false)

    fun onBottomSheetClosed(refreshContent: Boolean = false)

    fun onTabScreenViewCreated(tab: DashboardTab)

    fun updateTopBarProfileIcon()

    fun setNavigationTitle(title: CharSequence?)

    fun hideBottomNavBar()

    fun showBottomNavBar()

    fun setTopNavBarForModalScreen(title: String? = null, showTopBarDivider: Boolean = true, showBackButton: Boolean = false)

    /**
     * Unlike the modal variant, only the title has a default, so callers must set all four icon
     * flags.
     */
    fun setTopNavBarForBottomSheetModalScreen(title: String? = null, showBackButton: Boolean, showBackButtonWithCloseIcon: Boolean, showShareIcon: Boolean, showRightCloseIcon: Boolean)

    fun goBack()
}

package com.melrara.android.dashboard.navigation

import com.melrara.android.dashboard.DashboardTab

/**
 * Interface used to handle a specific reselection behavior for dashboard tabs.
 */
interface TabReselectedListener {

    /**
     * Called when the user taps the bottom tab that is already selected.
     */
    fun onBottomTabReSelected(dashboardTab: DashboardTab)

}

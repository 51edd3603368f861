/*
 * Declares hooks to attach and detach a bottom-sheet navigation view on a DashboardTopNavbar.
 */
package com.melrara.android.dashboard.navigation

import com.melrara.android.view.DashboardTopNavbar

interface BottomSheetHandler {
    fun setBottomSheetNavView(topNavBar: DashboardTopNavbar)
    fun removeBottomSheetNavView(topNavBar: DashboardTopNavbar)
}

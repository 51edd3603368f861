package com.melrara.android.dashboard

import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class DashboardJobsTest {

    @Test
    fun opensTheDashboardAfterLoginAndSwitchesTabs() {
        DashboardSession.signInFreshUser()
        val screen = DashboardSession.startFromSplash()
        assertTrue("opened ${screen.javaClass.simpleName}", screen is DashboardActivity)
        val dashboard = screen as DashboardActivity
        val tabs = dashboard.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(DashboardTab.CLASSES.ordinal)!!.select()
        DashboardSession.idle()
        assertEquals(DashboardTab.CLASSES.ordinal, tabs.selectedTabPosition)
    }
}

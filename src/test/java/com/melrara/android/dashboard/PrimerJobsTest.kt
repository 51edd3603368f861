package com.melrara.android.dashboard

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.dashboard.permission.PrimerBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class PrimerJobsTest {

    private lateinit var dashboard: DashboardActivity

    /** Selects [tab] and lets the primers' two-second delay pass; gives the primer sheets then showing. */
    private fun openTab(tab: DashboardTab): List<PrimerBottomSheetDialog> {
        dashboard.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab.ordinal)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        DashboardSession.idle()
        return dashboard.supportFragmentManager.fragments.filterIsInstance<PrimerBottomSheetDialog>().filter { it.isAdded }
    }

    private fun PrimerBottomSheetDialog.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        DashboardSession.idle()
    }

    @Test
    fun theClassesTabPrimesLocationAndPushOnceAndRemembersTheAnswers() {
        DashboardSession.signInFreshUser()
        dashboard = DashboardSession.startFromSplash() as DashboardActivity
        // The home tab's own push check (two seconds after the start) finds notifications on; then the user turns them off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val notifications = DashboardSession.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        val (location, push) = openTab(DashboardTab.CLASSES)
        assertEquals(listOf(PrimerModalData.GEO, PrimerModalData.PUSH), listOf(location, push).map { it.requireArguments().getSerializable("permission") })
        assertEquals("Enable Location Services", location.requireView().findViewById<android.widget.TextView>(R.id.buttonOKText).text)

        // Location: the primer leads to the system prompt; the user refuses it and may be asked again later.
        location.click(R.id.buttonOK)
        val request = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(dashboard.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Push: "not now".
        push.click(R.id.buttonCancel)
        assertTrue(openTab(DashboardTab.HOME).isEmpty())

        // Coming back to the tab asks neither again (location waits a week, push its reminder interval).
        assertTrue(openTab(DashboardTab.CLASSES).isEmpty())
    }

    @Test
    fun aPrimerAnsweredDontAskAgainStaysAwayUnlessTheUserAsks() {
        DashboardSession.signInFreshUser()
        dashboard = DashboardSession.startFromSplash() as DashboardActivity
        fun primer() = dashboard.supportFragmentManager.findFragmentByTag("PermissionPrimerDialog") as? PermissionPrimerDialog
        dashboard.linkgooglefit("{}")
        DashboardSession.idle()
        primer()!!.dialog!!.findViewById<View>(R.id.dont_ask_again_btn).performClick()
        DashboardSession.idle()
        assertEquals(null, primer())
        dashboard.linkgooglefit("{}")
        DashboardSession.idle()
        assertEquals(null, primer())
        // The user's own toggle (forced) still shows it.
        dashboard.askGoogleFitPermission(true)
        DashboardSession.idle()
        assertTrue(primer() != null)
        // Recreated by the system (a rotation), it has lost its answers: it closes rather than show dead buttons.
        dashboard = ReflectionHelpers.getField<ActivityController<DashboardActivity>>(shadowOf(dashboard), "controller").recreate().get()
        DashboardSession.idle()
        assertEquals(null, primer())
    }
}

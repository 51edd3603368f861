package com.melrara.android.barrier

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melrara.android.R
import com.melrara.android.billing.BillingProvider
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.testing.TestSession
import com.melrara.android.workout.builder.WorkoutBuilderFragment
import com.melrara.android.workout.builder.WorkoutBuilderPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class BarrierJobsTest {

    private lateinit var dashboard: DashboardActivity

    private fun start() {
        TestSession.signInFreshUser("paywall")
        dashboard = TestSession.startFromSplash() as DashboardActivity
    }

    /** Taps [button] on the screen shown under [tag] once it is bound. */
    private fun tap(tag: String, button: Int) {
        TestSession.await { dashboard.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<View>(button)?.takeIf { it.hasOnClickListeners() } }
            .performClick()
        TestSession.idle()
    }

    private fun barrier() = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("BarrierBottomSheet") as? BarrierBottomSheet }

    @Test
    fun aWorkoutTheUserMayNotOpenShowsTheMembersBarrier() {
        start()
        dashboard.routeDeeplink("app24go://workouts/604")
        tap("WorkoutDetailFragment", R.id.ctaPrimaryActionView)
        val sheet = barrier()
        // The copy comes from the bundled defaults (no remote config here): premium has no modal of its own.
        val screen = TestSession.await { (sheet.viewModel.uiState.value as? UIState.Data)?.screenData }
        assertEquals("Members only", screen.title)
        assertEquals("Find a club", screen.primaryCTA!!.text)
        sheet.viewModel.onPrimaryCTAClick()
        TestSession.await { dashboard.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName.startsWith("ClubFinder") } }
        assertEquals(null, dashboard.supportFragmentManager.findFragmentByTag("BarrierBottomSheet")?.takeIf { it.isAdded })
    }

    @Test
    fun aSubscriptionFindsBillingUnavailableAndARefusedPurchaseKeepsItLocked() {
        start()
        dashboard.routeDeeplink("app24go://smart_workouts_builder/607")
        // Wait for the screen's user check (the lock icon shows from the start, so it tells nothing).
        val builder = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("WorkoutBuilderFragment") as? WorkoutBuilderFragment }
        val presenter = WorkoutBuilderFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(builder) as WorkoutBuilderPresenter
        TestSession.await { builder.view?.takeIf { !presenter.isUserAllowedToBuildSmartWorkouts } }
        // Asking for a smart workout opens the in-app purchase barrier; its loading spinner animates for
        // ever, so from here frames come only when the clock moves.
        builder.requireView().findViewById<View>(R.id.smartWorkoutStartButton).performClick()
        ShadowChoreographer.setPaused(true)
        val sheet = barrier()
        // No Play Store on this device: billing is unavailable, no product comes, nothing can be bought.
        TestSession.idle(30)
        assertEquals(UIState.DataLoading, sheet.viewModel.uiState.value)

        // A purchase Play reports anyway (set here by the test) is refused by the server's verification.
        BillingProvider(dashboard).apply { listener = sheet.viewModel }.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase("""{"orderId":"GPA.1","productId":"digital_24hf_monthly_1","purchaseToken":"t1","purchaseState":0}""", "sig"))
        )
        val alert = TestSession.await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        assertEquals(dashboard.getString(R.string.error_verifying_purchase), alert)
        // Nothing was bought: the barrier stays open over the locked builder.
        assertTrue(sheet.isAdded)
    }
}

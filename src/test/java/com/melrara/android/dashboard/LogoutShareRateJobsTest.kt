package com.melrara.android.dashboard

import android.content.Intent
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.AuthActivity
import com.melrara.android.service.JwtManager
import com.melrara.android.sharing.BranchAtStandIn
import com.melrara.android.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.support.request.RequestActivity

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class LogoutShareRateJobsTest {

    private fun started(): Intent = DashboardSession.await { shadowOf(DashboardSession.app).nextStartedActivity }

    @Test
    fun sharesALinkRatesTheAppReachesSupportAndLogsOut() {
        DashboardSession.signInFreshUser()
        BranchAtStandIn.install()
        val dashboard = DashboardSession.startFromSplash() as DashboardActivity

        // A web page shares a link: Branch makes the short link, the system share sheet gets it.
        dashboard.sharelink("""{"message":"Join me","link_data":{"user_id":"7","feature":"invite","campaign":"friends","${'$'}deeplink_path":"account/7"}}""")
        val share = started()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Join me"))

        // Rate the app: the Play Store's page of this app.
        dashboard.routeDeeplink("app24go://rate_app")
        assertEquals("market://details?id=com.melrara.android", started().dataString)

        // Contact support: the Zendesk request screen, and the help desk page signed in through zendesk/sso.
        dashboard.routeDeeplink("app24go://contact_support")
        assertEquals(RequestActivity::class.java.name, started().component!!.className)
        dashboard.page_update("""{"title":"Support"}""")
        DashboardSession.await { dashboard.supportFragmentManager.fragments.firstOrNull { it is WebFragment && "web/support/sso?name=Dana" in it.arguments.toString() } }

        // Log out (the account page's bridge call): the session is gone and the sign-in screen opens.
        dashboard.logout("{}")
        val auth = started()
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, auth.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(dashboard.isFinishing)
        assertNull(JwtManager.jwt)
        assertFalse(PreferencesManager.isValidUserPersisted())
        assertTrue(DashboardSession.startFromSplash() is AuthActivity)
    }
}

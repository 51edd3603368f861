/*
 * Calls JSBridge methods directly, as a page's script would, and checks the screens, intents,
 * permission requests and calendar entries each call leads to. openActivityTab signs in, opens the
 * Activity tab and takes the bridge registered on its WebView under JS_BRIDGE_NAME. call then
 * invokes a bridge method and idles the looper so posted work runs. The page field holds the
 * current bridge and is swapped when navigation opens a new page. The find helpers search nested
 * fragment managers depth-first for a fragment of a given class.
 */
package com.melrara.android.dashboard

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.melrara.android.R
import com.melrara.android.SurpriseFragment
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.register.profile.myaccount.ChangeProfilePhotoFragment
import com.melrara.android.calendar.DeviceCalendars
import com.melrara.android.calendar.calendarselection.CalendarSelectionFragment
import com.melrara.android.classes.coachsession.ui.cancel.CCSCancelConfirmationFragment
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.plans.ui.dashboard.PlansDashboardFragment
import com.melrara.android.service.ApiManager
import com.melrara.android.sharing.BranchAtStandIn
import com.melrara.android.testing.TestSession
import com.melrara.android.web.JSBridge
import com.melrara.android.web.ModalWebFragment
import com.melrara.android.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import saschpe.android.customtabs.WebViewActivity
import java.time.Duration

/** The calls a web page makes on the "Android" interface of the Activity tab's WebView. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class JsBridgeJobsTest {

    /**
     * Both are set by openActivityTab, which every test calls first; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dashboard: DashboardActivity
    private lateinit var page: JSBridge
    /**
     * A getter, so each read uses the environment currently stored in preferences.
     */
    private val webUrl get() = PreferencesManager.getEnvironment().webUrl

    /** Signs in, starts the app from the splash and opens the Activity tab, whose page gets the bridge. */
    private fun openActivityTab(username: String? = null) {
        // With no name, a new account is signed in; with a name, that prepared account is used, as
        // the coach test does.
        if (username == null) DashboardSession.signInFreshUser() else TestSession.signIn(username)
        dashboard = DashboardSession.startFromSplash() as DashboardActivity
        dashboard.findViewById<TabLayout>(R.id.tab_layout).getTabAt(DashboardTab.ACTIVITY.ordinal)!!.select()
        DashboardSession.idle()
        // The WebView's shadow keeps the objects added as JavaScript interfaces, so the bridge is
        // read back by its name and cast to JSBridge.
        page = shadowOf(webViewOf(dashboard.supportFragmentManager.findFragmentById(R.id.container)!!))
            .getJavascriptInterface(JSBridge.JS_BRIDGE_NAME) as JSBridge
    }

    private fun webViewOf(fragment: Fragment): WebView = fragment.requireView().findViewById(R.id.webView)

    /**
     * Idles after each call so work the bridge method posts to the main looper runs before the
     * asserts.
     */
    private fun call(handler: JSBridge.() -> Unit) {
        page.handler()
        DashboardSession.idle()
    }

    /**
     * The reified form starts the search at the activity's fragment manager.
     */
    private inline fun <reified T : Fragment> find(): T? = find(T::class.java, dashboard.supportFragmentManager)

    /**
     * Returns the first fragment that is an instance of type, searching each fragment's children
     * before its next sibling; null if none matches.
     */
    private fun <T : Fragment> find(type: Class<T>, fm: FragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else find(type, it.childFragmentManager) }

    @Test
    fun pageOpensOverlaysBrowsersSharesAndNavigates() {
        openActivityTab()
        // The payload is JSON with a full URL on webUrl; the overlay, tagged OverlayWebView, must
        // load it unchanged.
        call { open_overlay("""{"url":"${webUrl}go/rewards"}""") }
        val overlay = dashboard.supportFragmentManager.findFragmentByTag("OverlayWebView") as WebFragment
        assertEquals(webUrl + "go/rewards", shadowOf(webViewOf(overlay)).lastLoadedUrl)
        // A page whose query holds the app's link scheme is still a page, not an app link.
        call { open_overlay("""{"url":"${webUrl}go/rewards?from=app24go"}""") }
        // The tag is looked up again, since the second call shows its own overlay.
        val tagged = dashboard.supportFragmentManager.findFragmentByTag("OverlayWebView") as WebFragment
        assertEquals(webUrl + "go/rewards?from=app24go", shadowOf(webViewOf(tagged)).lastLoadedUrl)

        // No Custom Tabs browser on the test device: the in-app WebView screen opens the page.
        call { app_browser("""{"url":"https://club.example/info"}""") }
        // nextStartedActivity takes the oldest recorded start intent, so each read gets the one
        // the preceding call started.
        val browser = shadowOf(DashboardSession.app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, browser.component!!.className)
        assertEquals("https://club.example/info", browser.getStringExtra(WebViewActivity.EXTRA_URL))

        // The share text is the message and the URL joined by one space.
        call { share_dialog("""{"message":"Train with me","url":"https://go.example/x"}""") }
        val share = shadowOf(DashboardSession.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Train with me https://go.example/x", share.getStringExtra(Intent.EXTRA_TEXT))

        // Only members may pick an avatar: this fresh account is none.
        call { upload_avatar("{}") }
        // null shows no avatar picker opened anywhere in the fragment tree.
        assertNull(find<ChangeProfilePhotoFragment>())

        // A page that navigates away is gone, with its bridge; the next call comes from the page it opened.
        call { navigate("""{"url":"/24/app/account/about"}""") }
        // A relative /24/app/ path opens in a modal web page: /24/app/account/about loads webUrl +
        // "account/about".
        val modal = dashboard.supportFragmentManager.findFragmentByTag("ModalWebFragment") as ModalWebFragment
        assertEquals(webUrl + "account/about", Uri.parse(shadowOf(webViewOf(modal)).lastLoadedUrl).buildUpon().clearQuery().build().toString())
        // page now points at the modal's bridge, since the next call comes from that page.
        page = shadowOf(webViewOf(modal)).getJavascriptInterface(JSBridge.JS_BRIDGE_NAME) as JSBridge
        call { navigate("""{"url":"/24/app/plans"}""") }
        // /24/app/plans opens the native plans screen in the container, not another web page.
        assertTrue(dashboard.supportFragmentManager.findFragmentById(R.id.container) is PlansDashboardFragment)
    }

    @Test
    fun celebrationPlaysItsAnimationThenOpensTheReturnPage() {
        openActivityTab()
        // return_to is on another host, yet only its path, plans/active, is loaded on webUrl, as
        // the last assert shows.
        call { celebration("""{"user_name":"Dana","plan_name":"Strength","return_to":"https://x.example/plans/active"}""") }
        val surprise = dashboard.supportFragmentManager.findFragmentByTag("SurpriseFragment") as SurpriseFragment
        val lottie = surprise.requireView().findViewById<LottieAnimationView>(R.id.lottieCelebration)
        // composition stays null until the animation has loaded, so await waits for it.
        DashboardSession.await { lottie.composition }
        // A device's window shows the view's drawable; Robolectric's window stays GONE, so the test shows it.
        lottie.drawable.setVisible(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the 1 s animation plays to its end
        // Once the animation ends, the surprise fragment is removed and the return page opens in a
        // modal web fragment.
        assertTrue(dashboard.supportFragmentManager.fragments.none { it is SurpriseFragment })
        val next = dashboard.supportFragmentManager.findFragmentByTag("ModalWebFragment") as ModalWebFragment
        assertEquals(webUrl + "plans/active", Uri.parse(shadowOf(webViewOf(next)).lastLoadedUrl).buildUpon().clearQuery().build().toString())
    }

    @Test
    fun permissionAndCalendarCalls() {
        // device is kept to read back the events written to the calendar.
        val device = DeviceCalendars.install()
        openActivityTab()
        BranchAtStandIn.install() // the calendar event's text carries the reservation's share link
        val tomorrow = System.currentTimeMillis() + 86_400_000L
        // A 30-minute booking starting 24 hours from now, synced to the calendar and then removed.
        val booking = ApiManager.userSchedulesService.createUserSchedule(
            ScheduleRequest().scheduledId(602L).type("Stream").location("home").start(tomorrow).stop(tomorrow + 1_800_000L)
        ).blockingGet()
        call { permission_prompt("""{"prompt_type":"google_fit"}""") }
        // single() fails unless exactly one permission was requested.
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, shadowOf(dashboard).lastRequestedPermission.requestedPermissions.single())

        // Without calendar access, adding to the calendar asks first (the calendar primer).
        call { add_to_calendar("{}") }
        // Without the calendar permissions, the call shows the primer dialog, found by its tag,
        // instead of writing an event.
        assertTrue(dashboard.supportFragmentManager.findFragmentByTag("PermissionPrimerDialog") != null)

        // With access, the page's calendar choice syncs the booking there; the page removes it again.
        shadowOf(DashboardSession.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // With the permissions granted, change_calendar opens the calendar selection.
        call { change_calendar("{}") }
        // dialog!! fails if the selection fragment has no dialog yet.
        val list = DashboardSession.await { find<CalendarSelectionFragment>() }.dialog!!.findViewById<RecyclerView>(R.id.calendarList)
        // The list is measured and laid out at 1080×1920 by hand, because a RecyclerView creates
        // no child rows without a layout pass, and childCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "Personal" }.performClick()
        // singleOrNull returns null for zero or several events, so the wait ends only when exactly
        // one event exists.
        DashboardSession.await { device.events(1).singleOrNull() }
        call { remove_from_calendar("""{"id":"${booking.id}"}""") }
        // Removing the booking's id leaves no events in that calendar.
        assertEquals(emptyList<Pair<String, String>>(), device.events(1))
    }

    @Test
    fun coachedSessionIsCancelledFromThePage() {
        // Signs in the prepared coach account, which the avatar check at the end treats as a
        // member.
        openActivityTab("coach")
        // Lists sessions starting three days from now; first()!! fails if there are none or the
        // first is null.
        val slot = ApiManager.cCSService.getCCSessions(System.currentTimeMillis() + 3 * 86_400_000L, null, null)
            .blockingGet().results.first()!!
        // Books the slot as a PtSessionSchedule at the club; its id is what cancel_ccs receives.
        val booking = ApiManager.userSchedulesService.createUserSchedule(
            ScheduleRequest().scheduledId(slot.id!!).type("PtSessionSchedule").location("club")
        ).blockingGet()

        // cancel_ccs first asks for confirmation in an AlertDialog; the cancellation goes ahead
        // only after the positive button is pressed.
        call { cancel_ccs("""{"schedule_id":"${booking.id}"}""") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        DashboardSession.await { find<CCSCancelConfirmationFragment>() }
        // materialize turns an error into a notification instead of throwing, so the failed fetch
        // of the cancelled booking can be asserted.
        val left = ApiManager.userSchedulesService.getUserSchedule(booking.id.toLong()).materialize().blockingGet()
        assertTrue("the booking is gone", left.error != null)

        // A member may change the avatar.
        call { upload_avatar("{}") }
        // The same call that opened nothing for the new account opens the photo picker for this
        // account.
        DashboardSession.await { find<ChangeProfilePhotoFragment>() }
    }
}

/*
 * Drives the guest-pass form, opened by its claim deeplink, through the dashboard against the test
 * server. It covers club choice, the state waiver, field checks, the age check, the confirmation,
 * the server's refusal of a repeat pass, and a class invitation shared as a link that a second
 * user opens. The club id saved before the splash start decides the path: 0 or an unknown id opens
 * the club list, while a known id fills in the club name. Helpers route deeplinks, fill fields and
 * tap the bottom button, each followed by idle or await so queued work ends before the asserts.
 */
package com.melrara.android.guestpass

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.classes.detail.ClassDetailFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DeeplinkManager
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.guestpass.confirmation.GuestPassConfirmationFragment
import com.melrara.android.guestpass.clubselection.ClubSelectionFragment
import com.melrara.android.service.ApiManager
import com.melrara.android.sharing.BranchAtStandIn
import com.melrara.android.testing.TestSession
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Guest passes (app24go://claim_guest_pass) and class invitations (app24go://send_guest_pass) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class GuestPassJobsTest {

    private fun DashboardActivity.form(): View {
        // The deeplink is routed on each call, so a second call after a confirmation opens a new
        // form; await returns once the fragment has a view.
        routeDeeplink("app24go://claim_guest_pass")
        return TestSession.await { (supportFragmentManager.findFragmentByTag("GuestPassFragment") as? GuestPassFragment)?.view }
    }

    private fun View.field(id: Int) = findViewById<EditText>(id)

    private fun View.fill(id: Int, text: String) = field(id).setText(text)

    private fun View.submit() {
        // The bottom layout acts as the submit button; idle lets validation and any request finish
        // before the caller reads errors.
        findViewById<View>(R.id.guestPassBottomLayout).performClick()
        TestSession.idle()
    }

    /** Taps the row of the club selection list that shows [name]. */
    private fun RecyclerView.tapRow(name: String) {
        // The list is measured and laid out by hand at 1080 by 4000 pixels so its rows are bound
        // as children before the search; first() throws if no shown row has the name.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        TestSession.idle()
    }

    @Test
    fun claimsAGuestPassForAChosenClubAfterReadingTheWaiver() {
        val user = TestSession.signInFreshUser("guest")
        PreferencesManager.saveClubId(0)
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        val form = dashboard.form()

        // No club from an invitation: the club list opens first; the user's details are filled in.
        val picker = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("ClubSelectionFragment") as? ClubSelectionFragment }
        // Waits until the adapter holds at least one club, not just until the view exists, since
        // the clubs load after the fragment appears.
        val clubs = TestSession.await { picker.view?.findViewById<RecyclerView>(R.id.clubsRV)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        clubs.tapRow("Cherry Creek")
        // Tapping the row writes the club name into the form; first name and email are expected to
        // come prefilled from the signed-in user.
        assertEquals("Cherry Creek", form.findViewById<TextView>(R.id.guestPassClubName).text.toString())
        assertEquals("Dana", form.field(R.id.guestPassFirstNameInput).text.toString())
        assertEquals(user.email, form.field(R.id.guestPassEmailInput).text.toString())
        form.fill(R.id.guestPassPhoneInput, "3035550123")
        form.fill(R.id.guestPassZipcodeInput, "80206")

        // The waiver of the club's state.
        form.findViewById<View>(R.id.guestPassAgreeToTC).performClick()
        TestSession.idle()
        val waiver = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.waiverWebView)
        // The URL ends in the club's state code and must carry the fullpage=1 query.
        assertEquals("https://api.waiver-host.example/dgr/waiver/CO?fullpage=1", shadowOf(waiver).lastLoadedUrl)
        ShadowDialog.getLatestDialog().dismiss()

        form.submit()
        val done = TestSession.await { (dashboard.supportFragmentManager.findFragmentByTag("GuestPassConfirmationFragment") as? GuestPassConfirmationFragment)?.view }
        // The code must be GP followed by digits, and the confirmation names the email the pass
        // went to.
        assertTrue(done.findViewById<TextView>(R.id.guestPassConfirmationCode).text.matches(Regex("GP\\d+")))
        assertEquals(user.email, done.findViewById<TextView>(R.id.guestPassConfirmationSentToEmail).text.toString())
    }

    @Test
    fun anInvitationForAClubTheServerDoesNotKnowOpensTheClubList() {
        TestSession.signInFreshUser("guest")
        PreferencesManager.saveClubId(999) // an old invitation's club, no longer served
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        dashboard.form()
        TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("ClubSelectionFragment") as? ClubSelectionFragment }
    }

    @Test
    fun theFormChecksEachFieldBeforeSendingAndShowsTheServersRefusal() {
        TestSession.signInFreshUser("guest")
        PreferencesManager.saveClubId(2) // the club of an accepted class invitation: no club list
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        val form = dashboard.form()
        // With a known club id, the club name and email fill in later, so both are awaited before
        // any field is changed.
        TestSession.await { form.findViewById<TextView>(R.id.guestPassClubName).text.toString().takeIf { it == "Cherry Creek" } }
        TestSession.await { form.field(R.id.guestPassEmailInput).text.takeIf { it.isNotEmpty() } }
        form.fill(R.id.guestPassPhoneInput, "3035550123")
        form.fill(R.id.guestPassZipcodeInput, "80206")

        val email = form.field(R.id.guestPassEmailInput).text.toString()
        form.fill(R.id.guestPassEmailInput, "not-an-email")
        form.submit()
        // Each bad value is tried with the other fields valid and the previous field restored
        // first, so each message belongs to one field: a non-address email, a three-digit phone,
        // then a three-digit zip.
        assertEquals("Please enter a valid email", form.field(R.id.guestPassEmailInput).error)
        form.fill(R.id.guestPassEmailInput, email)
        form.fill(R.id.guestPassPhoneInput, "123")
        form.submit()
        assertEquals("Please enter a valid phone no. (numbers only)", form.field(R.id.guestPassPhoneInput).error)
        form.fill(R.id.guestPassPhoneInput, "3035550123")
        form.fill(R.id.guestPassZipcodeInput, "802")
        form.submit()
        assertEquals("Please enter a 5 digit zipcode", form.field(R.id.guestPassZipcodeInput).error)
        form.fill(R.id.guestPassZipcodeInput, "80206")

        // A birthday less than 18 years ago is refused at once.
        form.field(R.id.guestPassDobInput).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker counts months from 0, so (2015, 0, 1) is 1 January 2015; the (1990, 0, 1)
        // pick below shows as January 01, 1990.
        picker.updateDate(2015, 0, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.idle()
        // The age refusal is shown as an alert dialog titled with the message, and it is dismissed
        // before the picker is opened again.
        assertEquals("You must be 18 or older", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alertTitle).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        form.field(R.id.guestPassDobInput).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 0, 1) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSession.idle()

        // Sent once; a second pass for the same email and club is refused by the server, and the reason shown.
        form.submit()
        // The confirmation is awaited so the first pass is sent before a second form opens for the
        // same email and club.
        TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("GuestPassConfirmationFragment") }
        val again = dashboard.form()
        // The reopened form is expected to prefill the date of birth from the first submission in
        // the long month format; phone and zip are entered again.
        TestSession.await { again.field(R.id.guestPassDobInput).text.toString().takeIf { it == "January 01, 1990" } }
        again.fill(R.id.guestPassPhoneInput, "3035550123")
        again.fill(R.id.guestPassZipcodeInput, "80206")
        again.submit()
        // The server's reason arrives as the message of a dialog, so the latest dialog is polled
        // until one is showing.
        val refusal = TestSession.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message) }
        assertEquals("A guest pass was already sent to this email for this club", refusal.text.toString())
    }

    @Test
    fun aClaimLinkWithItsOwnParametersKeepsTheInvitationsClub() {
        TestSession.signInFreshUser("guest")
        PreferencesManager.saveClubId(2)
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        // The query string on the claim link must leave the invitation's club (id 2, shown as
        // Cherry Creek) in place.
        dashboard.routeDeeplink("app24go://claim_guest_pass?source=email")
        val form = TestSession.await { (dashboard.supportFragmentManager.findFragmentByTag("GuestPassFragment") as? GuestPassFragment)?.view }
        TestSession.await { form.findViewById<TextView>(R.id.guestPassClubName).text.toString().takeIf { it == "Cherry Creek" } }
    }

    @Test
    fun aMemberInvitesAFriendToTheBookedClassAndTheFriendsInvitationOpensIt() {
        TestSession.signIn("member")
        val dashboard = TestSession.startFromSplash() as DashboardActivity
        BranchAtStandIn.install()
        // Group classes are fetched straight from the service and the first one that is
        // reservable, unscheduled and has a free spot is taken, so the booking below can succeed.
        val groupClass = runBlocking { ApiManager.classesService.getGroupClassesByClub(50, 1, System.currentTimeMillis(), null, 2) }
            .results.filterNotNull().first { it.isReservable && !it.userScheduled && (it.availableSpots ?: 0) > 0 }
        // blockingGet waits for the booking before the invite deeplink, whose shared link must
        // point at this class.
        dashboard.schedule(groupClass, false).blockingGet()

        dashboard.routeDeeplink("app24go://send_guest_pass")
        val share = TestSession.await { shadowOf(TestSession.app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND } }
        // The link is the first http URL with an /l/ path and a number in the shared text; its
        // body is JSON whose data field is itself a JSON string, so it is parsed twice.
        val link = Regex("http\\S+/l/\\d+").find(share.getStringExtra(Intent.EXTRA_TEXT)!!)!!.value
        val data = JSONObject(URL(link).readText()).let { JSONObject(it.get("data").toString()) }
        assertEquals("Maya", data.getString("inviter_name"))
        // The dollar sign is escaped so the key is the literal $deeplink_path, not a Kotlin string
        // template.
        assertEquals("classes/${groupClass.id}", data.getString("\$deeplink_path"))

        // The friend opens the link: the app saves the class's club (for the guest pass) and opens the class.
        TestSession.signInFreshUser("friend")
        PreferencesManager.saveClubId(0)
        val friends = TestSession.startFromSplash() as DashboardActivity
        // DeeplinkManager rebuilds an app deeplink from the link's data, which is then routed like
        // any other deeplink.
        friends.routeDeeplink(DeeplinkManager(null).getBranchDeeplink(data).toString())
        val detail = TestSession.await { friends.supportFragmentManager.findFragmentByTag("ClassDetailFragment") as? ClassDetailFragment }
        assertEquals(groupClass.id, detail.requireArguments().getLong(ClassDetailFragment.GROUP_CLASS_ID_KEY))
        // Starting from club 0, the friend ends with club 2 saved, the class's club.
        assertEquals(2L, PreferencesManager.getClubId())
    }
}

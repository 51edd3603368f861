/*
 * Checks that reservations made in My schedule are written into the device calendar the user
 * picks, with DeviceCalendars acting as the calendar provider. Each test installs the provider and
 * creates a reservation for tomorrow through the API. It then starts from the splash screen,
 * grants calendar access through the primer and the system prompt, and picks a calendar in
 * CalendarSelectionFragment's dialog. Assertions read events back from the provider by calendar
 * id, and the @After step resets CalendarSync and the preferences so the next test meets the
 * choice again.
 */
package com.melrara.android.calendar

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.calendarselection.CalendarSelectionFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.dashboard.permission.PrimerBottomSheetDialog
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.service.ApiManager
import com.melrara.android.sharing.BranchAtStandIn
import com.melrara.android.testing.TestSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config

/**
 * The gms common package is instrumented so the PlayServicesDevice shadow can apply to its
 * classes; BoldFontStyle maps font weights to the styles StyleSpan accepts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class, BoldFontStyle::class], instrumentedPackages = ["com.google.android.gms.common"])
class CalendarJobsTest {

    private lateinit var dashboard: DashboardActivity

    /** Picks [name] in the calendar choice dialog. */
    private fun chooseCalendar(name: String) {
        val choice = TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("CalendarSelectionFragment") as? CalendarSelectionFragment }
        val list = choice.dialog!!.findViewById<RecyclerView>(R.id.calendarList)
        // The dialog's list has no child views until it is measured and laid out; an exact 1080 by
        // 1920 size gives its rows room to bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        TestSession.idle()
    }

    private fun signInWithAReservationTomorrow(): UserSchedule {
        TestSession.signInFreshUser("cal")
        BranchAtStandIn.install()
        // 86,400,000 ms is one day, so the reservation starts tomorrow, and with 1,800,000 ms
        // added it ends half an hour later.
        val tomorrow = System.currentTimeMillis() + 86_400_000L
        // blockingGet waits for the server's answer; the returned UserSchedule's id is what the
        // event description must end with.
        return ApiManager.userSchedulesService.createUserSchedule(
            ScheduleRequest().scheduledId(602L).type("Stream").location("home").start(tomorrow).stop(tomorrow + 1_800_000L)
        ).blockingGet()
    }

    /** My schedule asks for the calendar through the primer, then the system prompt, which the user allows. */
    private fun allowCalendarFromMySchedule() {
        dashboard.findViewById<View>(R.id.button_calendar).performClick()
        val primer = TestSession.await { dashboard.supportFragmentManager.fragments.filterIsInstance<PrimerBottomSheetDialog>().firstOrNull() }
        primer.requireView().findViewById<View>(R.id.buttonOK).performClick()
        val request = shadowOf(dashboard).lastRequestedPermission
        // Granted on the application shadow as well as answered below, so later permission checks
        // by the app pass too.
        shadowOf(TestSession.app).grantPermissions(*request.requestedPermissions)
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The chosen calendar outlives a test (in CalendarSync and the kept preferences): forget it. */
    @After
    fun forgetCalendar() {
        CalendarSync.calendar = null
        PreferencesManager.clearSessionData()
    }

    @Test
    fun myScheduleSyncsReservationsToTheChosenCalendarAndMovesThemOnAChange() {
        // Installed before the app starts so its calendar calls reach this provider.
        val device = DeviceCalendars.install()
        val reservation = signInWithAReservationTomorrow()
        dashboard = TestSession.startFromSplash() as DashboardActivity

        allowCalendarFromMySchedule()

        // No calendar chosen yet: the choice opens; the reservation lands in the chosen calendar.
        chooseCalendar("Personal")
        // Waits until calendar 1 holds exactly one event, then splits it into title and
        // description.
        val (title, description) = TestSession.await { device.events(1).singleOrNull() }
        assertEquals("Total Body Strength", title)
        // The description holds the workout's share link (Branch) and ends with the reservation's id.
        assertTrue(description, "/l/" in description && description.endsWith("24GOID:-" + reservation.id))

        // Changing the calendar moves the future events over; the server holds the new calendar only.
        dashboard.changeCalendarWithPermissionCheck()
        chooseCalendar("Work")
        TestSession.await { device.events(2).singleOrNull() }
        // Calendar 1 ends empty while calendar 2 holds one event, so the reservation moved instead
        // of being copied.
        assertEquals(emptyList<Pair<String, String>>(), device.events(1))
        assertEquals(listOf("Work"), SessionManager.fetchUser().blockingGet().userCalendars!!.map { it.calendarLabel })
    }

    @Test
    fun aReservationIsAddedEvenWhenAnotherEventsTextHoldsItsNumber() {
        val device = DeviceCalendars.install()
        val reservation = signInWithAReservationTomorrow()
        // The user's own event, whose note happens to contain the reservation's id.
        TestSession.app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            // The id sits inside other digits, e.g. id 57 gives "Call 0579", so the note contains
            // the id but not the marker that ends the app's own descriptions.
            put("calendar_id", 1L); put("title", "Dentist"); put("description", "Call 0${reservation.id}9")
        })
        dashboard = TestSession.startFromSplash() as DashboardActivity
        allowCalendarFromMySchedule()
        // The choice open while the screen is recreated (a rotation) still answers.
        TestSession.await { dashboard.supportFragmentManager.findFragmentByTag("CalendarSelectionFragment") }
        // Reads Robolectric's private controller off the activity shadow to recreate the activity;
        // get() returns the new instance, which replaces dashboard.
        dashboard = ReflectionHelpers.getField<ActivityController<DashboardActivity>>(shadowOf(dashboard), "controller").recreate().get()
        chooseCalendar("Personal")

        TestSession.await { device.events(1).firstOrNull { it.second.endsWith("24GOID:-" + reservation.id) } }
        // The user's own event stays in calendar 1 beside the added reservation.
        assertEquals(listOf("Dentist", "Total Body Strength"), device.events(1).map { it.first })
    }
}

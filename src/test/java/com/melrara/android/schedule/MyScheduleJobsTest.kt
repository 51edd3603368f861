/*
 * Drives the member's and trainer's schedule screens end to end in Robolectric against the test
 * backend. Each test first signs in and sets up server state through the API (class reservations,
 * coached sessions, workouts, tags), then starts the dashboard and reaches my schedule from the
 * calendar button or a deeplink. The private helpers find the schedule fragment by tag, read its
 * list through the adapter's private items field, and open the long-press action sheet. Every test
 * waits with await, which polls until a value shows up, and reads server copies again to check
 * that UI actions reached the server.
 */
package com.melrara.android.schedule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.classes.coachsession.domain.CCSRepository
import com.melrara.android.classes.detail.ClassDetailFragment
import com.melrara.android.classes.rowView
import com.melrara.android.classes.serverCopy
import com.melrara.android.classes.startDashboard
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.Screens
import com.melrara.android.plans.Screens.await
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.testing.TestSession.await
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.classes.coachsession.ui.cancel.CCSCancelConfirmationFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.melrara.android.session.detail.SessionDetailFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** My schedule, opened from the top bar's calendar button and the classes deeplink, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1600dp")
class MyScheduleJobsTest {

    /** Reserves the next Cycle class at least [days] ahead through the API, as another device would. */
    private fun reserveCycle(days: Int): GroupClass {
        // Counting from the start of that day means any Cycle class on the day counts, even one
        // earlier than the current time of day.
        val from = DateTime.now().plusDays(days).withTimeAtStartOfDay()
        // first throws if no Cycle class at or after that day is free to book. Skipping
        // userScheduled classes stops a second call from picking a class the user already holds.
        val cycle = runBlocking { ApiManager.classesService.getGroupClassesByClub(60, 1, from.millis, null, 1) }.results.filterNotNull()
            .first { it.name == "Cycle" && it.startInt >= from.millis && !it.userScheduled }
        book("GroupClass", cycle.id, cycle.startInt, cycle.endInt)
        return cycle
    }

    /**
     * blockingGet makes the booking synchronous, so the server has it before the dashboard loads.
     * type picks what id refers to, for example "GroupClass", "Stream", "Tag" or
     * "PtSessionSchedule".
     */
    private fun book(type: String, id: Long, start: Long, stop: Long): UserSchedule =
        ApiManager.userSchedulesService.createUserSchedule(ScheduleRequest().scheduledId(id).type(type).location("club").start(start).stop(stop)).blockingGet()

    /**
     * Polls until the fragment is added under its tag, since opening it from a click or deeplink
     * goes through the fragment manager.
     */
    private fun DashboardActivity.mySchedule(): MyScheduleFragment =
        await { supportFragmentManager.findFragmentByTag("MyScheduleFragment") as? MyScheduleFragment }

    private fun MyScheduleFragment.list(): RecyclerView = requireView().findViewById(R.id.myScheduleEventList)

    @Suppress("UNCHECKED_CAST")
    private fun MyScheduleFragment.entries(): List<UserSchedule> {
        // Before an adapter is set there is nothing to show, so callers that poll just keep
        // waiting.
        val adapter = list().adapter ?: return emptyList()
        // The adapter has no public list, so its private items field is read by reflection. Items
        // that are not UserSchedule are dropped here.
        return (adapter.javaClass.getDeclaredField("items").apply { isAccessible = true }.get(adapter) as List<Any>).filterIsInstance<UserSchedule>()
    }

    /**
     * Waits until some entry passes test and returns it. entries() is handed to await as its state
     * as well.
     */
    private fun MyScheduleFragment.entry(test: (UserSchedule) -> Boolean) = await(state = { entries() }) { entries().firstOrNull(test) }

    /**
     * Positions are taken from the full items list, other item kinds included, because rowView
     * takes an adapter position. The lookup relies on the entry being equal to one still in the
     * list.
     */
    private fun MyScheduleFragment.rowOf(entry: UserSchedule): View {
        @Suppress("UNCHECKED_CAST")
        val items = list().adapter!!.javaClass.getDeclaredField("items").apply { isAccessible = true }.get(list().adapter) as List<Any>
        return list().rowView(items.indexOf(entry))
    }

    /** Long-presses [entry] and picks [action] in the menu sheet it opens. */
    private fun MyScheduleFragment.pickAction(entry: UserSchedule, action: Int) {
        // The long-press menu is the only way to reach the remove, cancel and edit actions.
        rowOf(entry).performLongClick()
        // The sheet is a child of the schedule fragment, so it is looked up in
        // childFragmentManager, not the activity's.
        val sheet = await { childFragmentManager.findFragmentByTag("ActionsMenuBottomSheetDialog")?.view?.findViewById<RecyclerView>(R.id.recycler_actions) }
        // Rows are matched on their visible title, so the resolved string has to be exactly what
        // the row shows.
        val title = getString(action)
        (0 until sheet.adapter!!.itemCount).map { sheet.rowView(it) }
            .first { it.findViewById<TextView>(R.id.text_action).text == title }.performClick()
        // Lets the removal request and the list refresh that follows it run on the main looper
        // before the caller polls.
        TestSession.idle()
    }

    /**
     * Walks the tree depth first, each view before its children. Being lazy, it lets firstOrNull
     * stop at the first match.
     */
    private fun View.descendants(): Sequence<View> = sequenceOf(this) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } } ?: emptySequence())

    @Test
    fun `the calendar button opens my schedule by month with booked days marked, and the toggle lists the entries`() {
        TestSession.signIn("member")
        val cycle = reserveCycle(2)
        // The reservation is made before the dashboard starts, so the first schedule load already
        // includes it.
        val dashboard = startDashboard()

        dashboard.findViewById<View>(R.id.button_calendar).performClick()
        val mine = dashboard.mySchedule()
        val booked = cycle.startDateTime.dayOfMonth.toString()
        // Each day cell of the month shows its number; a booked day also shows the badge.
        await {
            // A cell counts if it has the viewContent id or holds both a badge and a day number,
            // and it must show the booked day with its badge visible.
            mine.requireView().findViewById<View>(R.id.calendar_view).descendants()
                .filter { it.id == R.id.viewContent || it.findViewById<View>(R.id.hasEventBadge) != null && it.findViewById<TextView>(R.id.calendarDayText) != null }
                .firstOrNull { it.findViewById<TextView>(R.id.calendarDayText)?.text == booked && it.findViewById<View>(R.id.hasEventBadge).visibility == View.VISIBLE }
        }
        // The calendar button has to open the month view. The toggle below then switches to the
        // list, where the entry must appear.
        assertEquals(ScheduleViewStyle.MONTH_CALENDAR, mine.requireArguments().getSerializable("view_style_key"))

        mine.requireView().findViewById<View>(R.id.toggleCalendarStyleButton).performClick()
        mine.entry { (it.scheduled as? GroupClass)?.id == cycle.id }
    }

    @Test
    fun `from the schedule list a class, a workout, a tag and a coached session are removed, and tapping an entry opens its class`() {
        TestSession.signIn("member")
        val cycle = reserveCycle(1)
        // Takes the first coached session slot from tomorrow on and books it, giving the list an
        // entry that is removed only after a confirmation.
        val slot = runBlocking { CCSRepository(ApiManager.cCSService, ApiManager.clubsService, ApiManager.userSchedulesService, FirebaseRemoteConfigAccessor)
            .getCCSessions(DateTime.now().plusDays(1).millis).getOrThrow().first() }
        book("PtSessionSchedule", slot.id!!, slot.startInt!!, slot.endInt!!)
        // The free spots are read after the reservation, so cancelling should raise them by
        // exactly one.
        val spots = serverCopy(cycle.id).availableSpots!!
        val start = DateTime.now().plusDays(1).withTime(18, 0, 0, 0).millis
        // Tomorrow 18:00 to 18:30 (1,800,000 ms). The tag below runs 19:00 to 19:30, one hour to
        // one and a half hours after start.
        book("Stream", 601, start, start + 1_800_000)
        book("Tag", 101, start + 3_600_000, start + 5_400_000)
        val dashboard = startDashboard()
        dashboard.routeDeeplink("app24go://classes?state=my_schedule&view=week")
        val mine = dashboard.mySchedule()

        val workout = mine.entry { it.scheduled is Stream }
        mine.pickAction(workout, R.string.remove_from_schedule)
        await { mine.entries().takeIf { e -> e.none { it.scheduled is Stream } } }

        val tag = mine.entry { it._scheduleType == "Tag" }
        mine.pickAction(tag, R.string.remove_from_schedule)
        await { mine.entries().takeIf { e -> e.none { it._scheduleType == "Tag" } } }

        val reserved = mine.entry { (it.scheduled as? GroupClass)?.id == cycle.id }
        mine.rowOf(reserved).performClick()
        val detail = await { dashboard.supportFragmentManager.findFragmentByTag("ClassDetailFragment") as? ClassDetailFragment }
        assertEquals(cycle.id, detail.requireArguments().getLong(ClassDetailFragment.GROUP_CLASS_ID_KEY))
        // Going back rebuilds the schedule fragment's view, so the next line waits for it before
        // the list is used again.
        dashboard.onBackPressedDispatcher.onBackPressed()
        await { mine.view }

        mine.pickAction(mine.entry { (it.scheduled as? GroupClass)?.id == cycle.id }, R.string.cancel_reservation)
        await { mine.entries().takeIf { e -> e.none { (it.scheduled as? GroupClass)?.id == cycle.id } } }
        // The server copy is read again to show that cancelling released the spot, not just
        // removed the row.
        assertEquals(spots + 1, serverCopy(cycle.id).availableSpots)

        val session = mine.entry { it.scheduled is PtSessionSchedule }
        mine.pickAction(session, R.string.remove_from_schedule)
        // Removing a coached session asks for confirmation first, then shows the cancellation
        // confirmation screen.
        Screens.confirmAlert()
        dashboard.await<CCSCancelConfirmationFragment>()
        // Checks server state for all three removals at once: the cancelled class, the removed tag
        // and the removed coached session.
        assertTrue(ApiManager.userSchedulesService.getSchedules(null, 50).blockingGet().results
            .none { it.scheduledId == cycle.id || it.id in listOf(tag.id, session.id) })
    }

    @Test
    fun `a trainer gets the day timeline, and a workout on it opens its session details, which share`() {
        TestSession.signIn("coach")
        val noon = DateTime.now().withTime(12, 0, 0, 0)
        // The workout's name comes from the booking's response, so it matches what the timeline
        // shows.
        val name = (book("Stream", 601, noon.millis, noon.millis + 1_800_000).scheduled as Stream).name
        // Sharing creates a link through that SDK, whose requests have to reach the test backend
        // for the share below to finish.
        Screens.linksAtStandIn()
        val dashboard = startDashboard()
        dashboard.findViewById<View>(R.id.button_calendar).performClick()
        val day = dashboard.mySchedule().requireView().findViewById<TrainerDayView>(R.id.myScheduleDayView)
        // Only the clickable view that holds the title opens details; the title text alone is not
        // the click target.
        await { day.descendants().firstOrNull { it.hasOnClickListeners() && it.findViewById<TextView>(R.id.trainerScheduleTitle)?.text == name } }
            .performClick()

        val session = await { dashboard.supportFragmentManager.findFragmentByTag(SessionDetailFragment.TAG) as? SessionDetailFragment }.requireView()
        assertEquals(name, session.findViewById<TextView>(R.id.ptSessionWorkoutTitle).text.toString())
        // For a workout session, both class buttons have to stay hidden.
        assertEquals(listOf(false, false), listOf(R.id.ptSessionDetailClassButton, R.id.ptSessionDetailShareClassButton).map { session.findViewById<View>(it).isShown })
        await { session.findViewById<View>(R.id.ptSessionDetailShareWorkoutButton).takeIf { it.isShown } }.performClick() // once the workout is loaded
        // The view goes before the link comes back while the fragment stays (as on the back stack).
        dashboard.supportFragmentManager.run { beginTransaction().detach(findFragmentByTag(SessionDetailFragment.TAG)!!).commitNow() }
        // The share intent must still start after the fragment's view is gone, once the link
        // arrives.
        assertEquals(Intent.ACTION_SEND, await { shadowOf(TestSession.app).nextStartedActivity }.action)
    }

    /**
     * A new sheet is only usable once its view exists, since callers call requireView straight
     * away.
     */
    private fun DashboardActivity.scheduleSheet(): ScheduleWorkoutFragment =
        await { (supportFragmentManager.findFragmentByTag(ScheduleWorkoutFragment.TAG) as? ScheduleWorkoutFragment)?.takeIf { it.view != null } }

    private fun View.pickDuration(hours: Int, minutes: Int) {
        findViewById<View>(R.id.workoutScheduleDuration).performClick()
        val picker = await { ShadowDialog.getLatestDialog() as? TimePickerDialog }
        // The duration uses a TimePickerDialog, so hours and minutes give a length, for example 1
        // and 30 for 90 minutes.
        picker.updateTime(hours, minutes)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun View.tapScheduleButton() {
        findViewById<View>(R.id.workoutScheduleButton).performClick()
        TestSession.idle()
    }

    /** Picks [day] and a start at 7:45; gives the hour the picker holds (in 12-hour format it keeps the period it opened with, now's, so 7 may read 19). */
    private fun ScheduleWorkoutFragment.pickDayAndStart(day: DateTime): Int {
        requireView().findViewById<View>(R.id.workoutScheduleDate).performClick()
        val date = await { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        // DatePickerDialog months start at 0 while Joda's start at 1, hence the minus one.
        date.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val time = await { childFragmentManager.findFragmentByTag("StartTimePicker") as? MaterialTimePicker }
        time.hour = 7
        time.minute = 45
        // The hour is read back instead of assumed, so callers build the expected start from what
        // the picker actually holds.
        val hour = time.hour
        // The OK button's id is looked up by name at runtime rather than taken from R.
        time.requireView().findViewById<View>(TestSession.app.resources.getIdentifier("material_timepicker_ok_button", "id", TestSession.app.packageName)).performClick()
        return hour
    }

    /**
     * Polls because the save happens after the sheet's button, not at once. The test keys on the
     * first Stream entry among the returned schedules.
     */
    private fun savedWorkout() = await { ApiManager.userSchedulesService.getSchedules(null, 50).blockingGet().results?.firstOrNull { it._scheduleType == "Stream" } }

    @Test
    fun `a workout is scheduled from its details at a date, time and duration, and edited from my schedule`() {
        // A fresh user has no earlier workouts, so savedWorkout can only find this one.
        TestSession.signInFreshUser("planner")
        val dashboard = startDashboard()
        dashboard.routeDeeplink("app24go://workouts/601")
        await { dashboard.supportFragmentManager.findFragmentByTag("WorkoutDetailFragment")?.view?.findViewById<View>(R.id.ctaSecondaryActionView) }.performClick()
        val fragment = dashboard.scheduleSheet()
        val sheet = fragment.requireView()

        val day = DateTime.now().plusDays(2)
        val hour = fragment.pickDayAndStart(day)
        sheet.pickDuration(1, 30)
        sheet.tapScheduleButton()

        // Expected start is the picked day at the picker's hour and 45 minutes, for example 19:45
        // if the 12-hour picker kept the evening period.
        val start = day.withTime(hour, 45, 0, 0).millis
        val saved = savedWorkout()
        assertEquals(601L, saved.scheduledId)
        assertEquals(start, saved.startInt)
        // A duration of 1:30 gives a stop 90 × 60,000 = 5,400,000 ms after start.
        assertEquals(start + 90 * 60_000, saved.stopInt)

        dashboard.routeDeeplink("app24go://classes?state=my_schedule&view=week")
        val mine = dashboard.mySchedule()
        mine.pickAction(mine.entry { it.scheduled is Stream }, R.string.my_schedule_action_edit_workout)
        // The earlier sheet may still sit under the same tag, so only a different instance counts
        // as the edit sheet.
        val edit = await { dashboard.scheduleSheet().takeIf { it !== fragment } }.requireView()
        edit.pickDuration(0, 45)
        edit.tapScheduleButton()
        // 0:45 puts the stop 2,700,000 ms after the unchanged start.
        await { savedWorkout().takeIf { it.stopInt == start + 45 * 60_000 } }
        // The same id shows the edit changed the existing entry rather than adding another.
        assertEquals(saved.id, savedWorkout().id)
    }

    @Test
    fun `a workout scheduled at a picked date and start time, its duration left as it was, ends that long after the start`() {
        TestSession.signInFreshUser("planner")
        val dashboard = startDashboard()
        dashboard.routeDeeplink("app24go://workouts/601")
        await { dashboard.supportFragmentManager.findFragmentByTag("WorkoutDetailFragment")?.view?.findViewById<View>(R.id.ctaSecondaryActionView) }.performClick()
        val fragment = dashboard.scheduleSheet()
        val day = DateTime.now().plusDays(2)
        val hour = fragment.pickDayAndStart(day)
        // The duration is left untouched, so the sheet keeps whatever it opened with.
        fragment.requireView().tapScheduleButton()

        // the workout's own 20 minutes
        assertEquals(day.withTime(hour, 45, 0, 0).millis + 20 * 60_000, savedWorkout().stopInt)
    }
}

/*
 * Runs the CLASSES tab's jobs on DashboardActivity. Before each test the member signs in, the
 * saved class filters are cleared and the tab opens, leaving its ClassesFragment in screen. The
 * tab's rows mix DateTime day headers with ClassCard items. Tests tap cards, dialogs and filter
 * rows, then wait with await or screen.card until the redrawn card or list shows the expected
 * state. Seat and waitlist counts are checked both on the card and in the server's copy of the
 * class, and the h1600dp qualifier gives a tall window so more rows are bound at once.
 */
package com.melrara.android.classes

import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melrara.android.R
import com.melrara.android.classes.detail.ClassDetailFragment
import com.melrara.android.dashboard.DashboardActivity
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.model.User
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.SessionManager
import com.melrara.android.plans.Screens
import com.melrara.android.app.data.repositories.CoachedActivitiesAdvFilterRepository
import com.melrara.android.workout.home.filters.FilterRepository
import org.robolectric.Shadows.shadowOf
import com.melrara.android.barrier.BarrierBottomSheet
import com.melrara.android.barrier.UIState
import com.melrara.android.classes.confirmation.ReservationInfoFragment
import com.melrara.android.classes.horizontalcalendar.DatesAdapter
import com.melrara.android.classes.horizontalcalendar.DayItem
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardType
import com.melrara.android.classes.list.ReservationState
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.testing.TestSession.await
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CLASSES tab's jobs, from SplashActivity through DashboardActivity's tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1600dp")
class ClassesJobsTest {

    private lateinit var screen: ClassesFragment

    @Before
    fun openClasses() {
        TestSession.signIn("member")
        // Filters are kept process-wide and saved: each test starts unfiltered.
        FilterRepository.classesPrimaryFilter.clear()
        // The cleared primary filter is also saved, so the stored copy cannot bring back an
        // earlier test's choice when the tab opens.
        FilterRepository.persistClassesFilters(TestSession.app)
        CoachedActivitiesAdvFilterRepository.clear()
        Screens.linksAtStandIn()
        screen = startDashboard().openClassesTab()
    }

    /**
     * The first card whose class can be reserved and whose reservation state passes state; the ==
     * true makes non-reservable cards, where the chain is null, count as no match.
     */
    private fun reservable(state: (ReservationState) -> Boolean) = screen.card {
        (it.type as? ClassCardType.Reservable)?.state?.let(state) == true
    }

    /**
     * The card for id once its class passes test; the tests use it to wait for the card as redrawn
     * after a change.
     */
    private fun redrawn(id: Long, test: (GroupClass) -> Boolean) = screen.card { it.id == id && test(it.groupClass) }

    @Test
    fun `the tab lists the coming classes under their day headers, a day of the strip jumps to it, and seats update live`() {
        val rows = screen.rows()
        // indexOfFirst gives -1 when nothing matches, which falls outside the range, so the list
        // must hold both a header and a card, with the header first.
        assertTrue("a day header opens the list", rows.indexOfFirst { it is DateTime } in 0 until rows.indexOfFirst { it is ClassCard })
        val cards = rows.filterIsInstance<ClassCard>()
        // Cards are already in start order: sorting their starts changes nothing.
        assertEquals(cards.map { it.startInt }.sorted(), cards.map { it.startInt })
        // Each card directly below a header starts on that header's day, compared in the header's
        // zone.
        rows.zipWithNext().filter { (_, card) -> card is ClassCard }.forEach { (above, card) ->
            val header = above as? DateTime ?: return@forEach
            assertEquals(header.dayOfYear, (card as ClassCard).startDateTime.withZone(header.zone).dayOfYear)
        }

        // Seats taken outside the screen reach the shown card over the classes WebSocket.
        val visible = (screen.recycler().layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val shown = rows.take(visible + 1).filterIsInstance<ClassCard>()
            .first { (it.type as? ClassCardType.Reservable)?.state is ReservationState.AvailableForReservation }
        val spots = shown.groupClass.availableSpots!!
        // Reserving through the API plays another member taking a seat; with 10 spots shown, the
        // card must redraw with 9.
        ApiManager.userSchedulesService.createUserSchedule(ScheduleRequest().scheduledId(shown.id).type("GroupClass")
            .location("club").start(shown.groupClass.startInt).stop(shown.groupClass.endInt)).blockingGet()
        assertEquals(spots - 1, redrawn(shown.id) { it.availableSpots == spots - 1 }.groupClass.availableSpots)

        // A later day of the date strip lists from that day on.
        val strip = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.horizontalCalendar)
        // Three days ahead at the start of the day; the strip's DayItem is matched by equal
        // instant, and its bound row is clicked.
        val day = DateTime.now().plusDays(3).withTimeAtStartOfDay()
        val index = (strip.adapter as DatesAdapter).calendarItems.indexOfFirst { it is DayItem && it.date.isEqual(day) }
        strip.rowView(index).performClick()
        // The list starts at that day; the classes before it are loaded above it.
        await { screen.rows().firstOrNull { it is ClassCard && it.startInt >= day.millis } }
        // The first visible row, a header or a card, must fall on the chosen day.
        val top = screen.rows()[(screen.recycler().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()]
        assertEquals(day.dayOfYear, ((top as? DateTime) ?: (top as ClassCard).startDateTime).withZone(day.zone).dayOfYear)
    }

    @Test
    fun `reserving asks first, takes a seat and shows the confirmation, and cancelling from the card gives the seat back`() {
        val cycle = reservable { it is ReservationState.AvailableForReservation }
        val spots = cycle.groupClass.availableSpots!!
        // The card's label and button leave its class name and club readable.
        val card = screen.recycler().rowView(screen.rows().indexOf(cycle))
        // A view's rectangle in window coordinates, built from its location and size.
        fun box(id: Int) = IntArray(2).let { at -> card.findViewById<View>(id).run { getLocationInWindow(at); android.graphics.Rect(at[0], at[1], at[0] + width, at[1] + height) } }
        // Both texts against both covering views: four pairs, none of which may overlap.
        for (text in listOf(R.id.timelineCardTitle, R.id.timelineAtText)) for (cover in listOf(R.id.cardCta, R.id.classTypeLabel))
            assertFalse(android.graphics.Rect.intersects(box(text), box(cover)))

        screen.tapOnCard(cycle.id, R.id.cardCta)
        // Reserving asks first; this presses the dialog's button to confirm.
        pressDialogButton()
        val confirmation = await { screen.parentFragmentManager.findFragmentByTag(ReservationInfoFragment.TAG)?.view }
        // The server's copy lost one seat, and the member's future schedules hold this class.
        assertEquals(spots - 1, serverCopy(cycle.id).availableSpots)
        assertTrue(SchedulesRepository.getFutureSchedules().blockingGet().any { (it.scheduled as? GroupClass)?.id == cycle.id })
        confirmation.findViewById<View>(R.id.reservationConfirmedScreenLocation).performClick()
        // The location row opens a geo: intent.
        assertTrue(shadowOf(TestSession.app).nextStartedActivity.dataString!!.startsWith("geo:"))
        confirmation.findViewById<View>(R.id.reservationConfirmedScreenDone).performClick()
        await { screen.view }
        // Back on the list, the card is redrawn as scheduled and carries a schedule id.
        assertTrue(redrawn(cycle.id) { it.userScheduled }.groupClass.userScheduleId != null)

        // The same button on a reserved card cancels, again after confirming, and the seat count
        // returns to what it was.
        screen.tapOnCard(cycle.id, R.id.cardCta)
        pressDialogButton()
        assertFalse(redrawn(cycle.id) { !it.userScheduled }.groupClass.userScheduled)
        assertEquals(spots, serverCopy(cycle.id).availableSpots)
    }

    @Test
    fun `a full class offers the waitlist on reserving, and leaving the waitlist takes the member off`() {
        val full = reservable { it is ReservationState.AvailableToJoinWaitlist }
        screen.tapOnCard(full.id, R.id.cardCta)
        pressDialogButton()
        // Joining gives the card a waitlist entry id, and the server counts one member waiting.
        val waiting = redrawn(full.id) { it.waitListEntryID != null }
        assertEquals(1L, serverCopy(full.id).waitListSpots)

        // waiting has the same id as full; tapping its button again leaves the waitlist, and the
        // count goes back to 0.
        screen.tapOnCard(waiting.id, R.id.cardCta)
        pressDialogButton()
        redrawn(full.id) { it.waitListEntryID == null }
        assertEquals(0L, serverCopy(full.id).waitListSpots)
    }

    @Test
    fun `joining the waitlist from a full class's details shows the place in line`() {
        val full = reservable { it is ReservationState.AvailableToJoinWaitlist }
        screen.tapOnCard(full.id, R.id.timelineCardLayout)
        // The detail's main call to action, once the detail view is bound.
        val cta = await { screen.parentFragmentManager.findFragmentByTag("ClassDetailFragment")?.view?.findViewById<View>(R.id.classDetailsPrimaryCta) }
        fun text(id: Int) = cta.findViewById<TextView>(id).text.toString()
        // The button is clicked only once its text reads Join Waitlist, so the tap reaches the
        // bound state.
        await(state = { text(R.id.ctaMainText) }) { cta.takeIf { text(R.id.ctaMainText) == "Join Waitlist" } }.performClick()
        pressDialogButton()
        await(state = { text(R.id.ctaMainText) }) { text(R.id.ctaMainText).takeIf { it == "Leave Waitlist" } }
        // Position 1, since this member is the only one waiting.
        assertEquals("You’re in position #1", text(R.id.ctaSecondaryText))
        assertEquals(1L, serverCopy(full.id).waitListSpots)
    }

    @Test
    fun `a class without reservation is added to my schedule with a tap, and a past one is logged`() {
        // A schedulable card not yet in my schedule; its tap adds it with no confirm dialog.
        val yoga = screen.card { (it.type as? ClassCardType.Schedulable)?.isScheduled == false }
        screen.tapOnCard(yoga.id, R.id.cardCta)
        assertTrue(redrawn(yoga.id) { it.userScheduled }.groupClass.userScheduleId != null)

        // A past card that still offers its button and is not yet logged; the tap must turn it
        // logged.
        val past = screen.card { (it.type as? ClassCardType.Past)?.run { isCTAVisible && !isLogged } == true }
        screen.tapOnCard(past.id, R.id.cardCta)
        screen.card { it.id == past.id && (it.type as? ClassCardType.Past)?.isLogged == true }
    }

    @Test
    fun `the info icon of a card opens the class info popup for its class type`() {
        for (type in listOf("Cardio", "Strength", "Mind & Body")) {
            val card = screen.card { it.showInfoIcon && it.groupClass.classType == type }
            screen.tapOnCard(card.id, R.id.infoIcon)
            // The sheet is shown under the BarrierBottomSheet tag, with the card's class id in its
            // arguments.
            val popup = await { screen.parentFragmentManager.findFragmentByTag("BarrierBottomSheet") as? BarrierBottomSheet }
            assertEquals(card.id.toString(), popup.requireArguments().getString("class_id"))
            // the type's own entry of the bundled defaults: its title, no purchase or club finder
            val shown = await { (popup.viewModel.uiState.value as? UIState.Data)?.screenData }
            assertEquals(type, shown.title)
            assertEquals(null, shown.primaryCTA)
            // dismissNow removes the sheet at once, so the next type's await cannot find this one.
            popup.dismissNow()
        }
    }

    @Test
    fun `a card opens its details - time, coach, room, club address and phone, share, all times, reserving and cancelling there`() {
        val cycle = reservable { it is ReservationState.AvailableForReservation }
        val dashboard = screen.requireActivity() as DashboardActivity
        screen.tapOnCard(cycle.id, R.id.timelineCardLayout)
        val detail = await { dashboard.supportFragmentManager.findFragmentByTag("ClassDetailFragment") as? ClassDetailFragment }
        val view = detail.requireView()
        // The text part of a detail property view: the description, unless part names another.
        fun property(id: Int, part: Int = R.id.detailsPropertyDescription) = view.findViewById<View>(id).findViewById<TextView>(part)
        fun mainCta() = view.findViewById<View>(R.id.classDetailsPrimaryCta).findViewById<TextView>(R.id.ctaMainText).text.toString()
        // The main button's text is set only after the detail loads; waiting on it keeps the reads
        // below from seeing an empty view.
        await { mainCta().takeIf { it.isNotEmpty() } }
        assertEquals(cycle.name, view.findViewById<TextView>(R.id.classDetailTitle).text.toString())
        assertEquals(cycle.groupClass.room, property(R.id.classRoomProperty).text.toString())
        assertEquals(cycle.groupClass.clubAddress, property(R.id.detailsAddressProperty).text.toString())
        assertEquals(cycle.groupClass.instructorName, property(R.id.classInstructorProperty, R.id.detailsPropertyClickableText).text.toString())

        view.findViewById<View>(R.id.addressCTA).performClick()
        // The address opens a view intent, and the phone a tel: intent for the club's number.
        assertEquals(Intent.ACTION_VIEW, shadowOf(TestSession.app).nextStartedActivity.action)
        view.findViewById<View>(R.id.phoneCTA).performClick()
        assertEquals("tel:" + cycle.groupClass.clubPhone, shadowOf(TestSession.app).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.toolbarShareButton).performClick()
        // Waited for, because the share intent is started after the tap returns.
        val share = await { shadowOf(TestSession.app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(cycle.name))

        assertEquals("Reserve a Class Spot", mainCta())
        // The whole button takes the tap (its binding root is the button itself).
        view.findViewById<View>(R.id.classDetailsPrimaryCta).performClick()
        pressDialogButton()
        await(state = { mainCta() }) { mainCta().takeIf { it == "Cancel Reservation" } }
        // Reserving from the detail takes a seat on the server; cancelling puts it back.
        assertEquals(cycle.groupClass.availableSpots!! - 1, serverCopy(cycle.id).availableSpots)
        view.findViewById<View>(R.id.classDetailsPrimaryCta).performClick()
        pressDialogButton()
        await(state = { mainCta() }) { mainCta().takeIf { it == "Reserve a Class Spot" } }
        assertEquals(cycle.groupClass.availableSpots, serverCopy(cycle.id).availableSpots)

        // "Show all times" lists the classes of this name only.
        property(R.id.classTimesProperty, R.id.detailsPropertyClickableText).performClick()
        // A new ClassesFragment, not screen, that has cards: the list the link opened.
        val allTimes = await { (dashboard.currentFragment as? ClassesFragment)?.takeIf { it !== screen && it.rows().any { r -> r is ClassCard } } }
        assertTrue(allTimes.rows().filterIsInstance<ClassCard>().all { it.name == cycle.name })
    }

    @Test
    fun `the coach filter keeps only that coach's classes, and its heart saves the coach as a favourite and again drops it`() {
        screen.requireView().findViewById<View>(R.id.filter1).performClick()
        val dialog = await { screen.parentFragmentManager.findFragmentByTag("instructor")?.view }
        // The coach's row; with favouritable it must also show a heart, which selected rows carry.
        fun casey(favouritable: Boolean) = dialog.filterRow { it.titled("Casey") && (!favouritable || it.findViewById<View>(R.id.heartIcon) != null) }
        // The coach favourites of a user, fetched from the server unless a user is passed.
        fun favourites(user: User = ApiManager.service.getUser("UTC").blockingGet() as User) = user.userFilters.orEmpty().filter { it.filterType == "Instructor" }

        // A checked coach moves up among the selected ones, where its heart favourites it.
        casey(false).findViewById<View>(R.id.checkbox).performClick()
        casey(true).findViewById<View>(R.id.heartIcon).performClick()
        // The heart drops a favourite by the id the server's answer gave the app: wait for that answer, not the server alone.
        await { SessionManager.getCachedUserOrNull()?.let(::favourites)?.takeIf { it.any { f -> f.filterId == 1L } } }
        casey(true).findViewById<View>(R.id.heartIcon).performClick()
        // After the second tap the server holds no coach favourite.
        await { favourites().takeIf { it.isEmpty() } }

        dialog.findViewById<View>(R.id.filterBottomButton).performClick()
        // Applying keeps only cards whose instructor starts with the coach's name.
        await { screen.rows().filterIsInstance<ClassCard>().takeIf { it.isNotEmpty() && it.all { c -> c.instructor.startsWith("Casey") } } }
    }

    @Test
    fun `the class name filter keeps that name, and the club filter near me lists the nearest club first and keeps its classes`() {
        fun shown() = screen.rows().filterIsInstance<ClassCard>()
        screen.requireView().findViewById<View>(R.id.filter0).performClick()
        val names = await { screen.parentFragmentManager.findFragmentByTag("class_name")?.view }
        // Opens the Cardio group so its class names are listed.
        names.filterRow { it.titled("Cardio", R.id.expandable_header_title) }.performClick()
        names.filterRow { it.titled("Cycle") }.findViewById<View>(R.id.checkbox).performClick()
        names.findViewById<View>(R.id.filterBottomButton).performClick()
        // Besides all being Cycle, some cards must come from a club other than 4, so the club
        // filter below has cards to drop.
        await { shown().takeIf { it.isNotEmpty() && it.all { c -> c.name == "Cycle" } && it.any { c -> c.groupClass.clubId != 4L } } }

        screen.requireView().findViewById<View>(R.id.filter2).performClick()
        val clubs = await { screen.parentFragmentManager.findFragmentByTag("location")?.view }
        assertTrue(clubs.filterRow { it.titled("") }.titled("Downtown Denver"))
        // Near me, with a fix in Pasadena as the location callback saves it.
        shadowOf(TestSession.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        PreferencesManager.saveLocation(34.1478, -118.1445)
        clubs.findViewById<View>(R.id.useLocation).performClick()
        clubs.filterRow { it.titled("Clubs near Pasadena", R.id.label) }
        val nearest = clubs.filterRow { it.titled("") }
        // The nearest club comes first, with a distance text starting "0.".
        assertTrue(nearest.titled("Pasadena Colorado Blvd") && nearest.titled("0.", R.id.subline))
        nearest.findViewById<View>(R.id.checkbox).performClick()
        clubs.findViewById<View>(R.id.filterBottomButton).performClick()
        // Checking it leaves only Cycle classes at club 4, so club 4 is that nearest club.
        await { shown().takeIf { it.isNotEmpty() && it.all { c -> c.name == "Cycle" && c.groupClass.clubId == 4L } } }
    }

    @Test
    fun `a class link opens its details, where a Zoom class offers its link`() {
        // Fetches classes by club through the suspend service under runBlocking and takes the
        // first one that has a zoomUrl.
        val zoom = runBlocking { ApiManager.classesService.getGroupClassesByClub(20, 1, null, null, 5) }.results!!.filterNotNull().first { it.zoomUrl != null }
        val dashboard = screen.requireActivity() as DashboardActivity
        dashboard.routeDeeplink("app24go://classes/${zoom.id}")
        // The link row is waited for until it is visible.
        val link = await {
            dashboard.supportFragmentManager.findFragmentByTag("ClassDetailFragment")?.view?.findViewById<View>(R.id.zoomLinkProperty)?.takeIf { it.visibility == View.VISIBLE }
        }
        link.findViewById<View>(R.id.detailsPropertyClickableText).performClick()
        // Tapping the link text starts an intent with the class's zoomUrl as its data.
        assertEquals(zoom.zoomUrl, shadowOf(TestSession.app).nextStartedActivity.dataString)
    }

    @Test
    fun `the advanced filters keep the classes of the picked time of day`() {
        screen.requireView().findViewById<View>(R.id.filterIcon).performClick()
        val list = await { screen.childFragmentManager.findFragmentByTag("CoachedActivitiesAdvFilterD")?.view }
        val rows = list.findViewById<RecyclerView>(R.id.recycler_filters)
        // Rows appear as the list binds; the one titled Morning is clicked once it exists.
        await { (0 until (rows.adapter?.itemCount ?: 0)).map { rows.rowView(it) }.firstOrNull { it.findViewById<TextView>(R.id.text_item_title)?.text == "Morning" } }
            .performClick()
        list.findViewById<View>(R.id.filterBottomButton).performClick()
        await(state = { screen.rows().filterIsInstance<ClassCard>().map { it.startDateTime } }) {
            // Each card's start hour, taken in its club's own time zone, must be before 12, so the
            // picked time of day is judged by local club time.
            screen.rows().filterIsInstance<ClassCard>().takeIf { it.isNotEmpty() && it.all { c -> c.startDateTime.withZone(DateTimeZone.forID(c.groupClass.clubTimeZone)).hourOfDay < 12 } }
        }
    }
}

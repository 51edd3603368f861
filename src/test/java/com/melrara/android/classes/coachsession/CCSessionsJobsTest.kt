/*
 * Drives the coached-session screens in Robolectric as a user would, and checks what they show,
 * which activities they start and which bookings the repository then reports. Each test first
 * calls start, which signs a user in, cancels every scheduled session (optionally booking one),
 * starts the dashboard from the splash screen and routes a coaching_sessions link. Rows are read
 * from the fragment's view model state, not from the views. Filters are changed by writing to
 * FilterRepository or CoachedActivitiesAdvFilterRepository and then calling the fragment's change
 * callback. setUp resets both stores before every test, because their state lives outside any one
 * test.
 */
package com.melrara.android.classes.coachsession

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melrara.android.R
import com.melrara.android.app.data.repositories.CoachedActivitiesAdvFilterRepository
import com.melrara.android.classes.coachsession.domain.CCSRepository
import com.melrara.android.classes.coachsession.ui.details.CCSDetailFragment
import com.melrara.android.classes.confirmation.ReservationInfoFragment
import com.melrara.android.classes.list.CCSCard
import com.melrara.android.dashboard.PlayServicesDevice
import com.melrara.android.model.filter.ClassesPrimaryFilter
import com.melrara.android.model.filter.FilterCheckbox
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.model.filter.PTrainerFilter
import com.melrara.android.plans.Screens
import com.melrara.android.plans.Screens.await
import com.melrara.android.provider.Navigator
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.TestSession
import com.melrara.android.web.BottomSheetWebFragment
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.workout.home.filters.FilterRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.melrara.android.classes.coachsession.ui.cancel.CCSCancelConfirmationFragment

/** The coached-session jobs from the coaching_sessions link of the dashboard, through the screens, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesDevice::class], instrumentedPackages = ["com.google.android.gms.common"])
class CCSessionsJobsTest {

    /**
     * A getter, so each access builds a new CCSRepository over ApiManager's current services;
     * tests use it to set up and check bookings without going through the screens.
     */
    private val repository get() = CCSRepository(ApiManager.cCSService, ApiManager.clubsService,
        ApiManager.userSchedulesService, FirebaseRemoteConfigAccessor)

    @Before
    fun setUp() {
        // Without this reset, a filter added by one test (such as the Avery trainer filter) would
        // still narrow the list in the next test.
        FilterRepository.classesPrimaryFilter = ClassesPrimaryFilter()
        CoachedActivitiesAdvFilterRepository.clear()
    }

    /** Signs [username] in with no session booked (the stand-in keeps bookings across the tests of this JVM). */
    private fun start(username: String = "member", link: String = "app24go://coaching_sessions", booked: Long? = null): FragmentActivity {
        // Sign-in comes before the repository calls below, which act on the signed-in user's
        // bookings.
        TestSession.signIn(username)
        runBlocking {
            // getOrThrow makes any failed lookup or cancel fail the test here, rather than leaving
            // a booking that later assertions would count.
            repository.getScheduledCCSs().getOrThrow().forEach { repository.cancelCCS(it).getOrThrow() }
            // When booked is given, that session is fetched and scheduled before any screen opens,
            // so its details screen loads already knowing it is booked.
            booked?.let { repository.scheduleCCS(repository.getCCS(it).getOrThrow(), null).getOrThrow() }
        }
        Screens.linksAtStandIn()
        // The link is routed only after the dashboard exists: the default opens the session list,
        // while coaching_sessions/<id> opens that session's details.
        val dashboard = TestSession.startFromSplash() as FragmentActivity
        (dashboard as Navigator).routeDeeplink(link)
        return dashboard
    }

    /**
     * ViewModelProvider(this) returns the instance already kept in the fragment's ViewModelStore,
     * so the rows read here are the state the screen itself renders.
     */
    private fun CCSessionsFragment.viewModel() = ViewModelProvider(this)[CCSessionsViewModel::class.java]

    /** The list once loaded: its rows, as the screen's state holds them. */
    private fun CCSessionsFragment.rows(): List<Any> = TestSession.await(state = { viewModel().uiState.value }) {
        (viewModel().uiState.value as? CCSessionsViewModel.UIState.Data)?.cCSessionsUIViewModel?.items
    }

    /**
     * Callers pass indices found in rows(), so this relies on the recycler's adapter positions
     * following the view model's item order.
     */
    private fun CCSessionsFragment.click(position: Int, id: Int) =
        Screens.row(requireView().findViewById<RecyclerView>(R.id.ccSessionsRecycler), position).findViewById<View>(id).performClick()

    /**
     * Each call consumes one recorded activity start, so every click that launches something is
     * followed by exactly one started() call.
     */
    private fun started(): Intent = TestSession.await { shadowOf(TestSession.app).nextStartedActivity }

    @Test
    fun `the sessions of my club come by day, and the club, coach and time-of-day filters narrow them`() {
        val sessions = start().await<CCSessionsFragment>()
        val rows = sessions.rows()
        // The list opens with a DateTime day header, followed by session cards.
        assertTrue(rows.first() is org.joda.time.DateTime)
        assertTrue(rows.filterIsInstance<CCSCard>().all { it.ccSession.clubId == 1 })

        sessions.requireView().findViewById<View>(R.id.filter0).performClick()
        // The club dialog is only waited for, not driven; the next line supplies its result
        // directly.
        TestSession.await { sessions.childFragmentManager.findFragmentByTag("single_select_location") }
        // the club dialog's choice, as it hands it on
        FilterRepository.classesPrimaryFilter.addFilter(FilterItem("Cherry Creek", null, 2, null, "Club"))
        // This callback makes the screen reload with the club filter just added, so the wait below
        // ends once every card belongs to club 2.
        sessions.onLocationFilterChanged()
        TestSession.await { sessions.rows().filterIsInstance<CCSCard>().takeIf { it.all { c -> c.ccSession.clubId == 2 } } }

        FilterRepository.classesPrimaryFilter.addFilter(FilterItem("Avery", null, 22, null, "PTrainer", model = PTrainerFilter(22, null, "Avery")))
        sessions.onPTrainersFilterChanged()
        // isNotEmpty matters: all() is true for an empty list, and byAvery.first() below would
        // then throw.
        val byAvery = TestSession.await { sessions.rows().filterIsInstance<CCSCard>().takeIf { it.isNotEmpty() && it.all { c -> c.ccSession.trainerId == 22L } } }

        // the time-of-day filter, as the advanced filters keep it, applies when the list reloads
        fun partOfDay(card: CCSCard) = when (card.startDateTime.hourOfDay) { in 0..11 -> "morning"; in 12..16 -> "afternoon"; else -> "evening" }
        // The wanted part of the day comes from a real Avery card, so at least one card survives
        // the filter. For example, a 9:00 start gives morning, 14:00 gives afternoon and 18:00
        // gives evening.
        val wanted = partOfDay(byAvery.first())
        CoachedActivitiesAdvFilterRepository.save(listOf(FilterCheckbox(wanted, null, CoachedActivitiesAdvFilterRepository.KEY_TIME_OF_DAY)))
        // Called again only to make the list reload; the saved time-of-day checkbox is applied
        // during that load.
        sessions.onPTrainersFilterChanged()
        // The strict size check passes only if Avery's sessions span more than one part of the
        // day.
        TestSession.await { sessions.rows().filterIsInstance<CCSCard>().takeIf { it.size < byAvery.size && it.all { c -> partOfDay(c) == wanted } } }
    }

    @Test
    fun `selecting a session books it and confirms it, and picking another reschedules it`() {
        val dashboard = start()
        val sessions = dashboard.await<CCSessionsFragment>()
        val rows = sessions.rows()
        // the latest session: one starting within 12 hours could not be rescheduled
        val first = rows.indexOfLast { it is CCSCard }
        // cardCta starts a booking; timelineCardLayout, used in other tests, opens the details
        // instead.
        sessions.click(first, R.id.cardCta)
        Screens.confirmAlert()

        val confirmed = dashboard.await<ReservationInfoFragment>()
        val booked = runBlocking { repository.getScheduledCCSs().getOrThrow() }
        // Exactly one booking exists, and its scheduledId matches the id of the chosen card.
        assertEquals(listOf((rows[first] as CCSCard).ccSession.id), booked.map { it.scheduledId })
        confirmed.requireView().findViewById<View>(R.id.reservationConfirmedScreenShareButton).performClick()
        // Share and location are each checked right after their click, so each started() call
        // takes the intent from that click.
        assertEquals(Intent.ACTION_SEND, started().action)
        confirmed.requireView().findViewById<View>(R.id.reservationConfirmedScreenLocation).performClick()
        assertEquals("geo", started().data?.scheme)

        (dashboard as Navigator).routeDeeplink("app24go://coaching_sessions")
        // Routing the link again creates a new list fragment; the identity check skips the old
        // instance, which may still be attached.
        val again = TestSession.await { Screens.find(dashboard.supportFragmentManager, CCSessionsFragment::class.java)?.takeIf { it !== sessions } }
        // The reschedule views appear once the reloaded list knows a session is already booked, so
        // the next pick counts as a reschedule.
        TestSession.await { again.requireView().findViewById<View>(R.id.rescheduleCCSViews).takeIf { it.visibility == View.VISIBLE } }
        val other = again.rows().let { r -> r.indexOfLast { it is CCSCard } to r.last { it is CCSCard } as CCSCard }
        again.click(other.first, R.id.cardCta)
        Screens.confirmAlert()
        dashboard.await<ReservationInfoFragment>()
        // Still exactly one booking, now the newly picked session: the reschedule replaced the
        // first booking rather than adding to it.
        assertEquals(listOf(other.second.ccSession.id), runBlocking { repository.getScheduledCCSs().getOrThrow() }.map { it.scheduledId })
    }

    /**
     * A click listener on addressCTA is the readiness signal; the root view is returned once it is
     * set.
     */
    private fun CCSDetailFragment.loaded(): View = TestSession.await {
        // the club's address is bound once the session and its club are loaded
        requireView().takeIf { it.findViewById<View>(R.id.addressCTA).hasOnClickListeners() }
    }

    @Test
    fun `a session's details show its coach and club, open the map and share it`() {
        val dashboard = start()
        val sessions = dashboard.await<CCSessionsFragment>()
        sessions.click(sessions.rows().indexOfFirst { it is CCSCard }, R.id.timelineCardLayout)

        val details = dashboard.await<CCSDetailFragment>().loaded()
        assertTrue(details.findViewById<android.widget.TextView>(R.id.ccsDetailTitle).text.isNotEmpty())
        details.findViewById<View>(R.id.addressCTA).performClick()
        // A geo:0,0?q= URI asks a maps app to search for an address rather than go to fixed
        // coordinates.
        assertTrue(started().data.toString().startsWith("geo:0,0?q="))
        details.findViewById<View>(R.id.toolbarShareButton).performClick()
        assertTrue(started().getStringExtra(Intent.EXTRA_TEXT)!!.isNotEmpty())

        val coach = details.findViewById<View>(R.id.ccsInstructorProperty).findViewById<android.widget.TextView>(R.id.detailsPropertyClickableText)
        assertEquals("Taylor Trainer", coach.text.toString())
        // Tapping the coach opens another session list, limited to that coach's sessions (trainer
        // 21).
        coach.performClick()
        val coachSessions = TestSession.await { Screens.find(dashboard.supportFragmentManager, CCSessionsFragment::class.java)?.takeIf { it !== sessions } }
        assertTrue(coachSessions.rows().filterIsInstance<CCSCard>().all { it.ccSession.trainerId == 21L })
    }

    @Test
    fun `cancelling a booked session asks first, then frees it and shows the cancellation`() {
        TestSession.signIn()
        // Lists sessions from 86,400,000 ms (24 hours) after now and takes the first one's id, so
        // the booked session lies a day ahead.
        val later = runBlocking {
            repository.getCCSessions(System.currentTimeMillis() + 86_400_000, 1).getOrThrow().first().id!!.toLong()
        }
        // start books this session, then deep-links straight to its details.
        val dashboard = start(link = "app24go://coaching_sessions/$later", booked = later)
        val details = dashboard.await<CCSDetailFragment>().loaded()
        // The secondary CTA reads "Cancel" only once the screen has loaded the session as booked,
        // so the test waits for that text.
        val cancel = TestSession.await { details.findViewById<View>(R.id.ccsDetailsSecondaryCta).takeIf { it.findViewById<android.widget.TextView>(R.id.ctaMainText).text == "Cancel" } }

        cancel.performClick()
        Screens.confirmAlert()
        dashboard.await<CCSCancelConfirmationFragment>()
        // Confirming the cancel leaves no scheduled session for the user.
        assertEquals(emptyList<Any>(), runBlocking { repository.getScheduledCCSs().getOrThrow() })
    }

    @Test
    fun `a visitor who is not a member meets the barrier, whose button leads to the coaches`() {
        val dashboard = start("newbie")
        val sessions = dashboard.await<CCSessionsFragment>()
        sessions.click(sessions.rows().indexOfFirst { it is CCSCard }, R.id.cardCta)

        // The barrier is a bottom sheet found by its tag in the list's child fragments; the lookup
        // returns null until it is shown.
        val barrier = TestSession.await { sessions.childFragmentManager.findFragmentByTag("CCSBarrierBottomSheetDialog") as? CCSBarrierBottomSheetDialog }
        // Lets pending work run so the dialog's Compose content exists before a text inside it is
        // searched for.
        TestSession.idle()
        Screens.clickComposeText(barrier.dialog!!.window!!.decorView, "See coaches")
        val coaches = dashboard.await<BottomSheetWebFragment>()
        // The arguments string doubles as the failure message, so a failure shows where the web
        // sheet was sent.
        assertTrue(coaches.arguments.toString(), coaches.arguments.toString().contains("personal_training"))
        // Meeting the barrier creates no booking.
        assertEquals(emptyList<Any>(), runBlocking { repository.getScheduledCCSs().getOrThrow() })
    }

    @Test
    fun `the club is called from an empty list and from a session's details`() {
        val dashboard = start()
        val sessions = dashboard.await<CCSessionsFragment>()
        // Called only to wait until the list has loaded before the filter is changed.
        sessions.rows()
        // Avery coaches at another club than mine: no session of Avery here, and the club's number instead
        FilterRepository.classesPrimaryFilter.addFilter(FilterItem("Avery", null, 22, null, "PTrainer", model = PTrainerFilter(22, null, "Avery")))
        sessions.onPTrainersFilterChanged()
        val phone = TestSession.await { sessions.requireView().findViewById<View>(R.id.clubPhone).takeIf { it.visibility == View.VISIBLE } }
        phone.performClick()
        // The inner assertion checks the dial action; the outer one checks the tel URI it carries.
        assertEquals("tel:3035550101", started().let { assertEquals(Intent.ACTION_DIAL, it.action); it.data.toString() })

        // A fresh ClassesPrimaryFilter drops the Avery filter, and the callback reloads the
        // unfiltered list.
        FilterRepository.classesPrimaryFilter = ClassesPrimaryFilter()
        sessions.onPTrainersFilterChanged()
        sessions.click(sessions.rows().indexOfFirst { it is CCSCard }, R.id.timelineCardLayout)
        dashboard.await<CCSDetailFragment>().loaded().findViewById<View>(R.id.phoneCTA).performClick()
        assertEquals("tel:3035550101", started().data.toString())
    }
}

package com.melrara.android.classes

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.melrara.android.auth.SessionManager
import com.melrara.android.classes.detail.ClassDetailPresentation
import com.melrara.android.classes.detail.ClassDetailPresenter
import com.melrara.android.classes.filters.InstructorFilterPresenter
import com.melrara.android.classes.filters.PrimaryFilterPresentation
import com.melrara.android.classes.list.ClassCard
import com.melrara.android.classes.list.ClassCardUpdater
import com.melrara.android.classes.list.RemoveFromWaitistUseCase
import com.melrara.android.environment.Environment
import com.melrara.android.environment.EnvironmentProvider
import com.melrara.android.instructor.InstructorProfilePresentation
import com.melrara.android.instructor.InstructorProfilePresenter
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.filter.ClassFilterFavCheckboxItem
import com.melrara.android.model.filter.ClassesPrimaryFilter
import com.melrara.android.model.filter.FilterItem
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.InstructorProvider
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.schedule.MySchedulePresentation
import com.melrara.android.schedule.MySchedulePresenter
import com.melrara.android.schedule.ScheduleViewStyle
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.workout.WorkoutTestSupport.idleUntil
import com.melrara.android.workout.WorkoutTestSupport.signIn
import com.melrara.android.workout.home.filters.FilterRepository
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The CLASSES tab's jobs through ClassesPresenter, joined to the host's scheduling, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCrashlytics::class])
class ClassesJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = Recorder(ClassesPresentation::class.java, context)
    private lateinit var schedules: HostSchedules
    private lateinit var presenter: ClassesPresenter

    @Before
    fun setUp() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.INTERNET)
        installLocalAnalytics(context)
        signIn()
        cacheSignedInUser()
        FilterRepository.classesPrimaryFilter = ClassesPrimaryFilter()
        SchedulesRepository.invalidate()
        schedules = HostSchedules()
        presenter = ClassesPresenter(
            Recorder(ClassesProvider::class.java, context).screen,
            schedules,
            null,
            object : EnvironmentProvider { override val environment = Environment.DEVELOPMENT },
            removeFromWaitistUseCase = RemoveFromWaitistUseCase(context, schedules, screen.screen as ClassCardUpdater)
        )
        presenter.onCreateView(screen.screen, null)
        presenter.onViewCreated()
    }

    @After
    fun tearDown() { if (::presenter.isInitialized) presenter.onDestroyView() }

    @Suppress("UNCHECKED_CAST")
    private fun listed(): List<Any> {
        idleUntil { screen.last("setClassesList") != null }
        return screen.last("setClassesList")!![0] as List<Any>
    }

    private fun card(name: String, where: (GroupClass) -> Boolean = { true }) =
        listed().filterIsInstance<ClassCard>().first { it.name == name && where(it.groupClass) }

    /** The card the presenter last redrew for [id], once it differs from [before]. */
    private fun redrawn(id: Long, before: Int = screen.all("updateClassCard").size): ClassCard {
        idleUntil { screen.all("updateClassCard").drop(before).any { (it[0] as ClassCard).id == id && !(it[0] as ClassCard).isLoading } }
        return screen.all("updateClassCard").drop(before).map { it[0] as ClassCard }.last { it.id == id }
    }

    private fun serverCopy(id: Long) = ApiManager.classesService.getGroupClass(id).blockingGet()

    @Test
    fun `browsing lists the coming classes of each day under its day header`() {
        val items = listed()
        val firstHeader = items.indexOfFirst { it is DateTime }
        val firstCard = items.indexOfFirst { it is ClassCard }
        assertTrue("a day header comes before the first class", firstHeader in 0 until firstCard)
        val cards = items.filterIsInstance<ClassCard>()
        assertTrue(cards.all { it.groupClass.endInt >= DateTime.now().minusMinutes(1).millis })
        assertEquals(cards.map { it.startInt }.sorted(), cards.map { it.startInt })
    }

    @Test
    fun `a reservation takes a seat and shows on the card and in my schedule, and cancelling gives it back`() {
        val cycle = card("Cycle") { it.isReservable && (it.availableSpots ?: 0) > 0 && !it.userScheduled }
        val spots = cycle.groupClass.availableSpots!!

        presenter.onReservationDialogConfirmed(cycle.groupClass)
        val reserved = redrawn(cycle.id)
        assertTrue(reserved.groupClass.userScheduled)
        assertNotNull(reserved.groupClass.userScheduleId)
        assertEquals(spots - 1, serverCopy(cycle.id).availableSpots)
        assertTrue(SchedulesRepository.getFutureSchedules().blockingGet()
            .any { (it.scheduled as? GroupClass)?.id == cycle.id })

        presenter.onCancelReservationConfirmed(reserved.groupClass)
        val cancelled = redrawn(cycle.id)
        assertFalse(cancelled.groupClass.userScheduled)
        assertEquals(spots, serverCopy(cycle.id).availableSpots)
    }

    @Test
    fun `a full class offers the waitlist, and joining puts the member on it`() {
        val full = card("Body Pump") { it.isReservable && it.availableSpots == 0 }

        presenter.onReservationDialogConfirmed(full.groupClass)
        idleUntil { screen.last("showAddToWaitListDialog") != null }
        assertEquals(full.groupClass, screen.last("showAddToWaitListDialog")!![5])
        assertNull(screen.last("showReservationError"))

        presenter.onJoinWaitlistConfirmed(full.groupClass)
        val waiting = redrawn(full.id)
        assertNotNull(waiting.groupClass.waitListEntryID)
        assertEquals(1L, serverCopy(full.id).waitListSpots)

        assertNotNull(schedules.removeFromWaitlist(waiting.groupClass.waitListEntryID!!).blockingGet())
        assertEquals(0L, serverCopy(full.id).waitListSpots)
    }

    @Test
    fun `a class without reservation is added to my schedule`() {
        val yoga = card("Yoga Flow") { it.reservationRequired.not() && !it.userScheduled }
        presenter.onAddToScheduleClicked(yoga.groupClass)
        assertTrue(redrawn(yoga.id).groupClass.userScheduled)
    }

    @Test
    fun `favouriting a coach in the coach filter saves it on the user, and again removes it`() {
        val filterScreen = Recorder(PrimaryFilterPresentation::class.java, context)
        val filters = InstructorFilterPresenter()
        filters.onCreateView(filterScreen.screen)
        val coach = ClassFilterFavCheckboxItem(FilterItem("Casey", null, 1, null, "Instructor"), filters, filters)
        // the member has checked this coach in the list, then taps its heart
        filters.onFilterClicked(coach.filter, true)
        coach.isChecked = true

        filters.onHeartClicked(coach)
        idleUntil { coach.filter.userFilterId != null }
        assertTrue(SessionManager.getCachedUserOrNull()!!.userFilters!!.any { it.filterId == 1L && it.filterType == "Instructor" })

        filters.onHeartClicked(coach)
        idleUntil { coach.filter.userFilterId == null }
        assertFalse(cacheSignedInUser().userFilters.orEmpty().any { it.filterType == "Instructor" })
        filters.onDestroyView()
    }

    @Test
    fun `the class details offer reserving, then cancelling once reserved, and the waitlist on a full class`() {
        val cycle = card("Cycle") { it.isReservable && (it.availableSpots ?: 0) > 0 && !it.userScheduled }
        val details = Recorder(ClassDetailPresentation::class.java, context)
        val detail = ClassDetailPresenter(null, schedules)
        detail.onCreateView(details.screen)
        fun mainCTA(after: Int): DetailsCTAModel {
            idleUntil { details.all("showMainCTA").size > after }
            return details.last("showMainCTA")!![0] as DetailsCTAModel
        }

        detail.onClassIdFound(cycle.id)
        assertEquals("Reserve a Class Spot", mainCTA(0).mainText)
        assertEquals(cycle.groupClass.room, details.last("showRoomName")!![0])

        detail.onReservationDialogConfirmed(cycle.groupClass)
        assertEquals("Cancel Reservation", mainCTA(1).mainText)

        detail.onClassIdFound(card("Body Pump") { it.isReservable && it.availableSpots == 0 }.id)
        assertEquals("Join Waitlist", mainCTA(2).mainText)
        detail.onDestroyView()
    }

    @Test
    fun `my schedule lists a reserved class, and removing it there frees the seat`() {
        val cycle = card("Cycle") { it.isReservable && (it.availableSpots ?: 0) > 0 && !it.userScheduled }
        val spots = cycle.groupClass.availableSpots!!
        schedules.schedule(cycle.groupClass).blockingGet()
        val mine = Recorder(MySchedulePresentation::class.java, context)
        val schedule = MySchedulePresenter(schedules, Bundle().apply { putSerializable(MySchedulePresenter.VIEW_STYLE_KEY, ScheduleViewStyle.LIST) })
        schedule.onCreateView(mine.screen)
        schedule.onViewCreated(false)

        fun entries(): List<UserSchedule> {
            idleUntil { mine.all("showEventsForDay").any { (it[0] as List<*>).any { e -> e is UserSchedule } } }
            return (mine.last("showEventsForDay")!![0] as List<*>).filterIsInstance<UserSchedule>()
        }
        val entry = entries().first { (it.scheduled as? GroupClass)?.id == cycle.id }

        val before = mine.all("showEventsForDay").size
        schedule.onRemoveClassClicked(entry)
        idleUntil { mine.all("showEventsForDay").size > before && serverCopy(cycle.id).availableSpots == spots }
        assertTrue((mine.last("showEventsForDay")!![0] as List<*>).none { (it as? UserSchedule)?.scheduledId == cycle.id })
        schedule.onDestroyView()
    }

    @Test
    fun `the instructor profile shows the bio and upcoming classes, and favouriting the instructor is saved`() {
        val profile = Recorder(InstructorProfilePresentation::class.java, context)
        val instructor = InstructorProfilePresenter(
            null, Recorder(InstructorProvider::class.java, context).screen, schedules,
            removeFromWaitistUseCase = RemoveFromWaitistUseCase(context, schedules, Recorder(ClassCardUpdater::class.java, context).screen)
        )
        instructor.onCreateView(profile.screen)
        instructor.onInstructorIdFound(1)

        idleUntil { profile.last("showName") != null && profile.last("showClassesByInstructor") != null }
        assertEquals("Casey", profile.last("showName")!![0])
        assertEquals("High energy and clear cues.", profile.last("showWhatToExpectSection")!![0])
        val upcoming = (profile.last("showClassesByInstructor")!![0] as List<*>).filterIsInstance<ClassCard>()
        assertTrue(upcoming.isNotEmpty() && upcoming.all { it.isInstructorUpcomingClassMode && it.instructor.startsWith("Casey") })

        instructor.addFavorite()
        idleUntil { SessionManager.getCachedUserOrNull()!!.userFilters.orEmpty().any { it.filterType == "Instructor" && it.filterId == 1L } }
        instructor.removeFavorite()
        idleUntil { cacheSignedInUser().userFilters.orEmpty().none { it.filterType == "Instructor" } }
        instructor.onDestroyView()
    }
}

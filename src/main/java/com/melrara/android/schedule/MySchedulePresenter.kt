/*
 * Drives a schedule screen: a month or list calendar of events for the selected day, with days
 * that hold events marked. The screen calls onViewCreated first, which sets up the calendar and
 * then runs refreshData. refreshData clears the repository cache, reloads the selected day and
 * re-marks its month. Day clicks and style toggles go through loadSchedules, which sends results
 * either to a trainer day view or to a member list grouped under date headers. A per-month map of
 * event days feeds getDayStyleForDate, which the view calls when it redraws a day cell.
 */
package com.melrara.android.schedule

import android.os.Bundle
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.utils.yearMonth
import com.melrara.android.R
import com.melrara.android.analytics.CCSAnalytics
import com.melrara.android.analytics.MyScheduleAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.toJavaLocalDate
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.ui.alert.AlertDataBuilder
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import org.joda.time.DateTime

class MySchedulePresenter(
    private val schedulesManager: SchedulesManager,
    arguments: Bundle?,
    private val alertDataBuilder: AlertDataBuilder = AlertDataBuilder()
) : BasePresenter<MySchedulePresentation>() {

    companion object {
        const val TAG = "MySchedulePresenter"
        const val VIEW_STYLE_KEY = "view_style_key"
    }

    /**
     * Set on every loadSchedules call to the day last requested.
     */
    private var lastDate = DateTime.now()
    /**
     * Holds every subscription made here and is disposed in onDestroyView; RxJava disposes
     * anything added after that at once.
     */
    private var disposables = CompositeDisposable()

    private val currentMonth = YearMonth.now()
    /**
     * The calendar spans 25 months, from twelve months before the current month to twelve after,
     * both ends included.
     */
    private val startMonth = currentMonth.minusYears(1)
    private val endMonth = currentMonth.plusYears(1)
    /**
     * Fixed when the presenter is built, so the highlighted today cell and currentMonth do not
     * move if the screen stays open past midnight.
     */
    private val today = LocalDate.now()
    private var selectedDate = LocalDate.now()

    /**
     * Caches the event days per month as loaded by highlightScheduledDays; a missing key means
     * that month has not been loaded yet, and loadSchedules relies on that.
     */
    private val daysWithScheduledEventsByMonth = mutableMapOf<YearMonth, List<LocalDate>>()
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")

    private val daysOfWeek = daysOfWeekFromLocale()

    /**
     * Comes from the arguments under VIEW_STYLE_KEY and falls back to MONTH_CALENDAR when there
     * are no arguments or the value is not a ScheduleViewStyle.
     */
    private var scheduleViewStyle =
        (arguments?.getSerializable(VIEW_STYLE_KEY) as? ScheduleViewStyle)
            ?: ScheduleViewStyle.MONTH_CALENDAR

    private val showDayView: Boolean
        get() = SessionManager.getCachedUserOrNull()?.canSeeTrainerSchedule == true

    fun onViewCreated(isCalendarPermissionGranted: Boolean) {
        presentation?.run {
            setupCalendarView(startMonth, endMonth, selectedDate, daysOfWeek, scheduleViewStyle)
            updateCalendarButtons(scheduleViewStyle.isMonthMode())
            if (isCalendarPermissionGranted) {
                showSetupCalendarButton()
            }
            // The member adapter is set up only for non-trainers, because trainers get their
            // events through showTrainerEventsForDay.
            if (!showDayView) {
                initializeMemberAdapter()
            } else {
                MyScheduleAnalytics.onPtScheduleViewed()
            }
        }
        MyScheduleAnalytics.onMyScheduleOpened()
        refreshData()
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    /**
     * Re-fetches data for the selected date and updates highlighted dates.
     */
    fun refreshData() {
        // Clears the cache first so the day and month requests below fetch fresh data after any
        // change.
        SchedulesRepository.invalidate()
        onDayClicked(selectedDate)
        highlightScheduledDays(selectedDate.yearMonth)
    }

    fun onDayClicked(day: CalendarDay) {
        // Ignores padding days from the next or previous month and a tap on the day already
        // selected, so neither triggers a reload.
        if (day.owner != DayOwner.THIS_MONTH) return
        if (day.date == selectedDate) return
        val previousSelection = selectedDate
        selectedDate = day.date
        presentation?.run {
            // Both the new and the old cell are redrawn because getDayStyleForDate now returns
            // Selected for the new date and not for the old one.
            notifyDateChanged(day.date)
            previousSelection?.let { notifyDateChanged(it) }
        }
        onDayClicked(day.date)
    }

    private fun onDayClicked(date: LocalDate) {
        // Converts to a Joda DateTime at midnight of that day, which is the type the repository
        // calls take.
        val joda = DateTime(date.year, date.monthValue, date.dayOfMonth, 0, 0)
        onDayClicked(joda)
    }

    private fun onDayClicked(date: DateTime) {
        loadSchedules(date)
    }

    /**
     * Loads and shows events for [date].
     */
    private fun loadSchedules(date: DateTime) {
        lastDate = date
        // The list layout groups items by day only for members; trainers always get the day view,
        // whatever the style.
        val memberListMode = scheduleViewStyle.isListMode() && !showDayView

        // Asks for the chosen day at five minutes past midnight.
        SchedulesRepository.getSchedulesForDay(memberListMode, date.plusMinutes(5))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                presentation?.showProgress(true)
                // If the month of the selected day has not been loaded, this also starts loading
                // its event days, so its cells get marked.
                if (!daysWithScheduledEventsByMonth.containsKey(selectedDate.yearMonth)) {
                    highlightScheduledDays(selectedDate.yearMonth)
                }
            }
            .doFinally { presentation?.showProgress(false) }
            .doAfterSuccess {
                // After each successful load, passes the repository's count of future schedules on
                // to the schedules manager.
                schedulesManager.setScheduleCount(SchedulesRepository.futureSchedulesCount)
            }
            .subscribe(
                { schedules -> onSchedulesLoaded(date, schedules) },
                { throwable ->
                    presentation?.showErrorMessage(true)
                    Logger.e(TAG, throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Unschedules the group class behind [userSchedule] and refreshes the data.
     *
     * @param userSchedule schedule that is expected to hold a group class
     */
    fun onRemoveClassClicked(userSchedule: UserSchedule) {
        // Returns without doing anything when the item is not a group class or has no user
        // schedule id.
        val scheduledGroupClass = userSchedule.scheduled as? GroupClass ?: return
        val userScheduleId = scheduledGroupClass.userScheduleId ?: return
        schedulesManager.unscheduleClass(userScheduleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshData()
                },
                { throwable ->
                    presentation?.showErrorRemovingEvent()
                    Logger.e("ClassesPresenter", throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Asks the user to confirm cancelling the CCS session.
     *
     * @param userSchedule can contain information about the ccs class
     */
    fun onRemoveCCSClicked(userSchedule: UserSchedule) {
        presentation?.run {
            showConfirmCCSCancellation(
                alertDataBuilder.buildCCSCancellationAlert(
                    userSchedule,
                    { onCCSCancellationConfirmed(userSchedule) },
                    { onCCSCancellationCancelled(userSchedule) }
                )
            )
        }
    }

    /**
     * Shows the screen for rescheduling a CCS session.
     */
    fun onRescheduleCCSClicked() {
        presentation?.showRescheduleCCSScreen()
    }

    /**
     * Handle user click on a scheduled training tag to remove the tag from schedule.
     *
     * @param userSchedule information about the training tag
     */
    fun onRemoveTagClicked(userSchedule: UserSchedule) {
        // Parses the item id to Long for the call; when that request succeeds, the screen reloads
        // through refreshData.
        schedulesManager.unscheduleTag(userSchedule.id.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshData()
                },
                { throwable ->
                    presentation?.showErrorRemovingEvent()
                    Logger.e("ClassesPresenter", throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Removes the scheduled workout stream and refreshes the data.
     *
     * @param userSchedule contains information about which workout stream is clicked
     */
    fun onRemoveStreamClicked(userSchedule: UserSchedule) {
        schedulesManager.unscheduleWorkout(userSchedule.id.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshData()
                },
                { throwable ->
                    presentation?.showErrorRemovingEvent()
                    Logger.e("ClassesPresenter", throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Starts editing the schedule of a workout stream.
     *
     * @param userSchedule contains information which stream should be edited.
     */
    fun onEditStreamClicked(userSchedule: UserSchedule) {
        presentation?.startScheduleUpdate(userSchedule)
    }

    fun onReservationDialogCanceled() {
        // NOP
    }

    fun onCancelReservationDialogCanceled() {
        // NOP
    }

    /**
     * Called when the user confirms that he want to cancel reservation
     */
    fun onCancelReservationConfirmed(groupClass: GroupClass) {
        // With no user schedule id, there is nothing to cancel and no message is shown.
        val userScheduleId = groupClass.userScheduleId ?: return
        schedulesManager.unscheduleClass(userScheduleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Marks the passed group class as not reserved, so any screen that shares that
                    // object sees the change.
                    groupClass.userScheduleId = 0
                    groupClass.userScheduled = false
                    presentation?.run {
                        // The literal text is used only when the presentation has no apiContext to
                        // read the string resource from.
                        val message = apiContext?.getString(R.string.reservation_cancelled)
                            ?: "Reservation Cancelled"
                        showSnackCancelReservationConfirmed(message)
                    }
                    refreshData()
                },
                { throwable ->
                    Logger.e("MySchedulePresenter", "onScheduledClassClicked ${throwable.message}", throwable)
                    presentation?.run {
                        val message = apiContext?.getString(R.string.error_default)
                            ?: "Something went wrong… Please check your connection and try again."
                        showSnackCancelReservationConfirmed(message)
                    }
                    // Refreshes on failure too, so the list shows whatever state the server ended
                    // up with.
                    refreshData()
                }
            )
            .addTo(disposables)
    }

    private fun toggleCalendarUIStyle() {
        // Any style other than MONTH_CALENDAR switches to MONTH_CALENDAR, and MONTH_CALENDAR
        // switches to LIST.
        scheduleViewStyle = if (scheduleViewStyle == ScheduleViewStyle.MONTH_CALENDAR) {
            ScheduleViewStyle.LIST
        } else {
            ScheduleViewStyle.MONTH_CALENDAR
        }
        presentation?.changeCalendarUIStyle(scheduleViewStyle, selectedDate)
        presentation?.updateCalendarButtons(scheduleViewStyle.isMonthMode())
        // Reloads the selected day because memberListMode in loadSchedules depends on the style
        // that was just changed.
        onDayClicked(selectedDate)
    }

    private fun onSchedulesLoaded(date: DateTime, schedules: List<UserSchedule>) {
        if (schedules.isNotEmpty()) {
            if (showDayView) {
                presentation?.showTrainerEventsForDay(schedules)
            } else {
                loadMemberSchedules(date, schedules)
            }
        } else {
            if (showDayView) {
                presentation?.showNoEventsForTrainer()
            } else {
                presentation?.run {
                    // The empty state is given a java.time date, rebuilt from the Joda fields of
                    // the requested day.
                    val localDate = LocalDate.of(date.year, date.monthOfYear, date.dayOfMonth)
                    showNoEventsForDate(localDate)
                }
            }
        }
        Logger.v(TAG, "Loaded ${schedules.size} schedules for $date")
    }

    private fun loadMemberSchedules(date: DateTime, schedules: List<UserSchedule>) {
        Logger.d(TAG, "Loading schedules for non-employee")

        // reverse schedules for previous month. Most recent event is on top
        val sortedSchedules = if (date.isBefore(DateTime().withDayOfMonth(1).withTimeAtStartOfDay())) {
            schedules.reversed()
        } else {
            schedules
        }

        // Groups by calendar day and sorts the keys with toSortedMap, so headers run in ascending
        // date order whatever the order of the input.
        val schedulesWithHeaders = sortedSchedules.groupBy {
            it.startDateTime.withTimeAtStartOfDay().toLocalDate()
        }.toSortedMap().flatMap { (day, daySchedules) ->
            val headerLocalDate = day.let { LocalDate.of(it.year, it.monthOfYear, it.dayOfMonth) }
            getItemsWithDateHeader(headerLocalDate, daySchedules)
        }

        presentation?.showEventsForDay(schedulesWithHeaders)
    }

    /**
     * Builds one day's part of the list: the date header at index 0, then all-day events, then
     * timed ones, each in input order. An isAllDay of null counts as timed. For example, [timed A,
     * all-day B] becomes [date, B, A].
     */
    private fun getItemsWithDateHeader(date: LocalDate, schedules: List<UserSchedule>): List<Any> {
        val list = mutableListOf<Any>()
        val (allDayEvents, timedEvents) = schedules.partition { it.isAllDay == true }
        allDayEvents.forEach { list.add(it) }
        timedEvents.forEach { list.add(it) }
        list.add(0, date)
        return list
    }

    /**
     * Loads all scheduled events from [month] and highlights corresponding days.
     */
    private fun highlightScheduledDays(month: YearMonth) {
        // Shows the same progress indicator as loadSchedules. On error it only logs, and the month
        // stays out of the cache, so a later day load tries again.
        SchedulesRepository.getSchedulesFromStartOfMonth(month)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                presentation?.showProgress(true)
            }
            .doFinally {
                presentation?.showProgress(false)
            }
            .subscribe(
                { schedules ->
                    val localDates = schedules.mapNotNull {
                        val localDate = it?.startDateTime?.toJavaLocalDate()
                        if (localDate == null) {
                            Logger.report(TAG, "Null localDate skipped, schedule $it", null)
                        }
                        localDate
                    }
                    markDaysAsScheduled(month, localDates)
                },
                { throwable ->
                    Logger.e(TAG, throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    private fun markDaysAsScheduled(
        month: YearMonth,
        daysWithEvents: List<LocalDate>
    ) {
        // Replaces any earlier list for that month, so scrolling back to a month overwrites its
        // marks with freshly loaded data.
        daysWithScheduledEventsByMonth[month] = daysWithEvents
        presentation?.markDaysAsScheduled(true)
    }

    fun getDayStyleForDate(date: LocalDate): DayCellStyle {
        // False when the month has not been loaded yet. Selected wins over Today when the selected
        // date is today.
        val hasScheduledEvent = daysWithScheduledEventsByMonth[date.yearMonth]?.contains(date) ?: false
        return when {
            date == selectedDate -> DayCellStyle.Selected(hasScheduledEvent)
            date == today -> DayCellStyle.Today(hasScheduledEvent)
            else -> DayCellStyle.Unselected(hasScheduledEvent)
        }
    }

    fun onMonthScrolled(month: CalendarMonth) {
        highlightScheduledDays(month.yearMonth)

        // Month mode shows a title like "March" followed by its year. Other styles show the span
        // of the visible week rows instead.
        val label = if (scheduleViewStyle.isMonthMode()) {
            val monthText = monthTitleFormatter.format(month.yearMonth)
            "$monthText ${month.yearMonth.year}"
        } else {
            val monthGroup = month.weekDays
            // The first day of the first row and the last day of the last row may fall in the next
            // or previous month.
            val monthTextStart = monthGroup.first().first().date
            val monthTextEnd = monthGroup.last().last().date

            // If the span stays within one month, the label is that month and its year. Otherwise
            // both month names are joined by " - ", and both years are too when they differ. For
            // example, a span that runs from late December into January gets "December - January",
            // followed by both years.
            val (monthText, yearText) = if (monthTextStart.yearMonth == monthTextEnd.yearMonth) {
                monthTitleFormatter.format(monthTextStart) to monthTextStart.yearMonth.year.toString()
            } else {
                "${monthTitleFormatter.format(monthTextStart)} - ${monthTitleFormatter.format(monthTextEnd)}" to
                        if (monthTextStart.year == monthTextEnd.year) {
                            monthTextStart.yearMonth.year.toString()
                        } else {
                            "${monthTextStart.yearMonth.year} - ${monthTextEnd.yearMonth.year}"
                        }
            }

            "$monthText $yearText"
        }

        presentation?.updateMonthLabel(label)
    }

    private fun daysOfWeekFromLocale(): Array<DayOfWeek> {
        // Rotates DayOfWeek, which starts on MONDAY, to begin at the locale's first day. For
        // example, a SUNDAY start (ordinal 6) gives [SUNDAY] followed by MONDAY through SATURDAY.
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val daysOfWeek = DayOfWeek.values()
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            return daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.lastIndex) +
                    daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
        } else {
            return daysOfWeek
        }
    }

    fun onToggleCalendarButtonClicked() {
        toggleCalendarUIStyle()
    }

    fun onSetupCalendarButtonClicked() {
        presentation?.showChooseCalendarDialog()
    }

    fun onNoResultsWorkoutClicked() {
        presentation?.navigateToWorkoutsTab()
    }

    fun onNoResultsClassesClicked() {
        presentation?.navigateToClassesTab()
    }

    /**
     * Called when the user confirms that he want to cancel a CCS
     */
    private fun onCCSCancellationConfirmed(userSchedule: UserSchedule) {
        val scheduledClass = userSchedule.scheduled as? PtSessionSchedule ?: return
        val userScheduleId = scheduledClass.userScheduleId
        // The analytics event is sent before the request, so it is recorded even if the request
        // then fails.
        CCSAnalytics.onCCSCancelConfirmed(userSchedule)
        schedulesManager.unscheduleCCS(userScheduleId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success, the data is refreshed before the cancelled screen is shown.
                    refreshData()
                    presentation?.showCCSCanceledScreen()
                },
                { throwable ->
                    presentation?.showErrorRemovingEvent()
                    Logger.e("ClassesPresenter", throwable.message.orEmpty(), throwable)
                }
            )
            .addTo(disposables)
    }

    /**
     * Called when the user cancels the CCS confirmation dialog so we need to do
     * nothing here
     */
    fun onCCSCancellationCancelled(userSchedule: UserSchedule) {
        // No-op
    }
}

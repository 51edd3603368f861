/*
 * Declares what the My Schedule screen must do for whatever drives it. It sets up and restyles the
 * calendar, shows a day's events or empty and error states, marks scheduled days, and jumps to
 * other tabs. It also runs the reservation and cancellation flows. It extends BasePresentation,
 * and some show methods take a Boolean that defaults to true, so one method can both show and
 * hide.
 */
package com.melrara.android.schedule

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.ui.alert.AlertData
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

interface MySchedulePresentation : BasePresentation {

    /**
     * Takes the month range, the day selected at start, the order of the weekday columns and the
     * starting display style.
     */
    fun setupCalendarView(
        minDate: YearMonth,
        maxDate: YearMonth,
        selectedDate: LocalDate,
        daysOfWeek: Array<DayOfWeek>,
        scheduleViewStyle: ScheduleViewStyle
    )

    fun updateMonthLabel(monthLabel: String)

    fun showProgress(show: Boolean = true)

    fun showEventsForDay(items: List<Any>)

    fun showTrainerEventsForDay(schedules: List<UserSchedule>)

    fun navigateToClassesTab()

    fun navigateToWorkoutsTab()

    fun showErrorMessage(show: Boolean = true)

    fun showNoEventsForTrainer()

    fun updateCalendarButtons(calendarInMonthMode: Boolean)

    fun showSnackCancelReservationConfirmed(text: String)

    fun showErrorRemovingEvent()

    fun markDaysAsScheduled(shouldClearCalendarView: Boolean = false)

    fun initializeMemberAdapter()

    fun showReservationError(errorMessage: String)

    fun showNoEventsForDate(date: LocalDate)

    fun notifyDateChanged(date: LocalDate)

    fun showReserveClassAnimation(show: Boolean)

    fun startScheduleUpdate(userSchedule: UserSchedule)

    fun onClassScheduleRemoved(userSchedule: UserSchedule)

    fun changeCalendarUIStyle(viewStyle: ScheduleViewStyle, selectedDate: LocalDate)

    fun showSetupCalendarButton()

    fun showChooseCalendarDialog()

    fun showCCSCanceledScreen()

    fun showRescheduleCCSScreen()

    fun showConfirmCCSCancellation(alertData: AlertData)
}

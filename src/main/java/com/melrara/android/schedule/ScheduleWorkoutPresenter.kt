/*
 * Drives a screen that schedules a stream as a workout, either creating a new schedule or updating
 * an existing one. The presenter keeps the chosen day, start time, duration and end time in
 * fields. onViewCreated must run first: it prefills these fields and makes endTime non-null, and
 * both the later picker callbacks and the schedule request depend on that. Each picker callback
 * recomputes the times that depend on it and pushes formatted text to the presentation.
 * onScheduleClick sends the request through SchedulesManager and reports success or failure back
 * to the view.
 */
package com.melrara.android.schedule

import com.melrara.android.R
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.capitalized
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.utils.Logger
import com.melrara.android.workout.WorkoutDetailProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class ScheduleWorkoutPresenter(
    val stream: Stream,
    private val schedulesManager: SchedulesManager
) : BasePresenter<ScheduleWorkoutPresentation>() {
    private var workoutDetailProvider: WorkoutDetailProvider? = null
    private var userSchedule: UserSchedule? = null
    /**
     * Falls back to 30 minutes when the stream has no duration; the update constructor replaces it
     * with 1439 for all-day schedules.
     */
    private var duration: Int = stream.durationInMinutes ?: DEFAULT_DURATION
    private var action = Action.CREATE
    private var selectedDate = DateTime()
    private var startTime: DateTime = selectedDate
    /**
     * Stays null until prefillFields sets it; while null, the date and start-time callbacks leave
     * it null, and both schedule requests require it to be set.
     */
    private var endTime: DateTime? = null

    enum class Action {
        UPDATE, CREATE
    }

    constructor(
        userSchedule: UserSchedule,
        schedulesManager: SchedulesManager
    ) : this(userSchedule.scheduled as Stream, schedulesManager) {
        this.userSchedule = userSchedule
        if (userSchedule.isAllDay == true) {
            duration = ALL_DAY_EVENT_MINUTES
        }
        // Makes a click send updateSchedule for the existing schedule instead of creating a new
        // one.
        action = Action.UPDATE
    }

    fun onViewCreated(workoutDetailProvider: WorkoutDetailProvider) {
        this.workoutDetailProvider = workoutDetailProvider
        prefillFields()
    }

    fun onScheduleClick() {
        when (action) {
            Action.UPDATE -> updateSchedule()
            Action.CREATE -> postNewUserSchedule()
        }
        // The button is disabled right after the request is started, whichever branch ran;
        // resetScheduleButtonState in onRetryScheduleClicked is what restores it.
        presentation?.disableScheduleButton()
    }

    fun onDateClicked() {
        when (action) {
            // The dialog takes a zero-based month, hence monthOfYear - 1, and limits choices to
            // the span from now to 60 days ahead.
            Action.CREATE, Action.UPDATE -> presentation?.showFutureDateDialog(
                selectedDate.year,
                selectedDate.monthOfYear - 1,
                selectedDate.dayOfMonth,
                DateTime.now().millis,
                DateTime.now().plusDays(DEFAULT_EXTRA_DAYS_FROM_NOW).millis
            )
        }
    }

    fun onDateSelected(year: Int, month: Int, day: Int) {
        // After the day is set, the start-time picker opens at the current start hour and minute
        // so the user moves straight on to the time.
        onDateSet(year, month, day)
        presentation?.showStartTimePicker(startTime.hourOfDay, startTime.minuteOfHour)
    }

    /**
     * Expects a zero-based month as the date dialog gives it, so month 2 becomes March.
     */
    fun onDateSet(year: Int, month: Int, day: Int) {
        presentation?.enableStartDateField()
        val selectedTime = DateTime()
        // selectedDate takes the current clock time, while startTime keeps its own time on the
        // new day and endTime follows it by the duration.
        selectedDate = DateTime(
            year, month + 1, day, selectedTime.hourOfDay, selectedTime.minuteOfHour
        )
        /* Update fields that are influenced by current date change */
        startTime = selectedDate.withTime(startTime.toLocalTime())
        // Moves endTime only when it already exists, keeping it at startTime plus duration; for
        // example, a start of 18:00 with 45 minutes gives 18:45.
        endTime = endTime?.let { startTime.plusMinutes(duration) }
        val displayDateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("MMMM dd, yyyy")
        val capitalizedSelectedDateText =
            displayDateTimeFormatter.print(selectedDate).capitalized()
        presentation?.setDefaultDate(capitalizedSelectedDateText)
    }

    fun onStartTimeClicked() {
        presentation?.showStartTimePicker(startTime.hourOfDay, startTime.minuteOfHour)
    }

    fun onStartTimePicked(hourOfDay: Int, minuteOfHour: Int) {
        // Builds the start on the selected day with seconds and millis zeroed, so picking 7:15 on
        // March 3 gives 07:15:00.000 that day.
        startTime =
            DateTime(
                selectedDate.year,
                selectedDate.monthOfYear,
                selectedDate.dayOfMonth,
                hourOfDay,
                minuteOfHour,
                0,
                0
            )
        endTime = endTime?.let { startTime.plusMinutes(duration) }
        val displayTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("h:mm aa")
        val startTimeText = displayTimeFormatter.print(startTime)
        presentation?.setDefaultStartTime(startTimeText)
        presentation?.enableEndDateField()
    }

    fun onDurationClicked() {
        // Splits the minutes into hours and minutes for the picker: 90 gives 1 and 30, and the
        // all-day 1439 gives 23 and 59.
        presentation?.showDurationPicker(duration / 60, duration % 60)
    }

    fun onDurationPicked(hours: Int, minutes: Int) {
        duration = (hours * 60) + minutes
        // Unlike the date and start-time callbacks, this always sets endTime: the selected day at
        // the start's hour and minute, plus the duration.
        endTime = DateTime(
            selectedDate.year,
            selectedDate.monthOfYear,
            selectedDate.dayOfMonth,
            startTime.hourOfDay,
            startTime.minuteOfHour,
            0,
            0
        ).plusMinutes(
            duration
        )

        val apiContext = presentation?.apiContext
        apiContext?.let {
            // The 1439-minute value shows the all-day label and any other duration uses the
            // minutes label; nothing is shown when the presentation has no apiContext.
            val durationText = if (duration == ALL_DAY_EVENT_MINUTES) {
                it.getText(R.string.all_day)
            } else {
                it.getString(R.string.workout_duration_label, duration.toString())
            }
            presentation?.setCurrentDuration(durationText)
        }
    }

    private fun postNewUserSchedule() {
        // The button switches to the adding label when the request is subscribed, and results
        // arrive on the main thread; endTime must already be set by prefillFields or
        // onDurationPicked.
        schedulesManager
            .schedule(stream, startTime.millis, endTime!!.millis)
            .doOnSubscribe { presentation?.setButtonText(R.string.adding) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presentation?.onWorkoutScheduled()
            }, this::onRequestError)
    }

    private fun updateSchedule() {
        // Without a userSchedule nothing is sent; the secondary constructor sets it whenever
        // action is UPDATE.
        userSchedule?.let {
            schedulesManager
                .updateSchedule(
                    it.id, stream, startTime.millis, endTime!!.millis
                )
                .doOnSubscribe {
                    presentation?.setButtonText(R.string.updating)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    presentation?.onWorkoutScheduled()
                }, this::onRequestError)
        }
    }

    private fun onRequestError(throwable: Throwable) {
        // Shared by create and update failures: the error is logged with its message and the view
        // shows an error message.
        Logger.e(TAG, "Schedule request failed: ${throwable.message}", throwable)
        presentation?.showErrorMessage()
    }

    private fun prefillFields() {
        // Existing schedules start from their stored start; new ones start from the current
        // moment.
        val scheduledDateTime = userSchedule?.startDateTime ?: DateTime.now()
        selectedDate = scheduledDateTime
        startTime = scheduledDateTime
        // This one-year-ahead value only makes endTime non-null, so that onDateSet and
        // onStartTimePicked recompute it; onDurationPicked then replaces it with start plus
        // duration.
        endTime = scheduledDateTime.plusYears(1)

        // The month is made zero-based because onDateSet adds one back. The three calls run in
        // this order so that each sees the fields set by the one before, and the view receives its
        // date, time and duration text.
        onDateSet(
            selectedDate.year, selectedDate.monthOfYear - 1, selectedDate.dayOfMonth
        )
        onStartTimePicked(startTime.hourOfDay, startTime.minuteOfHour)
        onDurationPicked(duration / 60, duration % 60)
    }

    /**
     * Resets the button, then repeats the same create or update with the current field values.
     */
    fun onRetryScheduleClicked() {
        presentation?.resetScheduleButtonState()
        onScheduleClick()
    }

    companion object {
        const val TAG = "ScheduleWorkoutPresenter"
        private const val DEFAULT_DURATION = 30
        private const val DEFAULT_EXTRA_DAYS_FROM_NOW = 60
        private const val ALL_DAY_EVENT_MINUTES = 24 * 60 - 1 /* 1439 */
    }
}

/*
 * Contract that the schedule presenter drives: it pushes formatted field text, opens the date,
 * start-time and duration pickers, and moves the schedule button through its success, failure,
 * disabled and reset states.
 */
package com.melrara.android.schedule

import com.melrara.android.controller.BasePresentation

interface ScheduleWorkoutPresentation : BasePresentation {
    fun setDefaultDate(date: String)
    fun setDefaultStartTime(time: String)
    fun setCurrentDuration(time: CharSequence)
    fun showFutureDateDialog(year: Int, month: Int, day: Int, minDate: Long, maxDate: Long)
    fun showStartTimePicker(hour: Int, minute: Int)
    fun showDurationPicker(hour: Int, minute: Int)

    fun onWorkoutScheduled()

    /**
     * Takes a string resource id, not literal text.
     */
    fun setButtonText(text: Int)

    fun enableStartDateField()
    fun enableEndDateField()
    fun disableScheduleButton()
    fun showErrorMessage()
    fun resetScheduleButtonState()
}

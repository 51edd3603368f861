/*
 * Shows a bottom-sheet form for picking the date, start time and duration of a workout, for either
 * a stream or an existing user schedule, and hands every user action to a
 * ScheduleWorkoutPresenter. The presenter is built in onCreateView from the fragment arguments and
 * then calls back through ScheduleWorkoutPresentation to fill fields, open pickers and drive the
 * schedule button. The host activity must implement both SchedulesManager and
 * WorkoutDetailProvider. The schedule button is a MotionLayout that loads a success or failure
 * scene, and errorTransitionListener tracks the one failure listener so that later transitions do
 * not trigger the error snackbar again.
 */
package com.melrara.android.schedule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.melrara.android.R
import com.melrara.android.app.ui.common.OnTransitionCompletedListener
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.databinding.FragmentScheduleWorkoutBinding
import com.melrara.android.extensions.getCompatColor
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.workout.WorkoutDetailProvider

class ScheduleWorkoutFragment : BottomSheetDialogFragment(), ScheduleWorkoutPresentation {

    companion object {

        /**
         * Each factory stores exactly one argument key, which onCreateView uses to pick the
         * presenter constructor.
         */
        fun init(stream: Stream) = ScheduleWorkoutFragment().apply {
            arguments = Bundle().apply { putSerializable(streamKey, stream) }
        }

        fun init(userSchedule: UserSchedule) = ScheduleWorkoutFragment().apply {
            arguments = Bundle().apply { putSerializable(scheduleKey, userSchedule) }
        }

        const val TAG = "ScheduleWorkoutFragment"
        private const val streamKey = "stream_key"
        private const val scheduleKey = "schedule_key"
    }

    private var _binding: FragmentScheduleWorkoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only when the arguments hold the stream or schedule key; with neither key present,
     * the first presenter access throws an uninitialized-property exception.
     */
    private lateinit var presenter: ScheduleWorkoutPresenter

    /**
     * Holds the listener added by showErrorMessage so that it can be removed before any other
     * transition runs on the button.
     */
    private var errorTransitionListener: MotionLayout.TransitionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScheduleWorkoutBinding.inflate(inflater, container, false)

        // The stream key is checked first, so it wins if both keys are present; the cast throws
        // ClassCastException if the host activity is not a SchedulesManager.
        arguments?.let { bundle ->
            when {
                bundle.containsKey(streamKey) -> {
                    val stream = bundle.getSerializable(streamKey) as Stream
                    presenter = ScheduleWorkoutPresenter(stream, activity as SchedulesManager)
                }
                bundle.containsKey(scheduleKey) -> {
                    val schedule = bundle.getSerializable(scheduleKey) as UserSchedule
                    presenter = ScheduleWorkoutPresenter(schedule, activity as SchedulesManager)
                }
            }
            presenter.onCreateView(this)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, so presenter callbacks that touch binding are valid from
        // here on.
        presenter.onViewCreated(activity as WorkoutDetailProvider)

        binding.workoutScheduleDate.setOnClickListener { presenter.onDateClicked() }
        binding.workoutScheduleStartTime.setOnClickListener { presenter.onStartTimeClicked() }
        binding.workoutScheduleDuration.setOnClickListener { presenter.onDurationClicked() }

        binding.workoutScheduleButtonLayout.workoutScheduleButton.setOnClickListener {
            presenter.onScheduleClick()
        }

        binding.buttonCancel.setOnClickListener { dismiss() }
    }

    /**
     * The error listener is removed first so that completing the success scene cannot also pop the
     * failure snackbar; the sheet dismisses itself once the success animation ends.
     */
    override fun onWorkoutScheduled() {
        val lay = binding.workoutScheduleButtonLayout.root
        clearErrorTransitionListener(lay)
        lay.loadLayoutDescription(R.xml.add_to_schedule_button_success_scene)
        lay.transitionToEnd { dismiss() }
    }

    /**
     * With the click listener removed, taps on the button do nothing.
     */
    override fun disableScheduleButton() {
        binding.workoutScheduleButtonLayout.workoutScheduleButton.setOnClickListener(null)
    }

    /**
     * The presenter is notified while the binding is still set, so any view calls it makes during
     * teardown still reach live views.
     */
    override fun onDestroyView() {
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun setDefaultDate(date: String) {
        binding.workoutScheduleDate.setText(date)
    }

    override fun setDefaultStartTime(time: String) {
        binding.workoutScheduleStartTime.setText(time)
    }

    override fun setCurrentDuration(time: CharSequence) {
        binding.workoutScheduleDuration.setText(time)
    }

    override fun setButtonText(text: Int) {
        binding.workoutScheduleButtonLayout.scheduleButtonText.setText(text)
    }

    /**
     * Both field-enabling callbacks are deliberately empty in this view.
     */
    override fun enableStartDateField() {
        // no-op
    }

    override fun enableEndDateField() {
        // no-op
    }

    override fun showFutureDateDialog(
        year: Int,
        month: Int,
        day: Int,
        minDate: Long,
        maxDate: Long
    ) {
        // Month is zero-based as in DatePickerDialog, and minDate/maxDate are epoch milliseconds
        // that bound which days can be picked; the chosen day goes straight to the presenter.
        DatePickerDialog(
            requireContext(),
            R.style.AppTheme_DatePickerDialog,
            DatePickerDialog.OnDateSetListener { _, y, m, d ->
                presenter.onDateSelected(y, m, d)
            },
            year, month, day
        ).also {
            it.datePicker.minDate = minDate
            it.datePicker.maxDate = maxDate
        }.show()
    }

    override fun showStartTimePicker(hour: Int, minute: Int) {
        // The activity theme is swapped for this picker's lifetime and restored to the main theme
        // on every dismissal, whether or not a time was confirmed.
        requireActivity().setTheme(R.style.AppTheme_TimePickerDialog)
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H)
            .setHour(hour)
            .setMinute(minute)
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .build()
        picker.addOnPositiveButtonClickListener {
            // MaterialTimePicker reports hour as 0–23 even in 12-hour display, so 2:15 PM arrives
            // as 14, 15.
            presenter.onStartTimePicked(picker.hour, picker.minute)
        }
        picker.addOnDismissListener {
            requireActivity().setTheme(R.style.main24GoTheme)
        }
        picker.show(childFragmentManager, "StartTimePicker")
    }

    override fun showDurationPicker(hour: Int, minute: Int) {
        // The final true selects the 24-hour view, so a duration such as 1 h 30 reads as 1:30
        // rather than a clock time.
        TimePickerDialog(
            context,
            R.style.DurationPickerDialog,
            { _, h, m -> presenter.onDurationPicked(h, m) },
            hour,
            minute,
            true
        ).also {
            it.setTitle(R.string.duration)
            it.show()
        }
    }

    override fun getApiContext(): Context? = context

    /**
     * Loads the failure scene, replaces any earlier failure listener with a new one, and shows the
     * retry snackbar only once the failure animation completes.
     */
    override fun showErrorMessage() {
        val lay = binding.workoutScheduleButtonLayout.root
        lay.loadLayoutDescription(R.xml.add_to_schedule_button_failure_scene)
        clearErrorTransitionListener(lay)
        val listener = OnTransitionCompletedListener {
            showScheduleErrorSnackbar()
        }
        errorTransitionListener = listener
        lay.addTransitionListener(listener)
        lay.transitionToEnd()
    }

    /**
     * The old failure listener is removed and the transition duration set to 1 ms, so the button
     * jumps almost instantly back to its start state without re-triggering the snackbar.
     */
    override fun resetScheduleButtonState() {
        val lay = binding.workoutScheduleButtonLayout.root
        clearErrorTransitionListener(lay)
        lay.setTransitionDuration(1)
        lay.transitionToStart()
    }

    /**
     * With no registered listener this only resets the field to null.
     */
    private fun clearErrorTransitionListener(lay: MotionLayout) {
        errorTransitionListener?.let { lay.removeTransitionListener(it) }
        errorTransitionListener = null
    }

    private fun showScheduleErrorSnackbar() {
        // Does nothing when the fragment is detached; otherwise it spans the whole message at 12sp
        // in white.
        context?.let { ctx ->
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.white))
            val snackbarText = SpannableStringBuilder(getString(R.string.schedule_failure_message))
            snackbarText.setSpan(AbsoluteSizeSpan(12, true), 0, snackbarText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            snackbarText.setSpan(colorSpan, 0, snackbarText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            // INDEFINITE keeps the snackbar visible until the user acts on it. It is anchored to
            // the dialog window's decor view, so the dialog and its window must exist here.
            val snackbar = Snackbar.make(dialog!!.window!!.decorView, snackbarText, Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(R.string.retry_view_button_label) { presenter.onRetryScheduleClicked() }
            context?.let { snackbar.setActionTextColor(it.getCompatColor(R.color.white)) }
            snackbar.view.setBackgroundColor(ContextCompat.getColor(ctx, R.color.brand_light_red))
            snackbar.show()
        }
    }
}

/*
 * Renders a trainer's day on a calendar. At construction it builds 25 hour labels, from midnight
 * through the next midnight, and hands them to the DayView base. showSchedules inflates one
 * trainer_schedule card per UserSchedule and fills its title and time. It then dispatches on
 * scheduleType, and for PT sessions on sessionType, to helpers that recolor the sidebar, rewrite
 * text and attach click handlers. Each card is paired by index with a start/stop minute-of-day
 * range, and clicks log analytics before reaching the optional listener.
 */
package com.melrara.android.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.linkedin.android.tachyon.DayView
import com.melrara.android.R
import com.melrara.android.analytics.MyScheduleAnalytics
import com.melrara.android.databinding.TrainerScheduleBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.inflate
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.PtSessionType
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.utils.Logger
import org.joda.time.DateTime

/**
 * A custom [DayView] which sets a view for each hour on a calendar and for each [UserSchedule] event.
 */
class TrainerDayView : DayView {

    /**
     * When null, card clicks still log analytics but go no further.
     */
    var listener: ScheduledEventClickListener? = null

    /**
     * These are color resource IDs, not color values; cardSidebarColor resolves them against the
     * context.
     */
    companion object {
        val GROUP_CLASS_COLOR = R.color.sunflower
        val FIT_APPOINTMENT_COLOR = R.color.aqua
        val GROUP_COLOR = R.color.orange
        val PERSONAL_TRAINING_COLOR = R.color.emerald
        val ADMIN_APPOINTMENT_COLOR = R.color.spruce_dark
        val UNAVAILABLE_COLOR = R.color.phoebe_transparent
        val WORKOUT_COLOR = R.color.aqua_dark
    }

    /**
     * Every constructor runs init, so hour labels exist however the view is created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        val hourLabels: MutableList<View> = arrayListOf()
        // Midnight of the current day; it is used only to format the label text.
        val today = DateTime().withTime(0, 0, 0, 0)

        // The inclusive range yields 25 labels: i=0 gives "12 AM", i=13 gives "01 PM", and i=24
        // gives "12 AM" again to close the day.
        for (i in 0..24) {
            val hour = today.plusHours(i).toString("hh a")

            val hourLabel = inflate(R.layout.hour_label, false) as TextView
            hourLabel.text = hour
            hourLabels.add(hourLabel)
        }
        // The labels take effect only once assigned to the base class's hourLabelViews.
        hourLabelViews = hourLabels
    }

    /**
     * Shows records for a users schedules including their personal training sessions, and group class scheduled.
     * @param schedules: List of userSchedule events to be shown on the calendar.
     */
    fun showSchedules(schedules: List<UserSchedule>) {
        // Both lists must stay the same length and order, because setEventViews pairs each view
        // with the range at the same index.
        val records: MutableList<View> = arrayListOf()
        val eventTimeRanges: MutableList<EventTimeRange> = arrayListOf()

        for (userSchedule in schedules) {
            val calendarEvent = inflate(R.layout.trainer_schedule, false)
            val binding = TrainerScheduleBinding.bind(calendarEvent)
            // The title falls back to clubOrTime when scheduled or its name is null. The
            // type-specific helpers may overwrite it.
            binding.trainerScheduleTitle.text = userSchedule.scheduled?.name ?: userSchedule.clubOrTime
            binding.trainerScheduleDescription.text = userSchedule.timeRange
            // The schedule id becomes the card's transition name, so the card passed to
            // onGroupClassClicked can serve as a shared-element view.
            ViewCompat.setTransitionName(calendarEvent, userSchedule.id)

            // An unknown type is only logged. Its card is still added, with the default sidebar
            // and no click handler.
            when (userSchedule.scheduleType) {
                "PtSessionSchedule" -> showPtSession(calendarEvent, userSchedule)
                "GroupClass" -> showGroupClass(calendarEvent, userSchedule)
                "Stream" -> showStream(calendarEvent, userSchedule)
                else -> Logger.e("TrainerDayView", "Unknown event ${userSchedule.scheduleType}")
            }
            records.add(calendarEvent)
            // Times become minutes since midnight: 09:30 to 10:15 gives EventTimeRange(570, 615).
            eventTimeRanges.add(EventTimeRange(userSchedule.startDateTime.minuteOfDay, userSchedule.stopDateTime.minuteOfDay))
        }
        setEventViews(records, eventTimeRanges)
    }

    private fun showPtSession(eventView: View, userSchedule: UserSchedule) {
        val card = eventView
        card.setOnClickListener {
            MyScheduleAnalytics.onPtScheduleEventClicked(userSchedule)
            listener?.onSessionClicked(userSchedule)
        }

        // The cast assumes a "PtSessionSchedule" type always carries a PtSessionSchedule; anything
        // else throws ClassCastException.
        val sessionSchedule = userSchedule.scheduled as PtSessionSchedule

        // Both fit-appointment variants render the same way, and UNKNOWN is drawn like
        // UNAVAILABLE. Any other type keeps the default look but stays clickable.
        when (sessionSchedule.sessionType) {
            PtSessionType.FITNESS_APPOINTMENT,
            PtSessionType.FIT_APPOINTMENT -> showFitAppointment(card, sessionSchedule)
            PtSessionType.ADMIN_APPOINTMENT -> showAdminAppointment(card, userSchedule)
            PtSessionType.GROUP -> showGroup(card, userSchedule)
            PtSessionType.PERSONAL_TRAINING -> showPersonalTraining(card, sessionSchedule)
            PtSessionType.UNAVAILABLE -> showUnavailable(card, userSchedule)
            PtSessionType.UNKNOWN -> showUnavailable(card, userSchedule)
            else -> {}
        }
    }

    /**
     * The click hands the listener both the cast GroupClass and the card view itself.
     */
    private fun showGroupClass(eventView: View, userSchedule: UserSchedule) {
        cardSidebarColor(eventView, GROUP_CLASS_COLOR)
        eventView.setOnClickListener {
            MyScheduleAnalytics.onPtScheduleEventClicked(userSchedule)
            listener?.let{
                it.onGroupClassClicked(userSchedule.scheduled as GroupClass, eventView)
            }
        }
    }

    /**
     * A stream keeps the layout's default sidebar color, and its click is routed through
     * onSessionClicked just like a PT session.
     */
    private fun showStream(eventView: View, userSchedule: UserSchedule) {
        eventView.setOnClickListener {
            MyScheduleAnalytics.onPtScheduleEventClicked(userSchedule)
            listener?.let{
                it.onSessionClicked(userSchedule)
            }
        }
    }

    /**
     * Rebinding the same view replaces the generic title and time range with the member name and
     * the session's own time text.
     */
    private fun showFitAppointment(eventView: View, sessionSchedule: PtSessionSchedule) {
        val binding = TrainerScheduleBinding.bind(eventView)
        binding.trainerScheduleTitle.text = context.getString(R.string.fit_appt_name, sessionSchedule.memberName)
        cardSidebarColor(eventView, FIT_APPOINTMENT_COLOR)
        binding.trainerScheduleDescription.text = sessionSchedule.startToEndTimeText
    }

    /**
     * Only the sidebar changes; the title and description set in showSchedules remain.
     */
    private fun showAdminAppointment(eventView: View, userSchedule: UserSchedule) {
        cardSidebarColor(eventView, ADMIN_APPOINTMENT_COLOR)
    }

    private fun showGroup(eventView: View, userSchedule: UserSchedule) {
        val binding = TrainerScheduleBinding.bind(eventView)
        cardSidebarColor(eventView, GROUP_COLOR)
        // This replaces any scheduled name with the fixed group-training string.
        binding.trainerScheduleTitle.setText(R.string.group_training)
    }

    private fun showPersonalTraining(eventView: View, sessionSchedule: PtSessionSchedule) {
        val binding = TrainerScheduleBinding.bind(eventView)
        binding.trainerScheduleTitle.text = context.getString(R.string.pt_session_name, sessionSchedule.memberName)
        // The description replaces the time range, so the card no longer shows when the session
        // runs.
        binding.trainerScheduleDescription.text = sessionSchedule.description
        cardSidebarColor(eventView, PERSONAL_TRAINING_COLOR)
    }

    private fun showUnavailable(eventView: View, userSchedule: UserSchedule) {
        val binding = TrainerScheduleBinding.bind(eventView)
        cardSidebarColor(eventView, UNAVAILABLE_COLOR)
        // The description is hidden, leaving only the title on the card.
        binding.trainerScheduleDescription.gone()
    }

    private fun cardSidebarColor(card: View, color: Int) {
        TrainerScheduleBinding.bind(card).run {
            context?.let {
                // ContextCompat turns the resource ID into an actual color before it is applied to
                // the bar.
                trainerScheduleColorBar.setBackgroundColor(ContextCompat.getColor(it, color))
            }
        }
    }
}

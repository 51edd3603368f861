/*
 * Fills a session detail screen from one UserSchedule: onViewCreated branches on the runtime type
 * of the scheduled item (stream workout, group class or PT session) and pushes colour, date,
 * duration and other fields to the presentation. The matching item is kept in one of three
 * nullable fields. The workout and group class click handlers read those fields, so they do
 * nothing until onViewCreated has stored an item of that type. Every presentation call is
 * null-safe, so calls made with no view attached are dropped.
 */
package com.melrara.android.session.detail

import android.view.View

import com.melrara.android.analytics.MyScheduleAnalytics
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.PtSessionSchedule
import com.melrara.android.model.schedule.PtSessionType
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.sharing.GroupClassSharing
import com.melrara.android.sharing.StreamSharing
import com.melrara.android.utils.Logger
import com.melrara.android.workout.WorkoutDetailProvider
import com.melrara.android.workout.view.list.LoadLabel

class SessionDetailPresenter(val userSchedule: UserSchedule) :
    BasePresenter<SessionDetailPresentation>() {

    private var groupClass: GroupClass? = null
    private var ptSessionSchedule: PtSessionSchedule? = null
    private var workout: Stream? = null

    fun onViewCreated() {
        // A scheduled item of any other type matches no branch, so no field is set and nothing is
        // shown.
        when (userSchedule.scheduled) {
            is Stream -> showSessionWorkout()
            is GroupClass -> showGroupClass()
            is PtSessionSchedule -> showPtSession()
        }
    }

    private fun showSessionWorkout() {
        workout = userSchedule.scheduled as? Stream
        workout?.let {
            presentation?.apply {
                showWorkoutColor()
                // The intensity label appears only for static or fixed-duration streams; `or` is
                // the non-short-circuit Boolean or, so both properties are read.
                if (it.isStatic.or(it.isFixedDuration)) {
                    checkIntensity(it.appliedIntensity)
                }
                showWorkout(it)
                showDate(userSchedule.getFullDateText())
                showDuration(it.durationMinutesText)
            }
        }
    }

    private fun showGroupClass() {
        groupClass = userSchedule.scheduled as? GroupClass
        groupClass?.let {
            presentation?.apply {
                showGroupClassColor()
                showGroupClass(it)
                showRoom(it.room)
                // The non-null assertion throws if the group class has no club id.
                showClub(it.clubFullName, it.clubId!!)
                showDate(it.formattedDate)
                showDuration(it.durationText)
            }
        }
    }

    private fun showPtSession() {
        ptSessionSchedule = userSchedule.scheduled as? PtSessionSchedule

        ptSessionSchedule?.let {
            // When sessionName is null, the session type's type value is used as the heading.
            presentation?.showSessionName(it.sessionName ?: it.sessionType.type)
            when (it.sessionType) {
                PtSessionType.FIT_APPOINTMENT,
                PtSessionType.FITNESS_APPOINTMENT -> showFitAppointment(ptSessionSchedule!!)
                PtSessionType.UNAVAILABLE -> showUnavailable(ptSessionSchedule!!)
                PtSessionType.PERSONAL_TRAINING -> showPersonalTraining(ptSessionSchedule!!)
                PtSessionType.GROUP -> {
                    presentation?.showGroupColor()
                    showPtSessionData(ptSessionSchedule!!)
                }
                PtSessionType.ADMIN_APPOINTMENT -> {
                    presentation?.showAdminAppointmentColor()
                    showPtSessionData(ptSessionSchedule!!)
                }
                else -> Logger.e(
                    "SessionDetailPresenter",
                    "Unknown type! ${ptSessionSchedule!!.sessionType}"
                )
            }
        }
    }

    private fun showPersonalTraining(ptSessionSchedule: PtSessionSchedule) {
        presentation?.apply {
            showPersonalTrainerColor()
            showPtSessionData(ptSessionSchedule)
        }
    }

    private fun showFitAppointment(ptSessionSchedule: PtSessionSchedule) {
        presentation?.apply {
            showFitSessionColor()
            showPtSessionData(ptSessionSchedule)
        }
    }

    /**
     * Unavailable slots show only colour, date and duration, with no member or club.
     */
    private fun showUnavailable(ptSessionSchedule: PtSessionSchedule) {
        presentation?.apply {
            showUnavailableColor()
            showDate(userSchedule.getFullDateText())
            showDuration(ptSessionSchedule.durationMinutesText)
        }
    }

    private fun showPtSessionData(ptSessionSchedule: PtSessionSchedule) {
        presentation?.apply {

            showMemberName(ptSessionSchedule.member)
            // A missing club is skipped, but a club whose id is null throws on the assertion.
            ptSessionSchedule.club?.let {
                showClub(it.name, it.id!!)
            }
            // The date comes from the enclosing schedule rather than from the PT session itself.
            showDate(userSchedule.getFullDateText())
            showDuration(ptSessionSchedule.durationMinutesText)
        }
    }

    // Maps the applied intensity to a load label; values outside 0..13 show nothing
    private fun checkIntensity(intensity: Int) {
        presentation?.apply {
            // For example, intensity 6 falls in 5..7 and shows MEDIUM, and 9 shows HIGH.
            when (intensity) {
                in 0..4 -> showIntensity(LoadLabel.LOW)
                in 5..7 -> showIntensity(LoadLabel.MEDIUM)
                in 8..13 -> showIntensity(LoadLabel.HIGH)
            }
        }
    }

    fun onShareWorkoutClick() {
        workout?.let {
            MyScheduleAnalytics.onPtScheduleEventShare(userSchedule)
            // If the presentation or its apiContext is null, `return` leaves onShareWorkoutClick
            // before sharing starts, so the callback below never runs; the analytics event has
            // already been sent by then.
            StreamSharing()
                .with(presentation?.apiContext ?: return)
                .detail(it) {
                    // This runs after the stream share finishes and swaps the loading state back
                    // to the share button.
                    presentation?.hideLoadingShare()
                    presentation?.showShareWorkoutButton()
                }
        }
    }

    fun onWorkoutDetailClicked(provider: WorkoutDetailProvider) {
        workout?.let { provider.showWorkoutDetails(it) }
    }

    fun onClassDetailClicked(provider: ClassesProvider, clickedView: View) {
        // Acts only when the screen was opened for a group class.
        groupClass?.let { provider.onGroupClassSelected(it, clickedView, false) }
    }

    fun onShareClassClicked() {
        groupClass?.let {
            // Unlike workout sharing, a null apiContext is passed straight to
            // GroupClassSharing.with.
            GroupClassSharing()
                .with(presentation?.apiContext)
                .share(it) {
                    presentation?.hideLoadingShare()
                    presentation?.showShareClassButton()
                }
        }
    }
}

/*
 * Shows the details of one scheduled session and acts as the view for SessionDetailPresenter. The
 * presenter gets the UserSchedule from the fragment arguments and decides what appears through the
 * SessionDetailPresentation callbacks, each of which fills in and reveals one section. The
 * presenter is notified at view creation, once the view is ready, and at view destruction, in that
 * order. While a share runs, both share buttons are replaced by a spinner until the presenter
 * restores them.
 */
package com.melrara.android.session.detail

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentSessionBinding
import com.melrara.android.extensions.backgroundColor
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.Member
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.model.stream.Stream
import com.melrara.android.provider.ClassesProvider
import com.melrara.android.provider.ClubProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.schedule.TrainerDayView
import com.melrara.android.workout.WorkoutDetailProvider
import com.melrara.android.workout.view.list.LoadLabel

import java.util.Locale

class SessionDetailFragment : BaseFragment(), SessionDetailPresentation {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentSessionBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var presenter: SessionDetailPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSessionBinding.inflate(inflater, container, false)
        // The presenter is assigned only when arguments exist, so the fragment must be built
        // through init, or the later presenter calls hit an uninitialised lateinit.
        arguments?.let {
            presenter = SessionDetailPresenter(it.getSerializable(SESSION_USER_SCHEDULE_KEY) as UserSchedule)
            presenter.onCreateView(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ORing in the underline flag keeps the paint flags already set on the club name.
        binding.ptSessionDetailClubName.paintFlags = binding.ptSessionDetailClubName.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        presenter.onViewCreated()

        // Each share click hides both share buttons and shows the spinner before the presenter
        // starts sharing; hideLoadingShare and the showShare*Button methods bring them back.
        binding.ptSessionDetailShareWorkoutButton.setOnClickListener {
            showLoadingShare()
            presenter.onShareWorkoutClick()
        }
        binding.ptSessionDetailShareClassButton.setOnClickListener {
            showLoadingShare()
            presenter.onShareClassClicked()
        }
        // These casts require the host activity to implement WorkoutDetailProvider and
        // ClassesProvider, unlike onStart's safe cast to NavProvider, which simply skips the call
        // when absent.
        binding.ptSessionDetailWorkoutButton.setOnClickListener { presenter.onWorkoutDetailClicked(activity as WorkoutDetailProvider) }
        binding.ptSessionDetailClassButton.setOnClickListener { presenter.onClassDetailClicked(activity as ClassesProvider, binding.ptSessionDetailClass) }
    }

    override fun onStart() {
        super.onStart()
        (activity as? NavProvider)?.enableFullScreen(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told before the binding is cleared; nulling it stops the fragment
        // holding on to the destroyed view hierarchy.
        presenter.onDestroyView()
        _binding = null
    }

    /**
     * Every color method paints the same line with one TrainerDayView color, so whichever the
     * presenter calls last decides it.
     */
    override fun showFitSessionColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.FIT_APPOINTMENT_COLOR)
    }

    override fun showGroupClassColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.GROUP_CLASS_COLOR)
    }

    override fun showGroupColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.GROUP_COLOR)
    }

    override fun showPersonalTrainerColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.PERSONAL_TRAINING_COLOR)
    }

    override fun showAdminAppointmentColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.ADMIN_APPOINTMENT_COLOR)
    }

    override fun showUnavailableColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.UNAVAILABLE_COLOR)
    }

    override fun showWorkoutColor() {
        binding.ptSessionDetailLineColor.backgroundColor(TrainerDayView.WORKOUT_COLOR)
    }

    override fun showSessionName(name: String) {
        binding.ptSessionTitle.text = name
    }

    override fun showMemberName(member: Member) {
        binding.ptSessionMemberNameGroup.visible()
        binding.ptSessionDetailUsername.text = member.fullName
    }

    /**
     * Replaces any title set by showSessionName; showGroupClass does the same, so the last of
     * these three calls decides the title.
     */
    override fun showWorkout(workout: Stream) {
        binding.ptSessionDetailShareWorkoutButton.visible()
        binding.ptSessionTitle.text = getString(R.string.workout)
        binding.ptSessionWorkoutGroup.visible()
        binding.ptSessionWorkoutTitle.text = workout.name
        binding.ptSessionWorkoutEquipmentDescription.text = workout.requiredEquipmentDescription
    }

    override fun showGroupClass(groupClass: GroupClass) {
        binding.ptSessionDetailClassGroup.visible()
        binding.ptSessionDetailShareClassButton.visible()
        binding.ptSessionTitle.text = getString(R.string.class_pt_session_detail)
        binding.ptSessionDetailClass.text = groupClass.name
    }

    override fun showClub(name: String, id: Long) {
        binding.ptSessionDetailClubName.text = name
        // One listener serves both the club name and the location icon and opens the club with
        // this id; the host activity must implement ClubProvider.
        val showDetailListener = View.OnClickListener { (activity as ClubProvider).showClubDetail(id) }
        binding.ptSessionDetailClubName.setOnClickListener(showDetailListener)
        binding.ptSessionDetailLocationIcon.setOnClickListener(showDetailListener)
        binding.ptSessionDetailClubNameGroup.visible()
    }

    override fun showRoom(room: String) {
        binding.ptSessionDetailRoomGroup.visible()
        binding.ptSessionDetailRoomDescription.text = room
    }

    override fun showDate(date: String) {
        binding.ptSessionDetailDateGroup.visible()
        binding.ptSessionDetailDate.text = date
    }

    override fun showDuration(duration: String) {
        binding.ptSessionDetailTimeGroup.visible()
        binding.ptSessionDetailDuration.text = duration
    }

    override fun showIntensity(label: LoadLabel) {
        // Lower-cases the label name and capitalises its first letter in the default locale, so a
        // name of HIGH shows as High; the icon goes on the start side and the zeros leave the
        // other sides empty.
        binding.ptSessionDetailWorkoutIntensityDescription.text = label.name.lowercase().replaceFirstChar { it.titlecase(Locale.getDefault()) }
        binding.ptSessionDetailWorkoutIntensityDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(label.icon, 0, 0, 0)
    }

    override fun hideLoadingShare() {
        binding.ptSessionDetailLoadingShare.gone()
    }

    override fun showShareWorkoutButton() {
        binding.ptSessionDetailShareWorkoutButton.visible()
    }

    override fun showShareClassButton() {
        binding.ptSessionDetailShareClassButton.visible()
    }

    private fun showLoadingShare() {
        binding.ptSessionDetailShareClassButton.gone()
        binding.ptSessionDetailShareWorkoutButton.gone()
        binding.ptSessionDetailLoadingShare.visible()
    }

    companion object {
        const val TAG = "SessionFragment"
        private const val SESSION_USER_SCHEDULE_KEY = "session_user_schedule_key"

        /**
         * Builds the fragment with the schedule serialized into its arguments, which onCreateView
         * reads back under the same key.
         */
        fun init(userSchedule: UserSchedule) = SessionDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(SESSION_USER_SCHEDULE_KEY, userSchedule)
            }
        }
    }
}

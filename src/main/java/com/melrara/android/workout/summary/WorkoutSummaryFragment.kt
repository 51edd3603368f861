/*
 * Shows the end-of-workout summary. It builds a WorkoutSummaryPresenter from the serialized
 * workout argument and the host activity, then renders what the presenter pushes to it: title,
 * date, duration, calories, heart rate and a celebration animation. Order matters: onCreate makes
 * the presenter, onCreateView inflates the binding before attaching the presenter, which renders
 * at once, and onViewCreated turns on full screen, starts the celebration and may show the rating
 * dialog. onDestroyView drops the binding, and onBack always reports the back event as consumed.
 */
package com.melrara.android.workout.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.app.ui.common.RatingDialogFragment
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentWorkoutSummaryBinding
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.WorkoutProvider
import java.util.Locale

class WorkoutSummaryFragment : BaseFragment(), WorkoutSummaryPresentation, BackProvider {
    private var presenter: WorkoutSummaryPresenter? = null
    private var _binding: FragmentWorkoutSummaryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentWorkoutSummaryBinding
        get() = _binding!!

    companion object {
        const val TAG = "WorkoutSummaryFragment"
        private const val KEY_WORKOUT = "k_wkt"

        /**
         * The workout is stored in the arguments bundle as a Serializable under KEY_WORKOUT, so it
         * is kept when the fragment is recreated.
         */
        fun init(workout: Workout): WorkoutSummaryFragment {
            val fragment = WorkoutSummaryFragment()
            val args = Bundle()
            args.putSerializable(KEY_WORKOUT, workout)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val workoutProvider: WorkoutProvider?
        val navProvider: NavProvider?

        try {
            // The host must implement both providers; an activity of another type raises
            // ClassCastException, rethrown as BadParentException naming WorkoutProvider.
            workoutProvider = activity as WorkoutProvider?
            navProvider = activity as NavProvider?
        } catch (e: ClassCastException) {
            throw BadParentException(WorkoutProvider::class.java)
        }

        val workout = requireArguments().getSerializable(KEY_WORKOUT) as Workout?

        presenter =
            if (workoutProvider != null && workout != null) {
                // The presenter exists only with both a host and a workout; otherwise it stays
                // null and every presenter call below is skipped. navProvider must be non-null
                // here.
                WorkoutSummaryPresenter(workout, workoutProvider, navProvider!!)
            } else {
                null
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before presenter.onCreateView, because that call writes into the
        // views at once.
        _binding = FragmentWorkoutSummaryBinding.inflate(inflater, container, false)

        presenter?.onCreateView(this)

        return binding.root
    }

    /**
     * The resource string is handed to Lottie as the animation source, and playback starts
     * immediately.
     */
    override fun showCelebration(resource: String) {
        binding.lottieCelebration.setAnimation(resource)
        binding.lottieCelebration.playAnimation()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (activity as NavProvider).enableFullScreen(true)

        // Capitalize the first letter of the calories label
        binding.caloriesSummarySubtitle.text =
            getString(R.string.calories).replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.ROOT) else char.toString()
            }

        // Runs after the calories label is set, so presenter output is not overwritten by it.
        presenter?.onViewCreated()

        // The rating dialog is a child fragment, so it is tied to this fragment's lifecycle.
        if (PreferencesManager.shouldShowRateDialog()) {
            RatingDialogFragment.newInstance().show(
                childFragmentManager,
                "RatingDialogFragment",
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before the presenter tears down, so no views are held after destruction.
        _binding = null

        presenter?.onDestroyView()
    }

    override fun showWorkoutTitle(workoutTitle: String) {
        binding.tvTitle.text = workoutTitle
    }

    override fun setUpDateLabel(
        date: String,
        visible: Boolean
    ) {
        binding.tvDate.text = date
        // GONE rather than INVISIBLE, so a missing date takes no space.
        binding.tvDate.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showHeartRate(averageHeartRate: Int) {
        binding.heartRateSummary.text = averageHeartRate.toString()
    }

    override fun showCalories(totalCalories: Int) {
        binding.caloriesSummary.text = totalCalories.toString()
    }

    override fun showTime(parsedTime: String) {
        binding.timeSummary.text = parsedTime
    }

    override fun setUpButtons(workout: Workout) {
        // The click is forwarded to the presenter, which is a no-op when no presenter was created.
        binding.buttonNext.setOnClickListener {
            presenter?.onNextClicked()
        }
    }

    /**
     * @return True if the frag is consuming the event, else false
     */
    override fun onBack() = true
}

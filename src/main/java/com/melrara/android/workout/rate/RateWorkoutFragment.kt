/*
 * Shows the post-workout rating screen and passes each user action to a RateWorkoutPresenter,
 * which redraws the favorite, rating and progress state through the RateWorkoutPresentation
 * methods. The workout is stored in the arguments bundle by init and read back in
 * onActivityCreated. There the presenter is built with the activity-scoped FavoritesViewModel and
 * the host activity as NavProvider. The view binding exists only between onCreateView and
 * onDestroyView, so click handlers and presenter callbacks must run within that window. A key
 * listener on the focused root view requires two back presses within TIME_INTERVAL before the
 * screen is left.
 */
package com.melrara.android.workout.rate

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.melrara.android.R
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentRateWorkoutBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.workout.Workout
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.WorkoutProvider

class RateWorkoutFragment : BaseFragment(), View.OnKeyListener, RateWorkoutPresentation,
    BackProvider {

    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    private var _binding: FragmentRateWorkoutBinding? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, and reading it outside that
     * window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var presenter: RateWorkoutPresenter

    private var toast: Toast? = null
    /**
     * Holds the time in ms of the last back key release; because it starts at 0, the first press
     * only shows the toast.
     */
    private var backPressedTime: Long = 0
    /**
     * Set on the first focus of the feedback field, so that focusing it selects a thumbs-up only
     * once per fragment instance.
     */
    private var isFeedbackCLicked: Boolean = false

    companion object {
        const val TAG = "RateWorkoutFragment"
        private const val KEY_WORKOUT = "k_wkt"
        private const val TIME_INTERVAL = 2000

        /**
         * Stores the workout as a Serializable under KEY_WORKOUT, where onActivityCreated reads it
         * back.
         */
        fun init(workout: Workout): RateWorkoutFragment {
            val fragment = RateWorkoutFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_WORKOUT, workout)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRateWorkoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as NavProvider).enableFullScreen(true)
        // The root view must be focusable and focused to receive the back key events handled in
        // onKey.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(this)
        // The toast is built once, so the second back press cancels the same instance that the
        // first press showed.
        toast = Toast.makeText(context, R.string.rate_workout_go_back_msg, Toast.LENGTH_SHORT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A host activity that is not a NavProvider is reported as a BadParentException naming
        // WorkoutProvider.
        val provider: NavProvider = try {
            activity as NavProvider
        } catch (e: ClassCastException) {
            throw BadParentException(WorkoutProvider::class.java)
        }
        val workout = arguments?.getSerializable(KEY_WORKOUT) as Workout?
        presenter = RateWorkoutPresenter(favoritesViewModel, provider, workout)

        // These run right after the presenter is built; the binding already exists, so any
        // callbacks made here can update views.
        presenter.onCreateView(this)
        presenter.onViewCreated()

        binding.heartIcon.setAnimationOnClickEnabled(false)

        // The card and the heart icon both call the same favorite toggle.
        binding.cvFavoriteBackground.setOnClickListener {
            presenter.onFavIconClicked()
        }

        binding.heartIcon.setOnClickListener {
            presenter.onFavIconClicked()
        }

        binding.cvRateUpBackground.setOnClickListener {
            presenter.onRateUpClick()
        }

        binding.cvRateDownBackground.setOnClickListener {
            presenter.onRateDownClick()
        }

        // Non-blank feedback goes to onNextClick, while blank feedback skips it and reports
        // success with the passed workout directly; if no workout was passed, the tap does
        // nothing.
        binding.rateWorkoutButtonNext.setOnClickListener {
            val isFeedbackNotEmpty = binding.rateWorkoutFeedbackEdit.text.isNotBlank()
            if (isFeedbackNotEmpty) {
                presenter.onNextClick(binding.rateWorkoutFeedbackEdit.text.toString())
            } else {
                workout?.let { presenter.onUpdateWorkoutSuccess(it) }
            }
        }

        // The first time the feedback field gains focus, a thumbs-up is selected as if tapped, and
        // later focus changes are ignored.
        binding.rateWorkoutFeedbackEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!isFeedbackCLicked and hasFocus) {
                presenter.onRateUpClick()
                isFeedbackCLicked = true
            }
        }
    }

    override fun showFavoritedState() {
        binding.tvFavoriteWorkout.setText(R.string.rate_workout_favorited_state_label)
        binding.heartIcon.setFavoritedState()
    }

    override fun showUnfavoritedState() {
        binding.tvFavoriteWorkout.setText(R.string.rate_workout_unfavorited_state_label)
        binding.heartIcon.setUnFavoritedState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
        _binding = null
    }

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Only the ACTION_UP of BACK is consumed, so the down event and other keys fall through.
        // For example, a release at 10000 ms shows the toast; a release at 11500 ms passes
        // 10000+2000 > 11500, so it cancels the toast and goes back; a release at 12500 ms would
        // show the toast again.
        return if (keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressedTime + TIME_INTERVAL > System.currentTimeMillis()) {
                toast?.cancel()
                activity?.onBackPressed()
            } else {
                toast?.show()
            }
            backPressedTime = System.currentTimeMillis()
            true
        } else {
            false
        }
    }

    /**
     * While loading, the rating cards and the Next button are hidden so they cannot be tapped.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            binding.rateWorkoutProgress.visible()
            binding.cvRateUpBackground.gone()
            binding.cvRateDownBackground.gone()
            binding.rateWorkoutButtonNext.gone()
        } else {
            binding.rateWorkoutProgress.gone()
            binding.cvRateUpBackground.visible()
            binding.cvRateDownBackground.visible()
            binding.rateWorkoutButtonNext.visible()
        }
    }

    override fun showUpdateWorkoutError(message: String) {
        showSnackbar(message)
    }

    /**
     * Up and down are exclusive: the chosen card gets the selected state and the brand_light_blue
     * tint, and the other is reset to gray.
     */
    override fun showUpSelected() {
        binding.ivRateUp.isSelected = true
        binding.cvRateUpBackground.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this.requireContext(), R.color.brand_light_blue)
        )
        binding.ivRateDown.isSelected = false
        binding.cvRateDownBackground.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this.requireContext(), R.color.brand_light_gray_03)
        )
    }

    override fun showDownSelected() {
        binding.ivRateUp.isSelected = false
        binding.cvRateUpBackground.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this.requireContext(), R.color.brand_light_gray_03)
        )
        binding.ivRateDown.isSelected = true
        binding.cvRateDownBackground.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this.requireContext(), R.color.brand_light_blue)
        )
    }

    override fun onBack(): Boolean {
        return true
    }
}

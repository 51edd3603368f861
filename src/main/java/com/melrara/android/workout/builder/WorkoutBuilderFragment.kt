/*
 * Runs a screen where the user builds a workout from formats, tiles, equipment options, equipment,
 * coaches, duration and intensity, then starts it. The fragment is a passive view. onCreate builds
 * a WorkoutBuilderPresenter and passes it to every list adapter, so item clicks reach the
 * presenter directly. The presenter calls back through the WorkoutBuilderPresentation methods to
 * show or hide sections and fill adapters. The binding exists only between onCreateView and
 * onDestroyView, and the presenter's onCreateView and onDestroyView calls bracket that window.
 * Starting a workout lays WorkoutAnimationFragment over the activity's dashboard layout, and
 * hideAnimation later removes it.
 */
package com.melrara.android.workout.builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.controller.BasePresentation
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentWorkoutBuilderBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.workout.SmartWorkoutCoach
import com.melrara.android.model.workout.SmartWorkoutEquipment
import com.melrara.android.model.workout.SmartWorkoutEquipmentOption
import com.melrara.android.model.workout.SmartWorkoutTile
import com.melrara.android.model.workout.SmartWorkoutType
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.WorkoutProvider
import com.melrara.android.utils.Logger

class WorkoutBuilderFragment : BaseFragment(), WorkoutBuilderPresentation, RefreshableContent {
    /**
     * Throws NullPointerException outside the onCreateView to onDestroyView window, so every
     * presenter callback below must arrive while a view exists.
     */
    private val binding: FragmentWorkoutBuilderBinding get() = _binding!!

    private var _binding: FragmentWorkoutBuilderBinding? = null
    /**
     * The presenter and adapters are created once per fragment instance in onCreate, so they
     * outlive view recreation and are reattached to each new set of RecyclerViews.
     */
    private lateinit var presenter: WorkoutBuilderPresenter

    private lateinit var smartWorkoutTypeAdapter: SmartWorkoutTypeAdapter
    private lateinit var smartWorkoutTileAdapter: SmartWorkoutTileAdapter
    private lateinit var smartWorkoutEquipmentListAdapter: SmartWorkoutEquipmentListAdapter
    private lateinit var smartWorkoutEquipmentAdapter: SmartWorkoutEquipmentAdapter
    private lateinit var smartWorkoutCoachesAdapter: SmartWorkoutCoachesAdapter
    /**
     * Non-null only from the add in startWorkout until hideAnimation commits its removal, which
     * makes that null check the guard against removing twice.
     */
    private var animationFragment: WorkoutAnimationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d(TAG, "Created")
        super.onCreate(savedInstanceState)
        // Hard cast: the hosting activity must implement WorkoutProvider, or fragment creation
        // fails with ClassCastException.
        val workoutProvider = activity as WorkoutProvider

        // A stream id comes only from init(); without it the presenter uses its default for that
        // parameter.
        arguments?.getString(KEY_STREAM_ID)?.let {
            presenter = WorkoutBuilderPresenter(it, workoutProvider)
        } ?: run {
            presenter = WorkoutBuilderPresenter(workoutProvider = workoutProvider)
        }
        // All five adapters share the one presenter, so every selection is reported to the same
        // place that decides what to show next.
        smartWorkoutTypeAdapter = SmartWorkoutTypeAdapter(presenter)
        smartWorkoutEquipmentListAdapter = SmartWorkoutEquipmentListAdapter(presenter)
        smartWorkoutTileAdapter = SmartWorkoutTileAdapter(presenter)
        smartWorkoutEquipmentAdapter = SmartWorkoutEquipmentAdapter(presenter)
        smartWorkoutCoachesAdapter = SmartWorkoutCoachesAdapter(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWorkoutBuilderBinding.inflate(inflater, container, false)
        // Called after _binding is assigned, so the presenter may already call view methods that
        // touch binding.
        presenter.onCreateView(this)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? NavProvider)?.enableFullScreen(true)

        binding.apply {
            smartWorkoutTypeList.adapter = smartWorkoutTypeAdapter
            // One divider instance is shared by the type, audio subtype, equipment and coach
            // lists. The tile list gets no divider and uses the two-column grid below instead.
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            smartWorkoutTypeList.addItemDecoration(itemDecoration)

            smartWorkoutTilesList.adapter = smartWorkoutTileAdapter

            smartWorkoutAudioSubtypeList.adapter = smartWorkoutEquipmentListAdapter
            smartWorkoutAudioSubtypeList.addItemDecoration(itemDecoration)

            smartWorkoutEquipmentList.adapter = smartWorkoutEquipmentAdapter
            smartWorkoutEquipmentList.addItemDecoration(itemDecoration)

            smartWorkoutCoachList.adapter = smartWorkoutCoachesAdapter
            smartWorkoutCoachList.addItemDecoration(itemDecoration)
            // Two columns, so for example five tiles fill three rows, with the last row half
            // empty.
            smartWorkoutTilesList.layoutManager = GridLayoutManager(context, 2)

            smartWorkoutStartButton.setOnClickListener { presenter.onSmartWorkoutClicked() }
            // The close icon does nothing if the activity is not a NavProvider.
            smartWorkoutCloseIcon.setOnClickListener { (activity as? NavProvider)?.goBack() }
        }

        // Runs after adapters and click listeners are attached, so any data the presenter pushes
        // lands in wired-up lists.
        presenter.onViewCreated()
    }

    override fun onDestroyView() {
        Logger.d(TAG, "onDestroyView")
        // The presenter is told first, while binding is still set. _binding is cleared last so the
        // destroyed view hierarchy is not kept alive by this fragment.
        presenter.onDestroyView()
        super.onDestroyView()
        _binding = null
    }

    override fun showProgress() {
        binding.smartWorkoutProgress.visible()
    }

    override fun hideProgress() {
        binding.smartWorkoutProgress.gone()
    }

    override fun showCloseButton() {
        binding.smartWorkoutCloseIcon.visible()
    }

    override fun showTitle() {
        binding.smartWorkoutTitle.visible()
    }

    /**
     * Hard cast: the activity must implement DashboardPresentation.
     */
    override fun showErrorConnection() {
        (activity as DashboardPresentation).showNoConnectionWarning(this)
    }

    override fun showStreamError() {
        showSnackbar(getString(R.string.error_stream_load))
    }

    override fun showSmartWorkoutFormats(formats: List<SmartWorkoutType>) {
        // An empty list hides the gradient, title and list together. The adapter still receives
        // the empty list, so old rows are cleared.
        val visibility = if (formats.isEmpty()) View.GONE else View.VISIBLE
        binding.apply {
            smartWorkoutTypeGradient.visibility = visibility
            smartWorkoutTypeListTitle.visibility = visibility
            smartWorkoutTypeList.visibility = visibility
        }

        smartWorkoutTypeAdapter.items = formats
    }

    override fun showLockIcon() {
        binding.ivLockIcon.visible()
    }

    override fun hideLockIcon() {
        binding.ivLockIcon.gone()
    }

    /**
     * Hard cast: the activity must implement PricingBarrierLauncher.
     */
    override fun showPricingBarrier(barrierUrl: String) {
        (activity as PricingBarrierLauncher).showPricingBarrier(barrierUrl)
    }

    override fun showDuration(fixedDuration: Boolean, seconds: Int) {
        // A fixed duration hides the duration slider. Otherwise the slider is preset to seconds,
        // and startWorkout reads the value back through getSeconds.
        if (fixedDuration) {
            binding.smartWorkoutDurationView.visibility = View.GONE
        } else {
            binding.smartWorkoutDurationGradient.visibility = View.VISIBLE
            binding.smartWorkoutDurationView.visibility = View.VISIBLE
            binding.smartWorkoutDurationView.setProgressWithSeconds(seconds)
        }
    }

    override fun showIntensity() {
        binding.apply {
            smartWorkoutIntensityGradient.visible()
            smartWorkoutIntensityTitle.visible()
            smartWorkoutIntensityView.visible()
        }
    }

    override fun showBuildAndStartButton() {
        binding.smartWorkoutStartButton.visible()
    }

    override fun hideBuildAndStartButton() {
        binding.smartWorkoutStartButton.gone()
    }

    override fun showSmartWorkoutTiles(@StringRes tilesSectionTitle: Int, tiles: List<SmartWorkoutTile>?) {
        // Section is hidden if list is empty or null, otherwise shown and header title changed
        val visibility = if (tiles.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.smartWorkoutTileGradient.visibility = visibility
        binding.smartWorkoutTileListTitle.visibility = visibility
        // The title text is set even when the section is hidden, so it is already correct if a
        // later call shows it.
        binding.smartWorkoutTileListTitle.setText(tilesSectionTitle)
        binding.smartWorkoutTilesList.visibility = visibility

        // Null becomes an empty list, so the adapter never holds a null and stale tiles are
        // cleared.
        smartWorkoutTileAdapter.items = tiles ?: listOf()
    }

    override fun showSmartWorkoutEquipmentOptions(equipmentOptions: List<SmartWorkoutEquipmentOption>?) {
        val visibility = if (equipmentOptions.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.smartWorkoutAudioSubtypeGradient.visibility = visibility
        binding.smartWorkoutAudioSubtypeTitle.visibility = visibility
        binding.smartWorkoutAudioSubtypeList.visibility = visibility

        // Same null handling as the tiles: null or empty hides the section and empties the
        // adapter.
        smartWorkoutEquipmentListAdapter.items = equipmentOptions ?: listOf()
    }

    override fun showSmartWorkoutEquipment(equipments: List<SmartWorkoutEquipment>) {
        val visibility = if (equipments.isEmpty()) View.GONE else View.VISIBLE
        binding.smartWorkoutEquipmentGradient.visibility = visibility
        binding.smartWorkoutEquipmentListTitle.visibility = visibility
        binding.smartWorkoutEquipmentList.visibility = visibility

        smartWorkoutEquipmentAdapter.items = equipments
    }

    override fun showSmartWorkoutCoaches(coaches: List<SmartWorkoutCoach>, selectVarious: Boolean) {
        val visibility = if (coaches.isEmpty()) View.GONE else View.VISIBLE
        binding.smartWorkoutCoachGradient.visibility = visibility
        binding.smartWorkoutCoachListTitle.visibility = visibility
        binding.smartWorkoutCoachList.visibility = visibility

        smartWorkoutCoachesAdapter.items = coaches

        // When selectVarious is false, the adapter's lastPosition is set to 0, the first coach.
        // When it is true, lastPosition keeps whatever value it had.
        if (!selectVarious) {
            smartWorkoutCoachesAdapter.lastPosition = 0
        }
    }

    override fun showWorkoutError() {
        showSnackbar(getString(R.string.error_building_workout))
    }

    /**
     * Returns true only when an animation fragment existed and its removal was committed. Returns
     * false when there is no activity, nothing is shown or state is already saved (commit() throws
     * then). The animation's listener asks again when it ends, and onStart retries a hide it skipped.
     */
    override fun hideAnimation(): Boolean {
        activity?.let { requiredActivity ->
            if (animationFragment != null && !requiredActivity.supportFragmentManager.isStateSaved) {
                requiredActivity.supportFragmentManager
                    .beginTransaction()
                    .remove(animationFragment!!)
                    .commit()

                // Clearing the reference makes any later call return false, for example the
                // animation listener firing after onStart already removed the overlay.
                animationFragment = null
                return true
            }
        }

        return false
    }

    override fun startWorkout() {
        // The fade pairs follow setCustomAnimations order (enter, exit, popEnter, popExit). Enter
        // applies to this add and exit to the later remove.
        val animation = requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out,
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )

        // The listener checks this fragment's own isStateSaved before trying hideAnimation.
        // hideAnimation also checks the activity's fragment manager.
        animationFragment = WorkoutAnimationFragment().apply {
            listener = {
                // When the animation cannot be removed now, the presenter is told it is still visible.
                if (this@WorkoutBuilderFragment.isStateSaved || !hideAnimation()) presenter.animationStillVisible()
            }
        }

        // Added to the activity's dashboard_layout container, not this fragment's view, so the
        // overlay covers the whole dashboard and belongs to the activity's fragment manager.
        animation.add(R.id.dashboard_layout, animationFragment!!)
        animation.commit()

        // Duration and intensity are read from the views at click time. commit() above is
        // asynchronous, so the overlay may not be attached yet when the presenter gets these
        // values.
        presenter.onStartWorkoutClicked(binding.smartWorkoutDurationView.getSeconds(),
            binding.smartWorkoutIntensityView.getIntensity())
    }

    override fun refresh() {
        // Entry point for RefreshableContent. The presenter alone decides what to reload.
        presenter.refresh()
    }

    companion object {
        const val TAG = "WorkoutBuilderFragment"
        private const val KEY_STREAM_ID = "k_sid"

        /**
         * Stores the stream id in arguments under KEY_STREAM_ID, which onCreate reads back.
         * Arguments are restored by the framework when the fragment is recreated.
         */
        fun init(streamId: String): WorkoutBuilderFragment {
            return WorkoutBuilderFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_STREAM_ID, streamId)
                }
            }
        }
    }
}

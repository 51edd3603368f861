/*
 * Shows one workout's details on a selection screen and forwards the user's choices to the hosting
 * activity. The view model is built from the fragment's arguments, and loading starts through
 * loadStream. The fragment observes two streams: uiState switches between the loading, error and
 * filled-in layouts, and uiAction turns one-off events into navigation, dialogs, sharing or
 * snackbars. The binding and both list adapters exist only between onCreateView and onDestroyView.
 * Every adapter and list setup happens lazily on first use inside updateUI.
 */
package com.melrara.android.app.ui.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.R
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentSelectWorkoutDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.loadUrl
import com.melrara.android.extensions.openUrl
import com.melrara.android.extensions.visible
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.StreamSharing
import com.melrara.android.workout.WorkoutDetailProvider

class SelectWorkoutDetailFragment : BaseFragment() {
    private var _binding: FragmentSelectWorkoutDetailBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * outside the view's lifetime.
     */
    private val binding get() = _binding!!

    /**
     * The factory receives the arguments bundle exactly as set, possibly null if the fragment was
     * not made through newInstance; the view model survives view recreation, unlike the binding.
     */
    private val workoutDetailViewModel: WorkoutDetailViewModel by viewModels {
        arguments.run {
            WorkoutDetailViewModel.Companion.Factory(this)
        }
    }
    /**
     * The first read of this lazy value also sets up detailPlaylist (divider, layout manager,
     * nested scrolling). So the first read needs a live binding, and the setup runs once per
     * view: onDestroyView puts a fresh lazy in place for the next view.
     */
    private val workoutBlocksAdapter: WorkoutBlocksAdapter get() = workoutBlocksAdapterLazy.value
    private var workoutBlocksAdapterLazy = newWorkoutBlocksAdapterLazy()
    private fun newWorkoutBlocksAdapterLazy() = lazy {
        val dividerDrawable = ContextCompat.getDrawable(
            binding.detailPlaylist.context,
            R.drawable.collections_item_separator_horizontal
        )
        val dividerItemDecoration = DividerItemDecoration(
            binding.detailPlaylist.context,
            DividerItemDecoration.VERTICAL
        )
        // The !! makes setup fail at once if the separator drawable cannot be resolved, instead of
        // drawing no divider.
        dividerItemDecoration.setDrawable(dividerDrawable!!)

        binding.detailPlaylist.addItemDecoration(dividerItemDecoration)
        binding.detailPlaylist.layoutManager = LinearLayoutManager(requireContext())
        // Nested scrolling is turned off so the list scrolls with the surrounding screen rather
        // than on its own.
        binding.detailPlaylist.isNestedScrollingEnabled = false
        WorkoutBlocksAdapter()
    }
    /**
     * The music list follows the same lazy pattern as the workout blocks, but sets only a layout
     * manager and no divider.
     */
    private val musicAdapter: WorkoutMusicAdapter get() = musicAdapterLazy.value
    private var musicAdapterLazy = newMusicAdapterLazy()
    private fun newMusicAdapterLazy() = lazy {
        binding.recycleMusic.layoutManager = LinearLayoutManager(requireContext())
        binding.recycleMusic.isNestedScrollingEnabled = false
        WorkoutMusicAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectWorkoutDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Click listeners and observers are attached before loadData, so the states and actions
     * triggered by loadStream reach a view that is already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadViews()
        respondToEvents()
        listenToObservables()
        loadData()
    }

    /**
     * Because of as?, the top bar title is set only when the activity implements NavProvider;
     * otherwise nothing happens.
     */
    override fun onStart() {
        (activity as? NavProvider)?.setTopNavBarForModalScreen("Workout", false)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The next view's lists are set up again, each with a new adapter.
        workoutBlocksAdapterLazy = newWorkoutBlocksAdapterLazy()
        musicAdapterLazy = newMusicAdapterLazy()
    }

    private fun loadViews() {
    }

    private fun respondToEvents() {
        with(binding) {
            errorBackButton.setOnClickListener {
                workoutDetailViewModel.onBackButtonClicked()
            }

            // Retry reuses the same loadData path as the first load, so the view model goes
            // through its loading state again.
            errorButton.setOnClickListener {
                loadData()
            }

            ctaSecondaryActionView.setOnClickListener {
                workoutDetailViewModel.onScheduleWorkoutClicked()
            }
        }
    }

    private fun listenToObservables() {
        // Each state subtype goes to its own updateUI overload, chosen by the smart cast in the
        // branch.
        workoutDetailViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is WorkoutDetailViewModel.UIState.DataLoading -> updateUI(it)
                is WorkoutDetailViewModel.UIState.DataError -> updateUI(it)
                is WorkoutDetailViewModel.UIState.Data -> updateUI(it)
            }
        }

        // Branches that use a hard cast expect the activity to implement WorkoutDetailProvider,
        // PricingBarrierLauncher or PlansTabNavigator and throw ClassCastException otherwise; only
        // NavigateBack uses as? and is skipped silently.
        workoutDetailViewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                is WorkoutDetailViewModel.UIAction.StartWorkout ->
                    (activity as WorkoutDetailProvider).startOrBuildWorkout(it.stream)

                is WorkoutDetailViewModel.UIAction.ShowWorkoutBlockPreview ->
                    WorkoutBlockPreviewBottomSheetDialog.newInstance(it.workoutBlock)
                        .show(childFragmentManager, "WorkoutBlockPreviewDialog")

                is WorkoutDetailViewModel.UIAction.ShareWorkout ->
                    StreamSharing()
                        .with(requireContext())
                        .detail(it.stream)

                is WorkoutDetailViewModel.UIAction.AddRemoveFavorites -> {

                }

                is WorkoutDetailViewModel.UIAction.NavigateBack -> (activity as? NavProvider)?.goBack()

                is WorkoutDetailViewModel.UIAction.ScheduleWorkout -> (activity as WorkoutDetailProvider).scheduleWorkout(it.stream)

                is WorkoutDetailViewModel.UIAction.ShowError -> showSnackbar(
                    text = it.errorMessage,
                    backgroundColor = R.color.brand_light_red
                )

                is WorkoutDetailViewModel.UIAction.ShowDemoExercise ->
                    (activity as WorkoutDetailProvider).showDemoExercise(it.demoExerciseUrl)

                is WorkoutDetailViewModel.UIAction.SelectMusic ->
                    context.openUrl(it.url)

                is WorkoutDetailViewModel.UIAction.ShowPricingBarrier ->
                    (activity as PricingBarrierLauncher).showPricingBarrier(it.url)

                is WorkoutDetailViewModel.UIAction.CreateSmartWorkout ->
                    (activity as WorkoutDetailProvider).startOrBuildWorkout(it.stream)
                is WorkoutDetailViewModel.UIAction.NavigateToUserPlanDetails -> {
                    (activity as PlansTabNavigator).loadUserPlanDetails(it.userPlanId, true)
                }
            }
        }
    }

    /**
     * The loading state changes only the progress bar and leaves the error and data views as they
     * are.
     */
    private fun updateUI(dataState: WorkoutDetailViewModel.UIState.DataLoading) {
        if (dataState.isVisible) {
            binding.detailProgressBar.visible()
        } else {
            binding.detailProgressBar.gone()
        }
    }

    /**
     * An error shows the error view but does not hide views an earlier Data state made visible.
     */
    private fun updateUI(dataState: WorkoutDetailViewModel.UIState.DataError) {
        binding.detailProgressBar.gone()
        binding.viewError.visible()
    }

    /**
     * Hiding the video, progress and error views first means a Data state that arrives after an
     * error or loading state leaves only the content sections on screen.
     */
    private fun updateUI(dataState: WorkoutDetailViewModel.UIState.Data) {
        with(binding) {
            detailsVideo.gone()
            detailProgressBar.gone()
            viewError.gone()
            viewDetailUpperBody.visible()
            detailTitle.text = dataState.title
            Glide.with(this@SelectWorkoutDetailFragment)
                .load(dataState.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(detailPosterImage)
            detailFormatIcon.setImageResource(dataState.formatIcon)
            detailFormatLabel.setText(dataState.formatLabel)
            if (dataState.showProficiency) {
                detailProficiencyLabel.text = dataState.proficiency
            } else {
                detailProficiencyLabel.gone()
            }
            // The duration is formatted through a string resource, so the unit and wording come
            // from resources rather than code.
            val duration = getString(R.string.workout_duration_label, dataState.duration)
            detailDurationLabel.text = duration
            if (dataState.showIntensity && dataState.intensity != null) {
                detailIntensityIcon.setImageResource(dataState.intensity.icon)
                // If the intensity label resolved to "Low" and R.string.intensity to "intensity",
                // the label would read "Low intensity".
                val intensity = getString(dataState.intensity.label) + " " + getString(R.string.intensity)
                detailIntensityLabel.text = intensity
            } else {
                detailIntensityIcon.gone()
                detailIntensityLabel.gone()
            }
            detailEquipmentLabel.text = dataState.equipmentList

            // The container is shown when either part has content; the description and the muscle
            // details are then switched on separately below.
            if (dataState.description.isNotEmpty() || dataState.bodyFocus != null) {
                viewWhatToExpect.visible()
            }

            if (dataState.description.isNotEmpty()) {
                whatToExpectDescriptionText.visible()
                whatToExpectDescriptionText.text = dataState.description
            }

            // With no body focus, the muscle section keeps its layout visibility; each region
            // appears only when its text is not empty.
            dataState.bodyFocus?.let { bodyFocus ->
                whatToExpectMusclesInvolved.visible()
                bodyFocus.imageUrl?.let { imgUrl ->
                    whatToExpectImage.visible()
                    whatToExpectImage.loadUrl(imgUrl)
                }
                if (bodyFocus.upper.isNotEmpty()) {
                    whatToExpectUpperBodyLabel.visible()
                    whatToExpectUpperBodyText.visible()
                    whatToExpectUpperBodyText.text = bodyFocus.upper
                }
                if (bodyFocus.core.isNotEmpty()) {
                    whatToExpectCoreLabel.visible()
                    whatToExpectCoreText.visible()
                    whatToExpectCoreText.text = bodyFocus.core
                }
                if (bodyFocus.lower.isNotEmpty()) {
                    whatToExpectLowerBodyLabel.visible()
                    whatToExpectLowerBodyText.visible()
                    whatToExpectLowerBodyText.text = bodyFocus.lower
                }

            }
            viewCTA.visible()
            ctaPrimaryTitleText.setText(dataState.ctaPrimaryAction.label)
            // The listener captures this dataState, so every new Data state replaces it with a
            // handler for the latest primary action.
            ctaPrimaryActionView.setOnClickListener {
                workoutDetailViewModel.onActionClicked(dataState.ctaPrimaryAction)
            }
            
            // The lock icon only marks the action; the click still goes to onActionClicked, and
            // the view model decides the outcome.
            if (dataState.isNotAllowed) {
                ctaPrimaryLock.visible()
            }

            if (dataState.showCTAPrimaryActionSubTitle) {

                // If the duration label read "30 MIN" and the intensity label "Moderate", the
                // subtitle would become "30 min • moderate" after lowercasing; with intensity
                // hidden or null, only the duration part remains.
                val textToShow = StringBuilder().apply {
                    append(
                        getString(
                            R.string.workout_duration_label,
                            dataState.duration
                        )
                    )
                    if (dataState.showIntensity && dataState.intensity != null)
                        append(" • ${getString(dataState.intensity.label)}")
                }.toString()

                ctaPrimarySubTitleText.text = textToShow.lowercase()
                ctaPrimarySubTitleText.visible()
            }

            if (dataState.showCTAScheduleButton) {
                ctaSecondaryActionView.visible()
            }

            // The music section is filled before the playlist.
            updateMusicDataUI(dataState.musicData)
            updatePlaylistUI(dataState.playlistData)
        }
    }

    /**
     * The loading preview is hidden even when there are no items, which leaves the section hidden.
     */
    private fun updatePlaylistUI(playListData: WorkoutDetailViewModel.PlayListData) {
        with(binding) {
            detailLoadingPreview.gone()
            if (playListData.items.isNotEmpty()) {
                whatYouWillDoSection.visible()
                // The first read of workoutBlocksAdapter in a view runs its lazy list setup, so
                // this line also configures detailPlaylist.
                workoutBlocksAdapter.workoutBlocks = playListData.items
                workoutBlocksAdapter.onBlockClicked = {
                    workoutDetailViewModel.onBlockClicked(it)
                }
                detailPlaylist.adapter = workoutBlocksAdapter
                // All items are announced as newly inserted starting at position 0, matching the
                // list that was just assigned.
                workoutBlocksAdapter.notifyItemRangeInserted(0, playListData.items.size)

                showAllExercisesText.visibility = if (playListData.isShowMoreVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The show-more handler is attached whether or not the text is visible; it has an
                // effect only when the flag makes it visible.
                showAllExercisesText.setOnClickListener {
                    workoutDetailViewModel.onShowMoreExercisesClicked()
                }
            }

        }
    }

    private fun updateMusicDataUI(musicData: WorkoutDetailViewModel.MusicData) {
        with(binding) {
            if (musicData.options.isNotEmpty()) {
                viewMusic.visible()
                musicSectionTitle.text = musicData.title
                // Reading musicAdapter here triggers its lazy setup, which gives recycleMusic its
                // layout manager before the adapter is attached.
                recycleMusic.adapter = musicAdapter
                musicAdapter.items = musicData.options
                musicAdapter.onItemClick = { musicItem ->
                    musicItem.url?.run {
                            workoutDetailViewModel.onSelectMusicClicked(this, requireContext())
                        }
                }
                musicAdapter.notifyItemRangeInserted(0, musicData.options.size)
            }
        }
    }

    /**
     * Both onViewCreated and the error retry button call this, so it is the single place where a
     * stream load starts.
     */
    private fun loadData() {
        workoutDetailViewModel.loadStream()
    }

    companion object {
        const val TAG = "WorkoutDetailFragment"

        /**
         * Both values go into the arguments bundle as Serializable, so the view model factory can
         * read them back after process recreation.
         */
        fun newInstance(
            stream: Stream,
            navigationBundle: SelectWorkoutNavBundle
        ): SelectWorkoutDetailFragment {
            val fragment = SelectWorkoutDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("KEY_STREAM", stream)
                putSerializable("KEY_SELECT_NAV_BUNDLE", navigationBundle)
            }
            fragment.applyTransitionAnimations()
            return fragment
        }
    }
}

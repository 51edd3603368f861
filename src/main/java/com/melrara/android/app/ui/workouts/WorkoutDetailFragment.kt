/*
 * Shows the details of one workout and sends the user's choices on to the host activity.
 * onCreateView inflates the binding and hands its root to the base class, and onViewCreated wires
 * click listeners, starts observing, then asks for data, in that order. WorkoutDetailViewModel's
 * uiState drives the loading, error or content views through the overloaded updateUI methods,
 * while its uiAction carries single actions that are passed to interfaces the activity must
 * implement. Favorites live in an activity-scoped view model, so the heart icon reflects changes
 * made elsewhere. Both RecyclerView adapters are built lazily once per view and replaced in
 * onDestroyView.
 */
package com.melrara.android.app.ui.workouts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.R
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentWorkoutDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.loadUrl
import com.melrara.android.extensions.openUrl
import com.melrara.android.extensions.visible
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.StreamSharing
import com.melrara.android.ui.details.BaseDetailsFragment
import com.melrara.android.ui.details.setFavoriteState
import com.melrara.android.workout.WorkoutDetailProvider

/**
 * Implementing RefreshableContent lets navigation code reload this screen through refresh(), which
 * only delegates to the view model.
 */
class WorkoutDetailFragment : BaseDetailsFragment(), RefreshableContent {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException from the !! below.
     */
    private var _binding: FragmentWorkoutDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment; the factory receives the arguments bundle built by one of the
     * newInstance methods, holding either KEY_ID or KEY_STREAM with KEY_COLLECTION_NAME.
     */
    private val workoutDetailViewModel: WorkoutDetailViewModel by viewModels {
        WorkoutDetailViewModel.Companion.Factory(arguments)
    }

    /**
     * Activity scope shares one favorites list and state with the activity's other fragments.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWorkoutDetailBinding.inflate(inflater, container, false)
        // Must run before any observer fires, because updateUI and updateFavoriteButton write to
        // topBarBinding.
        bindTopBarBinding(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are set up before loadData, so the states produced by loadStream
        // reach live views.
        loadViews()
        respondToEvents()
        listenToObservables()
        loadData()
    }

    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The next view's lists are set up again, each with a new adapter.
        workoutBlocksAdapterLazy = newWorkoutBlocksAdapterLazy()
        musicAdapterLazy = newMusicAdapterLazy()
    }

    override fun onBackClicked() {
        workoutDetailViewModel.onBackButtonClicked()
    }

    override fun onShareClicked() {
        workoutDetailViewModel.onShareButtonClicked()
    }

    override fun onHeartIconClicked() {
        workoutDetailViewModel.onHeartIconClicked()
    }

    /**
     * Empty by design; views are configured as data arrives.
     */
    private fun loadViews() {
        // no op
    }

    private fun respondToEvents() {
        binding.errorBackButton.setOnClickListener {
            workoutDetailViewModel.onBackButtonClicked()
        }
        binding.errorButton.setOnClickListener {
            // Retry reruns the full load, which also refreshes the heart icon.
            loadData()
        }
        binding.ctaSecondaryActionView.setOnClickListener {
            workoutDetailViewModel.onScheduleWorkoutClicked()
        }
    }

    private fun listenToObservables() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and never
        // touch a null binding.
        workoutDetailViewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is WorkoutDetailViewModel.UIState.DataLoading -> updateUI(it)
                is WorkoutDetailViewModel.UIState.DataError -> updateUI(it)
                is WorkoutDetailViewModel.UIState.Data -> updateUI(it)
            }
        }
        // Most branches cast activity with a hard cast, so a host missing PricingBarrierLauncher,
        // WorkoutDetailProvider or PlansTabNavigator throws ClassCastException when that action
        // arrives.
        workoutDetailViewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is WorkoutDetailViewModel.UIAction.ShowPricingBarrier -> {
                    (activity as PricingBarrierLauncher).showPricingBarrier(uiAction.url)
                }
                is WorkoutDetailViewModel.UIAction.ScheduleWorkout -> {
                    (activity as WorkoutDetailProvider).scheduleWorkout(uiAction.stream)
                }
                is WorkoutDetailViewModel.UIAction.StartWorkout -> {
                    (activity as WorkoutDetailProvider).startOrBuildWorkout(uiAction.stream)
                }
                is WorkoutDetailViewModel.UIAction.CreateSmartWorkout -> {
                    (activity as WorkoutDetailProvider).startOrBuildWorkout(uiAction.stream)
                }
                is WorkoutDetailViewModel.UIAction.ShowDemoExercise -> {
                    (activity as WorkoutDetailProvider).showDemoExercise(uiAction.demoExerciseUrl)
                }
                is WorkoutDetailViewModel.UIAction.ShareWorkout -> {
                    // Sharing needs an attached context; requireContext throws if the fragment is
                    // detached.
                    StreamSharing().with(requireContext()).detail(uiAction.stream)
                }
                is WorkoutDetailViewModel.UIAction.SelectMusic -> {
                    // The safe call skips opening the link when the fragment has no context.
                    context?.openUrl(uiAction.url)
                }
                is WorkoutDetailViewModel.UIAction.ShowWorkoutBlockPreview -> {
                    val dialog = WorkoutBlockPreviewBottomSheetDialog.newInstance(uiAction.workoutBlock)
                    // Shown through childFragmentManager, so the sheet belongs to this fragment
                    // rather than to the activity.
                    dialog.show(childFragmentManager, "WorkoutBlockPreviewDialog")
                }
                is WorkoutDetailViewModel.UIAction.NavigateBack -> {
                    (activity as? NavProvider)?.goBack()
                }
                is WorkoutDetailViewModel.UIAction.AddRemoveFavorites -> {
                    // Acts as a toggle based on the current favorite state, logging the analytics
                    // event with the source "Workout Details" before changing the list.
                    if (favoritesViewModel.isFavorite(uiAction.element)) {
                        FavoritesAnalytics.removeActivity(
                            "Workout Details",
                            workoutDetailViewModel.stream as ActivityElement
                        )
                        favoritesViewModel.removeFromFavorites(uiAction.element)
                    } else {
                        FavoritesAnalytics.addActivity(
                            "Workout Details",
                            workoutDetailViewModel.stream as ActivityElement
                        )
                        favoritesViewModel.addToFavorites(uiAction.element)
                    }
                }
                is WorkoutDetailViewModel.UIAction.ShowError -> {
                    showSnackbar(uiAction.errorMessage, null, R.color.brand_light_red)
                }
                is WorkoutDetailViewModel.UIAction.NavigateToUserPlanDetails -> {
                    (activity as PlansTabNavigator).loadUserPlanDetails(uiAction.userPlanId, true)
                }
            }
        }

        // Every favorites state change refreshes the heart; only a DataError also shows a red
        // snackbar for 3000 ms.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) {
            updateFavoriteButton()

            if (it is FavoritesViewModel.UIState.DataError) {
                showSnackbar(
                    getString(R.string.connection_issue_try_again),
                    null,
                    R.color.brand_light_red,
                    duration = 3000
                )
            }
        }
    }

    private fun updateUI(dataLoading: WorkoutDetailViewModel.UIState.DataLoading) {
        // The isVisible flag alone decides whether the spinner shows.
        if (dataLoading.isVisible) binding.detailProgressBar.visible() else binding.detailProgressBar.gone()
    }

    private fun updateUI(dataError: WorkoutDetailViewModel.UIState.DataError) {
        // Error state hides the spinner, shows the error view and hides the main coordinator that
        // holds the content.
        updateUI(WorkoutDetailViewModel.UIState.DataLoading(false))
        binding.detailProgressBar.gone()
        binding.viewError.visible()
        binding.detailCoordinator.gone()
    }

    private fun updateUI(data: WorkoutDetailViewModel.UIState.Data) {
        updateUI(WorkoutDetailViewModel.UIState.DataLoading(false))
        // The poster is optional; a non-null videoUrl shows the video view, otherwise it is
        // hidden.
        data.poster?.let {
            setTopNavBarDefaultImage(it)
        }
        data.videoUrl?.let {
            setTopNavBarVideo(it)
            topBarBinding.detailsVideo.visible()
        } ?: topBarBinding.detailsVideo.gone()

        binding.detailProgressBar.gone()
        binding.viewError.gone()
        binding.detailCoordinator.visible()
        binding.viewDetailUpperBody.visible()

        binding.detailTitle.text = data.title
        // Glide is bound to this fragment's lifecycle and cross-fades the thumbnail into the top
        // bar poster image.
        Glide.with(this)
            .load(data.thumbnail)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(topBarBinding.detailPosterImage)

        binding.detailFormatIcon.setImageResource(data.formatIcon)
        binding.detailFormatLabel.setText(data.formatLabel)

        // When showProficiency is false the label is hidden instead of being filled.
        if (data.showProficiency) {
            binding.detailProficiencyLabel.text = data.proficiency
        } else {
            binding.detailProficiencyLabel.gone()
        }

        val durationValue = data.duration
        // The same formatted duration is reused for the primary button subtitle below.
        binding.detailDurationLabel.text = getString(R.string.workout_duration_label, durationValue)

        val intensity = data.intensity
        if (data.showIntensity && intensity != null) {
            binding.detailIntensityIcon.setImageResource(intensity.icon)
            // Joins the intensity's label and the word from R.string.intensity with one space.
            val intensityLabel = "${getString(intensity.label)} ${getString(R.string.intensity)}"
            binding.detailIntensityLabel.text = intensityLabel
        } else {
            binding.detailIntensityIcon.gone()
            binding.detailIntensityLabel.gone()
        }
        binding.detailEquipmentLabel.text = data.equipmentList

        // What to expect
        if (data.description.isNotEmpty() || data.bodyFocus != null) {
            binding.viewWhatToExpect.visible()
            if (data.description.isNotEmpty()) {
                binding.whatToExpectDescriptionText.visible()
                binding.whatToExpectDescriptionText.text = data.description
            }
            data.bodyFocus?.let { bodyFocus ->
                binding.whatToExpectMusclesInvolved.visible()
                bodyFocus.imageUrl?.let {
                    binding.whatToExpectImage.apply {
                        visible()
                        loadUrl(it)
                    }
                }
                if (bodyFocus.upper.isNotEmpty()) {
                    binding.whatToExpectUpperBodyLabel.visible()
                    binding.whatToExpectUpperBodyText.visible()
                    binding.whatToExpectUpperBodyText.text = bodyFocus.upper
                }
                if (bodyFocus.core.isNotEmpty()) {
                    binding.whatToExpectCoreLabel.visible()
                    binding.whatToExpectCoreText.visible()
                    binding.whatToExpectCoreText.text = bodyFocus.core
                }
                if (bodyFocus.lower.isNotEmpty()) {
                    binding.whatToExpectLowerBodyLabel.visible()
                    binding.whatToExpectLowerBodyText.visible()
                    binding.whatToExpectLowerBodyText.text = bodyFocus.lower
                }
            }
        }

        // CTA Primary
        binding.viewCTA.visible()
        binding.ctaPrimaryTitleText.setText(data.ctaPrimaryAction.label)
        // The listener captures this emission's ctaPrimaryAction, so each new Data replaces it
        // with the current action.
        binding.ctaPrimaryActionView.setOnClickListener {
            workoutDetailViewModel.onActionClicked(data.ctaPrimaryAction)
        }
        if (data.isNotAllowed) {
            // The lock icon marks a primary action the user is not allowed to take.
            binding.ctaPrimaryLock.visible()
        } else binding.ctaPrimaryLock.gone()
        if (data.showCTAPrimaryActionSubTitle) {
            // If the duration string reads "30 Min" and intensity reads "High", the subtitle
            // becomes "30 Min • High", then lowercased to "30 min • high".
            var ctaPrimarySubTitle = getString(R.string.workout_duration_label, durationValue)
            val intensityValue = data.intensity
            if (data.showIntensity && intensityValue != null) {
                ctaPrimarySubTitle = "$ctaPrimarySubTitle • ${getString(intensityValue.label)}"
            }
            binding.ctaPrimarySubTitleText.text = "$ctaPrimarySubTitle".lowercase()
            binding.ctaPrimarySubTitleText.visible()
        }
        if (data.showCTAScheduleButton) {
            // Only shown here; its click listener was set once in respondToEvents.
            binding.ctaSecondaryActionView.visible()
        }

        updateMusicDataUI(data.musicData)
        updatePlaylistUI(data.playlistData)
    }

    private fun updatePlaylistUI(playListData: WorkoutDetailViewModel.PlayListData) {
        if (playListData.isLoading) {
            binding.detailLoadingPreview.visible()
        } else {
            binding.detailLoadingPreview.gone()
        }
        binding.detailLoadingPreview.gone()

        // Reading workoutBlocksAdapter the first time in a view runs the lazy setup, which
        // configures detailPlaylist's divider and layout manager.
        if (playListData.items.isNotEmpty()) {
            binding.whatYouWillDoSection.visible()
            val adapter = workoutBlocksAdapter
            adapter.workoutBlocks = playListData.items
            // The adapter reports taps here, and the view model decides what to do, such as
            // emitting ShowWorkoutBlockPreview.
            adapter.onBlockClicked = { workoutBlock ->
                workoutDetailViewModel.onBlockClicked(workoutBlock)
            }
            binding.detailPlaylist.adapter = adapter
            workoutBlocksAdapter.notifyItemRangeInserted(0, playListData.items.size)

            // The show-more text follows the view model's isShowMoreVisible flag.
            binding.showAllExercisesText.visibility =
                if (playListData.isShowMoreVisible) View.VISIBLE else View.GONE
            binding.showAllExercisesText.setOnClickListener {
                workoutDetailViewModel.onShowMoreExercisesClicked()
            }
        }
    }

    private fun updateMusicDataUI(musicData: WorkoutDetailViewModel.MusicData) {
        // The music section appears only when there are options; it is never hidden here.
        if (musicData.options.isNotEmpty()) {
            binding.viewMusic.visible()
            binding.musicSectionTitle.text = musicData.title
            binding.recycleMusic.adapter = musicAdapter
            musicAdapter.items = musicData.options
            // Options without a url do nothing when tapped.
            musicAdapter.onItemClick = { musicOption ->
                musicOption.url?.let {
                    workoutDetailViewModel.onSelectMusicClicked(it, requireContext())
                }
            }
            musicAdapter.notifyItemRangeInserted(0, musicData.options.size)
        }
    }

    /**
     * Lazy, so this runs once per view, on first use: onDestroyView puts a fresh lazy in place for
     * the next view. The divider and layout manager are attached to the detailPlaylist present at
     * that moment, and the binding must be non-null then.
     */
    private val workoutBlocksAdapter: WorkoutBlocksAdapter get() = workoutBlocksAdapterLazy.value
    private var workoutBlocksAdapterLazy = newWorkoutBlocksAdapterLazy()
    /**
     * Builds the vertical divider from the separator drawable; the !! throws if that drawable
     * cannot be loaded.
     */
    private fun newWorkoutBlocksAdapterLazy() = lazy {
        val drawable = ContextCompat.getDrawable(
            binding.detailPlaylist.context,
            R.drawable.collections_item_separator_horizontal
        )

        val dividerItemDecoration =
            DividerItemDecoration(binding.detailPlaylist.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(drawable!!)

        binding.detailPlaylist.apply {
            addItemDecoration(dividerItemDecoration)
            // requireContext needs the fragment to be attached, which holds while a view exists.
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
        }

        // The adapter is returned last, so it exists only after the RecyclerView has been
        // configured.
        WorkoutBlocksAdapter()
    }

    /**
     * Like workoutBlocksAdapter, this is initialised once per view. The layout manager is set on
     * the recycleMusic view that exists on first use.
     */
    private val musicAdapter: WorkoutMusicAdapter get() = musicAdapterLazy.value
    private var musicAdapterLazy = newMusicAdapterLazy()
    private fun newMusicAdapterLazy() = lazy {
        // Uses the recycleMusic of the current binding, which is why a new lazy is needed for each
        // view.
        binding.recycleMusic.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
        }
        WorkoutMusicAdapter()
    }

    private fun updateFavoriteButton() {
        // True only when the stream is loaded and favorited; a null stream shows the heart as not
        // selected.
        topBarBinding.setFavoriteState(
            workoutDetailViewModel.stream?.let { favoritesViewModel.isFavorite(it) } == true
        )
    }

    private fun loadData() {
        // The heart is updated right away from the favorites already known, not after the next
        // favorites emission.
        workoutDetailViewModel.loadStream()
        updateFavoriteButton()
    }

    override fun refresh() {
        workoutDetailViewModel.refresh()
    }

    companion object {

        /**
         * Tag for callers to find this fragment by in a FragmentManager.
         */
        const val TAG = "WorkoutDetailFragment"

        /**
         * Passes only the id under KEY_ID, so the view model must load the stream itself; no
         * transition animations are set on this path.
         */
        fun newInstance(streamId: Long): WorkoutDetailFragment {
            return WorkoutDetailFragment().apply {
                arguments = bundleOf("KEY_ID" to streamId)
            }
        }

        /**
         * The stream is stored with putSerializable, and collectionName may be null; only this
         * path applies the transition animations.
         */
        fun newInstance(stream: Stream, collectionName: String?): WorkoutDetailFragment {
            return WorkoutDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_STREAM", stream)
                    putString("KEY_COLLECTION_NAME", collectionName)
                }
                applyTransitionAnimations()
            }
        }
    }
}

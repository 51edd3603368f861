/*
 * Shows a user's plan detail screen, with poster, title, progress, and a pager of week schedules
 * built from UserPlanDetailViewModel state, and routes taps back into that view model. Two streams
 * feed it. uiState is collected while the view is at least STARTED and switches between the
 * loading, error and content layouts. getUiAction delivers one-shot actions such as navigation,
 * dialogs, toasts, snackbars and Lottie celebrations. Favorites live in an activity-scoped
 * FavoritesViewModel, so the heart is recomputed from both view models. The nested Builder packs a
 * plan and/or a plan id into the arguments Bundle that is passed to the view model factory.
 */
package com.melrara.android.plans.ui.details.userplan

import android.animation.Animator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melrara.android.R
import com.melrara.android.app.ui.common.ActionsMenuBottomSheetDialog
import com.melrara.android.app.ui.common.PlanScheduleActionItem
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.databinding.FragmentUserPlanDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.visible
import com.melrara.android.plans.domain.UserPlan
import com.melrara.android.plans.ui.details.PlanDetailsSummaryBottomSheetDialog
import com.melrara.android.plans.ui.details.userplan.UserPlanDetailViewModel.UIState
import com.melrara.android.plans.ui.details.userplan.tutorial.PlanTutorialBottomSheetDialog
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.PlanSharing
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.ui.details.BaseDetailsFragment
import com.melrara.android.ui.details.setFavoriteState
import kotlinx.coroutines.launch

/**
 * Implements UserPlanDetailListener only to forward onUserPlanDetailChanged ids to the view model;
 * every other behaviour hangs off the view lifecycle callbacks below.
 */
class UserPlanDetailFragment : BaseDetailsFragment(), UserPlanDetailListener {
    companion object {
        const val TAG: String = "UserPlanDetailFragment"

        /**
         * Bundle keys written by Builder.build; the same arguments Bundle is handed to
         * UserPlanDetailViewModel.Factory.
         */
        object Key {
            const val UserPlan: String = "UserPlanDetailFragment.UserPlanKey"
            const val UserPlanId: String = "UserPlanDetailFragment.UserPlanIdKey"
        }

    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * fails the !! check with a NullPointerException.
     */
    private var _binding: FragmentUserPlanDetailBinding? = null
    private val binding: FragmentUserPlanDetailBinding get() = _binding!!

    /**
     * Created in loadViews on every onViewCreated, so it must not be used before the view exists;
     * state and action handlers call it.
     */
    private lateinit var adapter: WeekScheduleAdapter
    /**
     * Scoped to this fragment and built from the fragment arguments, so it outlives view
     * recreation and configuration changes.
     */
    private val userPlanDetailViewModel: UserPlanDetailViewModel by
    viewModels {
        UserPlanDetailViewModel.Factory(arguments)
    }
    /**
     * Activity-scoped, so favorite changes are shared with other fragments hosted by the same
     * activity.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        _binding = FragmentUserPlanDetailBinding.inflate(inflater, container, false)
        // Binds the base class's top bar to this root before returning; topBarBinding is used
        // later for the poster, video and heart.
        bindTopBarBinding(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before listenToObservables, because state and
        // action handlers call adapter methods.
        loadViews()
        respondToEvents()
        listenToObservables()
    }

    /**
     * The as? cast makes this a no-op for host activities that don't implement NavProvider.
     */
    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered while _binding is still set, because the callback reads
        // binding.mySchedulePager and would hit the null check after the next line.
        binding.mySchedulePager.unregisterOnPageChangeCallback(onPageChangeCallback)
        _binding = null
    }

    private fun loadViews() {
        // Drag-and-drop permission and drop results are delegated to the view model through
        // function references.
        adapter = WeekScheduleAdapter(
            canDragAndDrop = userPlanDetailViewModel::canDragAndDrop,
            onDragSettled = userPlanDetailViewModel::onDragSettled
        )
        // Sets the heart once at load; later refreshes come from the favorites uiState observer.
        updateFavoriteButton()
    }

    private fun showWorkoutCompletedAnimation() {
        // Uses the same lottieCelebration view as the plan-completed celebration, so whichever
        // animation is set last replaces the other.
        binding.lottieCelebration.apply {
            setAnimation("workout_completion_celebration.json")
            playAnimation()
        }
    }

    /**
     * The Lottie animation file has a title for the plan name and the user name. This data is
     * static on the file, but we're replacing it using the TextDelegate API
     */
    private fun showPlanCompletedCelebration(planName: String, userName: String) {
        binding.lottieCelebration.run {
            setAnimation("plan_finish.json")

            // Each setText call maps one exact text in the animation file to a replacement string.
            val textDelegate = TextDelegate(this)

            // Returns Roboto Condensed for every requested font family, falling back to
            // Typeface.DEFAULT when the resource cannot be loaded.
            setFontAssetDelegate(object : FontAssetDelegate() {
                override fun fetchFont(fontFamily: String?): Typeface {
                    return ResourcesCompat.getFont(context, R.font.roboto_condensed_regular)
                        ?: Typeface.DEFAULT
                }
            })
            // Keys must match the file's text exactly, including the trailing comma or exclamation
            // mark; replacements keep that punctuation, e.g. a plan named "Core" is shown as
            // "Core,".
            textDelegate.setText("Strength Builder,", "$planName,")
            textDelegate.setText("Alex!", "$userName!")
            setTextDelegate(textDelegate)

            // Only the end event is acted on; the view model is told the celebration finished so
            // it can continue its flow.
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    userPlanDetailViewModel.onPlanCompletedCelebrationFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            playAnimation()
        }
    }

    /**
     * These overrides only forward to the view model; any visible result arrives later as a
     * UIAction.
     */
    override fun onBackClicked() {
        userPlanDetailViewModel.onBackButtonClicked()
    }

    override fun onShareClicked() {
        userPlanDetailViewModel.onShareButtonClicked()
    }

    override fun onHeartIconClicked() {
        userPlanDetailViewModel.onHeartIconClicked()
    }

    private fun respondToEvents() {
        binding.apply {
            // The error view's back button goes through the same view model path as the top bar
            // back button.
            errorBackButton.setOnClickListener {
                userPlanDetailViewModel.onBackButtonClicked()
            }

            errorButton.setOnClickListener {
                // Retry reloads through the view model; the next Data state hides the error view
                // again.
                userPlanDetailViewModel.refreshData()
            }

            // The leave-plan CTA and the summary sheet's callback share onLeavePLanClicked, so
            // both lead to the same confirmation flow.
            leavePlanCta.setOnClickListener {
                userPlanDetailViewModel.onLeavePLanClicked()
            }

            infoIcon.setOnClickListener {
                userPlanDetailViewModel.onInfoIconClicked()
            }
        }
    }

    private fun listenToObservables() {
        // repeatOnLifecycle cancels collection on stop and restarts it on start, so the latest
        // state is reapplied and binding is never touched after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each UIState subtype is routed to its own updateUI overload.
                userPlanDetailViewModel.uiState
                    .collect { uiState ->
                        when (uiState) {
                            is UIState.DataLoading -> updateUI(uiState)
                            is UIState.DataError -> updateUI(uiState)
                            is UIState.Data -> updateUI(uiState)
                        }
                    }
            }
        }

        // LiveData is observed with the view lifecycle owner, so actions stop when the view is
        // destroyed and resume with the next view.
        userPlanDetailViewModel.getUiAction().observe(viewLifecycleOwner) { action ->
            when (action) {
                is UserPlanDetailViewModel.UIAction.ShareUserPlan -> PlanSharing().with(
                    requireContext()
                ).userPlanDetail(action.userPlan)

                is UserPlanDetailViewModel.UIAction.NavigateBack -> {
                    (activity as? NavProvider)?.goBack()
                }

                is UserPlanDetailViewModel.UIAction.AddRemoveFavorites -> {
                    // Toggles using favorite membership at the moment the action arrives; the
                    // heart redraws when favoritesViewModel.uiState emits.
                    if (favoritesViewModel.isFavorite(action.element)) {
                        favoritesViewModel.removeFromFavorites(action.element)
                    } else {
                        favoritesViewModel.addToFavorites(action.element)
                    }
                }

                is UserPlanDetailViewModel.UIAction.ShowOptionDialog -> {
                    // An empty action list shows nothing. The selected item is cast to
                    // PlanScheduleActionItem, so an item of any other type throws
                    // ClassCastException.
                    if (action.actions.isNotEmpty()) {
                        ActionsMenuBottomSheetDialog.newInstance(action.actions) { selectedItem ->
                            userPlanDetailViewModel.onActionClicked(selectedItem as PlanScheduleActionItem)
                        }.show(childFragmentManager, "ActionsMenuBottomSheetDialog")
                    }
                }

                is UserPlanDetailViewModel.UIAction.ShowPlanDetailsModal -> {
                    // The summary sheet's leave callback routes to the same view model method as
                    // the leave CTA.
                    val planDetailsSummaryBottomSheetDialogFragment =
                        PlanDetailsSummaryBottomSheetDialog.newInstance(
                            action.plan,
                            action.showLeavePlanCTA,
                        ) {
                            // delete plan btn clicked
                            userPlanDetailViewModel.onLeavePLanClicked()
                        }
                    planDetailsSummaryBottomSheetDialogFragment.show(
                        childFragmentManager,
                        "PlanDetailsSummaryBSD"
                    )
                }

                is UserPlanDetailViewModel.UIAction.ShowSearchAlternativeWebView -> {
                    (activity as? PlansTabNavigator)?.showSearchAlternativeWebView(action.planTaskData)
                }

                is UserPlanDetailViewModel.UIAction.ShowSearchAlternative -> {
                    (activity as? PlansTabNavigator)?.showSearchAlternative(
                        action.userPlanId,
                        action.planScheduleItem
                    )
                }

                // Singleton actions are matched without is. Only the positive button calls back;
                // cancel just closes the alert.
                UserPlanDetailViewModel.UIAction.ShowLeavePlanConfirmationDialog -> {
                    showAlert(
                        AlertData(
                            positiveButtonText = R.string.positive_button,
                            negativeButtonText = R.string.cancel,
                            title = R.string.quit_plan_title,
                            messageRes = R.string.quit_plan_dialog_message,
                            positiveButtonAction = { userPlanDetailViewModel.onLeavePlanConfirmed() }
                        )
                    )
                }

                is UserPlanDetailViewModel.UIAction.ShowQuitPlanFeedback -> {
                    (activity as? PlansTabNavigator)?.showQuitPlanFeedback(action.userPlanId)
                }

                UserPlanDetailViewModel.UIAction.ShowMarkAsCompletedAnimation -> {
                    showWorkoutCompletedAnimation()
                }

                is UserPlanDetailViewModel.UIAction.ShowPlanCompletedCelebration -> {
                    showPlanCompletedCelebration(action.planName, action.userName)
                }

                is UserPlanDetailViewModel.UIAction.ShowRatePlanWebView -> {
                    (activity as? PlansTabNavigator)?.showRatePlanWebView(action.userPlanId)
                }

                is UserPlanDetailViewModel.UIAction.ShowErrorMessage -> {
                    // Null messages are dropped without any feedback.
                    action.message?.let(::showLongToast)
                }

                is UserPlanDetailViewModel.UIAction.ShowMessage -> {
                    action.message?.let(::showLongToast)
                }

                is UserPlanDetailViewModel.UIAction.ShowWorkoutDetails -> {
                    (activity as? PlansTabNavigator)?.showWorkoutDetails(action.stream)
                }

                is UserPlanDetailViewModel.UIAction.ShowClassesScreen -> {
                    (activity as? PlansTabNavigator)?.showClassesScreen(action.url)
                }

                is UserPlanDetailViewModel.UIAction.ShowClassDetails -> {
                    (activity as? PlansTabNavigator)?.showClassDetails(action.groupClass)
                }

                is UserPlanDetailViewModel.UIAction.RevertReorderingShowingError -> {
                    // Rebinds the pager page at index week so it redraws from the adapter's
                    // current list, undoing the local drag before the error is shown.
                    adapter.notifyItemChanged(action.week)
                    showErrorSnackBar(getString(R.string.reordering_error))
                }

                UserPlanDetailViewModel.UIAction.ShowReorderingSuccessMsg -> {
                    showSnackbar(
                        text = getString(R.string.reordering_success),
                        backgroundAttrColor = R.attr.colorSurfaceInverse
                    )
                }

                // A new tutorial sheet is shown each time the action arrives.
                UserPlanDetailViewModel.UIAction.ShowPlanTutorial -> {
                    PlanTutorialBottomSheetDialog()
                        .show(childFragmentManager, "PlanTutorialDialog")
                }
            }
        }

        // Every favorites state refreshes the heart; DataError also shows a red snackbar with
        // duration 3000.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { dataState ->
            updateFavoriteButton()
            if (dataState is FavoritesViewModel.UIState.DataError) {
                showSnackbar(
                    text = getString(R.string.connection_issue_try_again),
                    backgroundColor = R.color.brand_light_red,
                    duration = 3000
                )
            }
        }
    }

    private fun updateUI(uiState: UIState.DataLoading) {
        // A loading state may carry earlier plan data, which is rendered first. The progress bar
        // is then set last because the data renderer hides it; reversing the order would hide the
        // spinner.
        uiState.planDetailsUIViewModel?.let { updateUI(it) }

        if (uiState.isVisible) {
            binding.detailProgressBar.visible()
        } else {
            binding.detailProgressBar.gone()
        }
    }

    /**
     * Content is only hidden, not cleared, so earlier plan data reappears if a later state shows
     * the coordinator.
     */
    private fun updateUI(uiState: UIState.DataError) {
        binding.detailProgressBar.gone()
        binding.viewError.visible()
        binding.detailCoordinator.gone()
    }

    private fun updateUI(uiState: UIState.Data) {
        updateUI(uiState.planDetailsUIViewModel)
    }

    /**
     * Shared by Data and DataLoading-with-data; it forces the content layout visible and the error
     * and progress views gone.
     */
    private fun updateUI(planDetailsUiVM: UserPlanDetailsUIViewModel) {
        binding.detailProgressBar.gone()
        binding.viewError.gone()
        binding.detailCoordinator.visible()
        binding.detailsMainInfoView.visible()

        binding.detailTitle.setText(planDetailsUiVM.title)

        // When progress data is null the earlier progress texts and value stay as they were.
        planDetailsUiVM.planProgressData?.let {
            binding.planProgressTitle.setText(it.completedWorkoutsTitle)
            binding.planProgressIndicator.progress = it.completedPercentage
            binding.planProgressDetails.setText(it.completedWorkoutsSubtitle)
        }

        // Glide's request is tied to this fragment's lifecycle, and the poster cross-fades in.
        Glide.with(this)
            .load(planDetailsUiVM.poster)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(topBarBinding.detailPosterImage)

        topBarBinding.detailsVideo.gone()
        // A null list keeps the adapter's previous contents; a non-null one is submitted on every
        // emission.
        planDetailsUiVM.weekSchedules?.let {
            adapter.submitList(it)
        }

        if (planDetailsUiVM.isScheduleEditable) {
            binding.leavePlanCta.visible()
        } else {
            binding.leavePlanCta.gone()
        }

        planDetailsUiVM.weekSchedules?.let {
            // More than four weeks, e.g. 5, switches the tabs to scrollable; nothing here switches
            // them back to fixed.
            if (it.size > 4) {
                binding.myScheduleTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // One-time setup per view, guarded by the pager having no adapter. isEditable,
            // planAllowRestDayReplacements and the click handlers therefore come from the first
            // state that has week schedules, and later states do not update them.
            if (binding.mySchedulePager.adapter == null) {
                adapter.isEditable = planDetailsUiVM.isScheduleEditable
                adapter.planAllowRestDayReplacements = planDetailsUiVM.restDayChangesAllowed
                adapter.onItemCLicked = {
                    it?.let { weekSchedule ->
                        userPlanDetailViewModel.onActivityClicked(weekSchedule)
                    }
                }
                adapter.onMoreOptionsClicked = {
                    it?.let { scheduleItem ->
                        userPlanDetailViewModel.onMoreOptionsClicked(scheduleItem)
                    }
                }
                binding.mySchedulePager.adapter = adapter
                // Tab labels are 1-based: page 0 is formatted with numerated_week and "1", page 1
                // with "2".
                TabLayoutMediator(binding.myScheduleTabLayout, binding.mySchedulePager) { tab, pos ->
                    tab.text = getString(R.string.numerated_week, (pos + 1).toString())
                }.attach()
                // Registered once per view here and removed in onDestroyView.
                binding.mySchedulePager.registerOnPageChangeCallback(onPageChangeCallback)
            }
        }
    }

    private fun updateFavoriteButton() {
        // No plan loaded yet means the heart is shown as not favorite.
        val userPlan = userPlanDetailViewModel.latestUserPlan
        topBarBinding.setFavoriteState(
            userPlan != null && favoritesViewModel.isFavorite(userPlan)
        )
    }

    /**
     * Forwards an updated plan id so the view model can react to the change.
     */
    override fun onUserPlanDetailChanged(userPlanId: Long) {
        userPlanDetailViewModel.onUserPlanDetailChanged(userPlanId)
    }

    /**
     * Rebinds a settled page (other than the first) while the pager is shorter than 1000px.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // onPageScrolled also fires when a page settles; this is the only case handled, via
        // notifyItemChanged.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Returns unless the pager has settled exactly on a page other than 0 and is shorter
            // than 1000 px; e.g. settling on position 2 with a height of 800 rebinds item 2.
            if (position == 0 || positionOffset != 0f || positionOffsetPixels != 0 ||
                binding.mySchedulePager.height >= 1000
            ) return

            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Both values are optional. Unset ones are left out of the Bundle, so building with neither
     * gives empty arguments.
     */
    class Builder {
        private var userPlan: UserPlan? = null
        private var userPlanId: Long? = null

        fun userPlanId(userPlanId: Long): Builder {
            this.userPlanId = userPlanId
            return this
        }

        fun userPlan(userPlan: UserPlan): Builder {
            this.userPlan = userPlan
            return this
        }

        fun build(): UserPlanDetailFragment {
            val fragment = UserPlanDetailFragment()
            val args = Bundle()
            userPlan?.run {
                // putSerializable takes a Serializable, so UserPlan is stored by serialization
                // under Key.UserPlan.
                args.putSerializable(Key.UserPlan, this)
            }
            userPlanId?.run {
                // The id is stored as a primitive long under Key.UserPlanId, alongside any plan.
                args.putLong(Key.UserPlanId, this)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

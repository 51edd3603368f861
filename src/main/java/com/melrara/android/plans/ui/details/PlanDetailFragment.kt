/*
 * Shows the details of one plan by collecting the detail view model's UI state and routing each
 * state to an overloaded updateUI, which switches the progress bar, error view and content
 * sections on or off. One-off UI actions from the same view model become navigation, sharing, a
 * pricing barrier or favorite changes through the hosting activity. Favorite status comes from an
 * activity-scoped favorites view model, and its own state stream redraws the heart icon. The view
 * model is built from the fragment arguments, which the nested Builder fills with a serialized
 * plan, a plan id, or both.
 */
package com.melrara.android.plans.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrara.android.analytics.PlansAnalytics
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentPlanDetailBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.visible
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.ui.details.PlanDetailViewModel.UIAction
import com.melrara.android.plans.ui.details.PlanDetailViewModel.UIState
import com.melrara.android.plans.ui.details.PlanDetailViewModel.UIState.DataLoading
import com.melrara.android.plans.ui.details.PlanDetailViewModel.UIState.PlanScheduleDataError
import com.melrara.android.plans.ui.details.PlanDetailViewModel.UIState.PlanScheduleLoading
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.pricing.barrier.PricingBarrierLauncher
import com.melrara.android.provider.NavProvider
import com.melrara.android.sharing.PlanSharing
import com.melrara.android.ui.details.BaseDetailsFragment
import com.melrara.android.ui.details.setFavoriteState
import kotlinx.coroutines.launch
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melrara.android.R

/**
 * Implements RefreshableContent, so a host can call refresh(), which reloads through the view
 * model the same way the error screen's retry button does.
 */
class PlanDetailFragment: BaseDetailsFragment(), RefreshableContent {

    companion object {
        const val TAG = "PlanDetailFragment"

        /**
         * Bundle keys under which the Builder stores the plan and plan id that are handed to
         * PlanDetailViewModel.Factory.
         */
        object Key {
            const val Plan = "PlanDetailFragment.PlanKey"
            const val PlanId = "PlanDetailFragment.PlanIdKey"
        }
    }

    // Binding
    private var _binding: FragmentPlanDetailBinding? = null
    /**
     * Usable only after onCreateView has set _binding and before onDestroy clears it. Any other
     * access fails in requireNotNull with an IllegalArgumentException.
     */
    private val binding: FragmentPlanDetailBinding get() = requireNotNull(_binding)

    // View model
    private val planDetailViewModel: PlanDetailViewModel by viewModels {
        // The factory receives the fragment's arguments bundle as set by Builder.build, and the
        // view model is scoped to this fragment.
        PlanDetailViewModel.Factory(arguments)
    }

    /**
     * Scoped to the activity, so favorite changes made here are seen by other fragments of the
     * same activity, and theirs are seen here.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    // list view
    private val planScheduleAdapter = PlanScheduleAdapter()


    /**
     * Runs when the instance is constructed, so every new instance, including one recreated by the
     * framework, records a screen-loaded event before any view exists.
     */
    init {
        PlansAnalytics.onPlanDetailsScreenLoaded()
    }

    // region #-- Lifecycle events --#

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentPlanDetailBinding.inflate(inflater, container, false)
        // Called right after inflating so the base class can bind its top bar. topBarBinding is
        // used later for the poster image and the favorite state.
        bindTopBarBinding(binding.root)

        // Plan schedule layout manager
        binding.planScheduleList.layoutManager = LinearLayoutManager(requireContext())
        // With nested scrolling off, the list does not run its own nested scroll and moves
        // together with the rest of the detail page.
        binding.planScheduleList.isNestedScrollingEnabled = false

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three calls touch binding, so they must run here, after the view exists. loadViews
        // first sets the heart icon from the current favorites.
        loadViews()
        respondToEvents()

        listenToObservables()
    }

    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the view's reference to planScheduleAdapter, which lives as
        // long as the fragment and is set again when the schedule list updates.
        binding.planScheduleList.adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // endregion #-- Lifecycle events --#

    private fun loadViews() {
        updateFavoriteButton()
    }

    private fun respondToEvents() {

        binding.errorBackButton.setOnClickListener {
            planDetailViewModel.onBackButtonClicked()
        }

        binding.errorButton.setOnClickListener {
            planDetailViewModel.refreshData()
        }

        binding.cantJoinPlanExplanation.setOnClickListener {
            planDetailViewModel.viewCurrentPlan()
        }
    }

    private fun listenToObservables() {

        // Collect UI state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it is cancelled with the view, and
            // each new view starts its own collector.
            planDetailViewModel.uiState.collect {uiState ->

                when (uiState) {
                    is DataLoading -> updateUI(uiState)
                    is UIState.DataError -> updateUI(uiState)
                    is UIState.Data -> {
                        // A Data state always refreshes the schedule list. The summary sections
                        // are redrawn only when the state carries a details model.
                        updateUI(uiState.planScheduleItems)
                        uiState.planDetailsUIViewModel?.let {
                            updateUI(it)
                        }
                    }
                    is UIState.PlanScheduleLoading -> updateUI(uiState)
                    is UIState.PlanScheduleDataError -> updateUI(uiState)
                }

            }
        }

        // register UI owned ui action listener
        planDetailViewModel.uiAction.observe(viewLifecycleOwner, { uiAction ->
            when (uiAction) {
                is UIAction.ShowPricingBarrier ->
                    (activity as PricingBarrierLauncher).showPricingBarrier(uiAction.url)
                is UIAction.SharePlan ->
                    PlanSharing().with(requireContext()).detail(uiAction.plan)
                is UIAction.NavigateBack ->
                    (activity as? NavProvider)?.goBack()
                is UIAction.AddRemoveFavorites -> {
                    // Toggles the favorite: a plan already favorited is removed, otherwise it is
                    // added. The heart icon is not changed here; the favorites state observer
                    // below redraws it.
                    if (favoritesViewModel.isFavorite(uiAction.element)){
                        favoritesViewModel.removeFromFavorites(uiAction.element)
                    } else {
                        favoritesViewModel.addToFavorites(uiAction.element)
                    }
                }
                is UIAction.JoinPlan ->
                    (activity as PlansTabNavigator).startJoinPlanFlow(uiAction.planId)
                is UIAction.NavigateToCurrentPlan ->
                    (activity as PlansTabNavigator).loadUserPlanDetails(
                        uiAction.userPlanId,
                        false
                    )
            }
        })

        // Register FavoriteViewModel observable
        favoritesViewModel.uiState.observe(viewLifecycleOwner, { uiState ->
            updateFavoriteButton()
            // Every favorites state first re-reads the heart state. Only a DataError also shows
            // the connection message in a red snackbar with a duration of 3000.
            if(uiState is FavoritesViewModel.UIState.DataError){
                val errorMessage = getString(com.melrara.android.R.string.connection_issue_try_again)
                showSnackbar(errorMessage, duration = 3000, backgroundColor = com.melrara.android.R.color.brand_light_red)
            }
        })

    }

    // region #-- Common Data State --#

    private fun updateUI(dataLoading: DataLoading) {
        // data loading
        val progressBar = binding.detailProgressBar
        // Only the progress bar is toggled; the error and content views keep whatever the previous
        // state left.
        if (dataLoading.isVisible) {
            progressBar.visible()
        }
        else {
            progressBar.gone()
        }
    }

    /**
     * Swaps the content for the error view, whose back and retry buttons are wired in
     * respondToEvents.
     */
    private fun updateUI(dataError: UIState.DataError) {
        binding.detailProgressBar.gone()
        binding.viewError.visible()
        binding.detailCoordinator.gone()
    }

    // endregion #-- Common Data States --#

    // region #-- Data --#

    private fun updateUI(planDetailsUIViewModel: PlanDetailsUIViewModel) {

        // Loading and error views are cleared and the content is revealed before filling, so this
        // works whether it follows a loading state or an error state.
        binding.apply {
            detailProgressBar.gone()
            viewError.gone()
            detailCoordinator.visible()

            detailsMainInfoView.visible()

            detailTitle.text = planDetailsUIViewModel.summaryInfo.title
            Glide.with(this@PlanDetailFragment)
                .load(planDetailsUIViewModel.poster)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(topBarBinding.detailPosterImage)

            // Hide detail video layout
            topBarBinding.detailsVideo.gone()

            // Fill Summary Metas
            planDetailsUIViewModel.summaryInfo.durationProperty?.let {
                // Each meta property is shown and styled only when present. A null value falls
                // through to the run branch, which hides the view; the same pattern follows for
                // proficiency and equipment.
                durationProperty.visible()
                durationProperty.setStyle(it)
            } ?: run {
                durationProperty.gone()
            }

            planDetailsUIViewModel.summaryInfo.appliedProficiencyProperty?.let {
                appliedProficiencyProperty.visible()
                appliedProficiencyProperty.setStyle(it)
            } ?: run {
                appliedProficiencyProperty.gone()
            }

            planDetailsUIViewModel.summaryInfo.equipmentProperty?.let {
                equipmentProperty.visible()
                equipmentProperty.setStyle(it)
            } ?: run {
                equipmentProperty.gone()
            }

            // Fill What To Expect
            planDetailsUIViewModel.summaryInfo.whatToExpect?.let { whatToExpect ->
                if (whatToExpect.isNotEmpty()){
                    viewWhatToExpect.visible()
                    whatToExpectDescriptionText.visible()
                    whatToExpectDescriptionText.text = whatToExpect
                } else {
                    // An empty string is treated like a missing one, so no empty heading stays on
                    // screen.
                    hideWhatToExpectSection()
                }
            } ?: run {
                hideWhatToExpectSection()
            }

            // Fill Sample Schedule
            planDetailsUIViewModel.sampleScheduleDescription.let {
                // The outer let only names the value. The inner let chooses between show and hide,
                // depending on whether the description is null.
                it?.let {description ->
                    sampleSchedule.visible()
                    sampleScheduleDescription.visible()
                    sampleScheduleDescription.setText(description)
                } ?: run {
                    sampleSchedule.gone()
                    sampleScheduleDescription.gone()
                }
            }

            // Fill CTA
            planDetailsPrimaryCta.setStyle(planDetailsUIViewModel.detailsCTAModel)

            // Check if we need to show a rationale for the user not being able to join a plan
            if (planDetailsUIViewModel.showCantJoinPlanRationale) {
                // The extension below fills and shows this view. Tapping it asks the view model
                // for the user's current plan, as wired in respondToEvents.
                cantJoinPlanExplanation.setUpCantJoinPlanRationale()
            }

            // The bottom bar and the CTA are revealed last, after the CTA has been styled.
            planDetailBottomLayout.visible()
            planDetailsPrimaryCta.visible()

        }
    }

    private fun hideWhatToExpectSection() {
        binding.viewWhatToExpect.gone()
        binding.whatToExpectDescriptionText.gone()
    }

    private fun updateUI(planScheduleLoading: PlanScheduleLoading) {
        // A schedule-loading state can still carry the details model. When it does, the whole
        // details view is redrawn before the list and the list spinner are updated.
        planScheduleLoading.planDetailsUIViewModel?.let {
            updateUI(it)
        }

        updateUI(planScheduleLoading.planScheduleItems)

        if (planScheduleLoading.isVisible) {
            binding.planScheduleLoading.visible()
        }
        else {
            binding.planScheduleLoading.gone()
        }
    }

    private fun updateUI(planScheduleDataError: PlanScheduleDataError) {

    }

    /**
     * A null or empty list leaves the current list and its visibility untouched. For example, an
     * empty list arriving after three items keeps those three rows on screen.
     */
    private fun updateUI(planScheduleItems: List<PlanScheduleItem>?) {
        binding.apply {

            // plan schedule
            planScheduleItems?.takeIf { it.isNotEmpty() }?.let {
                // Set again on each non-empty update, because onDestroyView clears it when the
                // view is torn down.
                planScheduleList.adapter = planScheduleAdapter
                planScheduleAdapter.submitList(it)
                // Asks the adapter to rebind every current row, for example rows 0 to 4 for five
                // items, on top of whatever submitList dispatches.
                planScheduleAdapter.notifyItemRangeChanged(0, it.size)
                planScheduleList.visible()
            }
        }
    }

    private fun updateFavoriteButton() {
        // When no plan is loaded yet, the plan counts as not favorite, so the heart stays unfilled
        // until the view model has a plan.
        topBarBinding.setFavoriteState(planDetailViewModel.plan?.let { favoritesViewModel.isFavorite(it) } ?: false)
    }

    override fun refresh() {
        planDetailViewModel.refreshData()
    }

    /**
     * The top bar callbacks from the base class only forward to the view model, which replies
     * through uiAction.
     */
    override fun onBackClicked() {
        planDetailViewModel.onBackButtonClicked()
    }

    override fun onShareClicked() {
        planDetailViewModel.onShareButtonClicked()
    }

    override fun onHeartIconClicked() {
        planDetailViewModel.onHeartIconClicked()
    }

    // endregion #-- Data --#

    class Builder {

        /**
         * Both are optional. build stores only the values that were set, so the bundle may hold a
         * plan, an id, both, or neither.
         */
        private var plan: Plan? = null
        private var planId: Long? = null

        fun plan(plan: Plan): Builder {
            this.plan = plan
            return this
        }

        fun planId(planId: Long): Builder {
            this.planId = planId
            return this
        }

        fun build(): PlanDetailFragment {
            val fragment = PlanDetailFragment()
            val args = Bundle()

            // putSerializable requires Plan to be Serializable. The Long id is boxed and stored
            // the same way.
            plan?.let {
                args.putSerializable(Key.Plan, it)
            }

            planId?.let {
                args.putSerializable(Key.PlanId, it)
            }

            // The arguments are attached before the fragment is returned, so they survive
            // recreation and reach PlanDetailViewModel.Factory.
            fragment.arguments = args
            return fragment
        }
    }
}

// Highlights the tail of the explanation, starting at a fixed offset.
fun TextView.setUpCantJoinPlanRationale() =
    SpannableStringBuilder().apply {
        // getText keeps any styling already in the string resource before the extra spans are
        // added.
        append(context.getText(R.string.cant_join_plan_explanation))

        // The color span covers offset 69 through the end of the text. The resolved string must be
        // at least 69 characters long, or setSpan throws.
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.brand_light_blue)),
            69,
            length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Bolds the same range, so the tail is both colored and bold.
        setSpan(StyleSpan(Typeface.BOLD), 69, length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }.run {
        // run assigns the built text to this view, and also then makes the view visible, so
        // callers do not have to show it themselves.
        text = this
    }.also {
        visible()
    }

/*
 * Shows a searchable, filterable and sortable list of workouts, lets the user pick one and confirm
 * it with a replace button, and forwards every user event to SelectWorkoutViewModel. The view
 * model answers through two LiveData streams: uiState, which redraws the list, header and button,
 * and uiAction, which triggers one-off navigation, toasts and dialogs. newInstance puts the
 * navigation bundle into the arguments, and those arguments are handed to the view model factory.
 * The view binding and the search-text subscription exist only between onCreateView and
 * onDestroyView. All three filter dialogs use the view model's workoutFilterDialogsHandler as
 * their presenter.
 */
package com.melrara.android.plans.ui.searchalternative.workout

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.FragmentSelectWorkoutBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.showSearchBox
import com.melrara.android.extensions.visible
import com.melrara.android.plans.ui.navigation.PlansTabNavigator
import com.melrara.android.plans.ui.searchalternative.SelectWorkoutNavBundle
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.view.TopNavigationBarClickListener
import com.melrara.android.workout.WorkoutDetailProvider
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class SelectWorkoutFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! below.
     */
    private var _binding: FragmentSelectWorkoutBinding? = null
    private val binding get() = _binding!!
    /**
     * The factory receives the fragment arguments, which hold the SelectWorkoutNavBundle stored by
     * newInstance.
     */
    private val selectWorkoutViewModel by viewModels<SelectWorkoutViewModel> {
        SelectWorkoutViewModel.Factory(arguments)
    }
    /**
     * Set in onCreate by casting the host activity, so a host that does not implement
     * WorkoutDetailProvider fails there with a ClassCastException.
     */
    private lateinit var workoutDetailProvider: WorkoutDetailProvider
    /**
     * Created once per fragment, so it outlives each view; onDestroyView detaches it from the
     * RecyclerView.
     */
    private val selectWorkoutAdapter = SelectWorkoutAdapter()
    /**
     * Kept so the debounced search subscription can be disposed together with the view.
     */
    private var disposableSearchInput: Disposable? = null
    /**
     * Holds whichever dialog was shown last; each show call overwrites it.
     */
    private var filterDialog: FilterDialog<WorkoutFilterDialogsHandler>? = null

    companion object {
        const val TAG = "FilteredWorkoutsFragm"

        object Keys {
            const val SelectWorkoutBundle = "select_workout_bundle"
        }

        /**
         * Stores the nav bundle as a Serializable under Keys.SelectWorkoutBundle and applies the
         * transition animations before returning the fragment.
         */
        fun newInstance(selectWorkoutNavBundle: SelectWorkoutNavBundle): SelectWorkoutFragment {
            val bundle = Bundle()
            bundle.putSerializable(
                Keys.SelectWorkoutBundle,
                selectWorkoutNavBundle,
            )

            return SelectWorkoutFragment().apply {
                arguments = bundle
            }.also {
                it.applyTransitionAnimations()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workoutDetailProvider = activity as WorkoutDetailProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectWorkoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding is inflated because setTitle inside it writes to the toolbar;
        // observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        listenToObservables()

        binding.filteredElementsRV.adapter = selectWorkoutAdapter
        // The adapter only reports events: reaching the last item, selecting a workout and tapping
        // a card are all passed to the view model.
        selectWorkoutAdapter.apply {
            onLastItemBind = {
                selectWorkoutViewModel.onLastItemBind()
            }
            onWorkoutSelected = {
                selectWorkoutViewModel.onWorkoutSelected(it)
            }
            onCardClicked = {
                selectWorkoutViewModel.onCardClicked(it)
            }
        }
        binding.replaceCta.setOnClickListener {
            selectWorkoutViewModel.onReplaceCtaClicked()
        }
        // This button is made visible by showGetWorkoutsError and acts as a retry that reloads the
        // contents.
        binding.noFilteredElementsCTA.setOnClickListener {
            selectWorkoutViewModel.refreshContents()
        }

        // Back navigation is delegated to the parent fragment, which must implement
        // TopNavigationBarClickListener or the cast throws.
        binding.topBarLayout.toolbarBackButton.setOnClickListener {
            (parentFragment as TopNavigationBarClickListener).onBackButtonClicked()
        }
        binding.topBarLayout.iconFilter.setOnClickListener {
            selectWorkoutViewModel.onFilterBtnClicked()
        }
        binding.topBarLayout.iconSort.setOnClickListener {
            selectWorkoutViewModel.onSortClicked()
        }
        binding.topBarLayout.textFormatFilter.setOnClickListener {
            selectWorkoutViewModel.onFormatFilterClicked()
        }

        binding.topBarLayout.showSearchBox()
        // textChanges must be subscribed on the main thread, and debounce moves emissions to
        // RxJava's computation scheduler, so observeOn brings them back before the view model is
        // called. skipWhile drops values only until the first one with at least 3 characters. For
        // example, "ab" is skipped, "abc" is searched, and after that even "" passes through. Any
        // stream error resets the search with an empty query.
        disposableSearchInput = binding.topBarLayout.searchInput
            .textChanges()
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(700, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .skipWhile {
                it.length < 3
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    selectWorkoutViewModel.performSearch(it)
                },
                {
                    selectWorkoutViewModel.performSearch("")
                }
            )

        // Clearing the field emits through the textChanges stream above, so the search reruns
        // after the 700 ms debounce.
        binding.topBarLayout.searchClear.setOnClickListener {
            binding.topBarLayout.searchInput.setText("")
        }
    }

    override fun onStart() {
        (activity as? NavProvider)?.enableFullScreen(true)
        super.onStart()
    }

    override fun onPause() {
        // Logged on every pause, so leaving the app also counts as an exit, not only navigating
        // away.
        WorkoutAnalytics.onExitFilteredWorkoutList()
        super.onPause()
    }

    override fun onDestroyView() {
        // The subscription is disposed before the binding is cleared so no late search event
        // reaches a destroyed view. The adapter is detached because it lives longer than the
        // RecyclerView.
        disposableSearchInput?.dispose()
        binding.filteredElementsRV.adapter = null
        _binding = null
        super.onDestroyView()
    }

    private fun listenToObservables() {
        // The title is fixed; setTitle also stops the title shimmer.
        val title = getString(R.string.replace)
        setTitle(title)

        selectWorkoutViewModel.run {
            // Actions not listed in the when, if any, fall into the empty else branch and are
            // ignored.
            uiAction.observe(viewLifecycleOwner) { action ->
                when (action) {
                    is SelectWorkoutViewModel.UIAction.GoBack -> {
                        (parentFragment as TopNavigationBarClickListener).onBackButtonClicked()
                    }

                    is SelectWorkoutViewModel.UIAction.NavigateToWorkout -> {
                        workoutDetailProvider.showSelectWorkoutDetails(
                            action.stream,
                            action.navigationBundle
                        )
                    }

                    is SelectWorkoutViewModel.UIAction.ShowSnackBar -> {
                        // context is nullable here.
                        Toast.makeText(context, action.messageStr, Toast.LENGTH_SHORT)
                            .show()
                    }

                    is SelectWorkoutViewModel.UIAction.ShowAdvFiltersDialog -> {
                        showFiltersDialog()
                    }

                    is SelectWorkoutViewModel.UIAction.ShowFormatFiltersDialog -> {
                        showFormatFilterDialog()
                    }

                    is SelectWorkoutViewModel.UIAction.ShowSortDialog -> {
                        showSortDialog()
                    }
                    is SelectWorkoutViewModel.UIAction.NavigateToUserPlanDetails -> {
                        (activity as PlansTabNavigator).loadUserPlanDetails(
                            action.userPlanId, true
                        )
                    }
                    else -> {
                    }
                }
            }

            uiState.observe(viewLifecycleOwner) { state ->

                when (state) {
                    is SelectWorkoutViewModel.UIState.Data -> {

                        val selectWorkoutUIModel = state.selectWorkoutUIModel
                        setupHeader(selectWorkoutUIModel.headerUIModel)

                        // An empty result hides the RecyclerView instead of submitting the empty
                        // list, so the adapter keeps its previous items.
                        if (selectWorkoutUIModel.workouts.isEmpty()) {
                            showNoResultsFound()
                        } else {
                            binding.filteredElementsError.gone()
                            binding.noFilteredElementsResults.gone()
                            binding.filteredElementsRV.visible()
                            selectWorkoutAdapter.submitList(selectWorkoutUIModel.workouts)
                        }

                        setupCTA(selectWorkoutUIModel.isCtaEnabled)

                        binding.apply {
                            // Each boolean flag from the model maps directly to VISIBLE or GONE.
                            loadMorePlaceHolder.visibility =
                                when (selectWorkoutUIModel.isLoadingMore) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                            emptyNoMoreItemsView.visibility =
                                when (selectWorkoutUIModel.noMoreItemsToLoad) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                            loadingIndicator.visibility =
                                when (selectWorkoutUIModel.isLoading) {
                                    true -> View.VISIBLE
                                    false -> View.GONE
                                }
                        }
                    }

                    is SelectWorkoutViewModel.UIState.DataError -> {
                        // Shows the error layout or the offline warning, and also a toast with the
                        // error text.
                        showGetWorkoutsError()
                        Toast.makeText(context, state.error, Toast.LENGTH_SHORT).show()
                    }

                    is SelectWorkoutViewModel.UIState.DataLoading -> {
                        // Leaves the list visibility unchanged and only shows the spinner,
                        // refreshes the header and disables the replace button.
                        showLoadingState(state)
                    }
                }
            }
        }
    }

    /**
     * Shared by the Data and DataLoading states, so the filter row stays in sync while content is
     * loading.
     */
    private fun setupHeader(headerUIModel: HeaderUIModel) {
        binding.topBarLayout.filtersView.visible()
        binding.topBarLayout.subtitle.setText(headerUIModel.subtitle)
        updateFormatFilterLabel(headerUIModel.formatFilterSelected)
        updateAdvancedFilterIcon(headerUIModel.advFilterSelected)
        updateSortIcon(headerUIModel.sortSelected)
    }

    private fun showLoadingState(uiState: SelectWorkoutViewModel.UIState.DataLoading) {
        binding.loadingIndicator.visible()
        setupHeader(uiState.headerUIModel)
        setupCTA(false)
    }

    private fun setupCTA(isCtaEnabled: Boolean) {
        binding.replaceCta.isEnabled = isCtaEnabled
    }

    /**
     * The three show methods differ only in the dialog key. Each one casts the returned dialog
     * without a type check and wires it to the view model's handler, so selections reach the view
     * model. The dialog is shown under this fragment's tag, and nothing is shown when
     * fragmentManager is null.
     */
    private fun showSortDialog() {
        filterDialog =
            FilterDialog.getDialog("workouts_sort") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = selectWorkoutViewModel.workoutFilterDialogsHandler
        fragmentManager?.let {
            filterDialog?.show(it, tag)
        }
    }

    private fun showFiltersDialog() {
        filterDialog = FilterDialog.getDialog("workouts") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = selectWorkoutViewModel.workoutFilterDialogsHandler
        fragmentManager?.let {
            filterDialog?.show(it, tag)
        }
    }

    private fun showFormatFilterDialog() {
        filterDialog = FilterDialog.getDialog("workouts_format") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = selectWorkoutViewModel.workoutFilterDialogsHandler
        fragmentManager?.let {
            filterDialog?.show(it, tag)
        }
    }

    /**
     * Returns null while the fragment is detached.
     */
    override fun getApiContext(): Context? {
        return context
    }

    /**
     * Does nothing unless the host is a DashboardActivity. When offline, the activity's warning is
     * shown and the list is left as it is. When online, the list is replaced by the error view and
     * its retry button.
     */
    private fun showGetWorkoutsError() {
        val activity = activity as? DashboardActivity
        if (activity != null) {
            if (!ConnectionUtils.isConnected(activity)) {
                activity.showNoConnectionWarning(this)
            } else {
                binding.filteredElementsRV.gone()
                binding.filteredElementsError.visible()
                binding.noFilteredElementsCTA.visible()
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE so the shimmer keeps its layout space; the toolbar title is
     * enabled only while the shimmer is hidden.
     */
    private fun showTitleShimmer(isShimmerVisible: Boolean = true) {
        binding.topBarLayout.filteredWorkoutsTitleShimmer.visibility =
            if (isShimmerVisible) View.VISIBLE else View.INVISIBLE
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = !isShimmerVisible
    }

    /**
     * Stops the shimmer animation before hiding it, then sets the collapsing toolbar title.
     */
    fun setTitle(text: String) {
        binding.topBarLayout.filteredWorkoutsTitleShimmer.stopShimmer()
        showTitleShimmer(false)
        binding.topBarLayout.collapsingToolbar.title = text
    }

    /**
     * Hides both the error view and its retry button so only the no-results message is visible; it
     * also turns the toolbar title and subtitle back on.
     */
    private fun showNoResultsFound() {
        binding.filteredElementsError.gone()
        binding.noFilteredElementsCTA.gone()
        showTitleShimmer(false)
        binding.noFilteredElementsResults.visible()
        binding.noFilteredElementsTitle.setText(R.string.no_workouts_title)
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = true
        binding.topBarLayout.subtitle.visible()
        binding.filteredElementsRV.gone()
    }

    /**
     * A selected filter gets the selected background and a black tint; otherwise it gets the plain
     * background and a light gray tint. SRC_ATOP keeps the icon shape and replaces its colour.
     */
    private fun updateAdvancedFilterIcon(filterSelected: Boolean) {
        binding.topBarLayout.iconFilter.background = ContextCompat.getDrawable(
            requireContext(),
            if (filterSelected) R.drawable.filter_background_selected else R.drawable.filter_background
        )
        binding.topBarLayout.iconFilter.drawable.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (filterSelected) R.color.black else R.color.brand_light_gray
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Uses the same selected/unselected styling as the advanced filter icon.
     */
    private fun updateSortIcon(sortSelected: Boolean) {
        binding.topBarLayout.iconSort.background = ContextCompat.getDrawable(
            requireContext(),
            if (sortSelected) R.drawable.filter_background_selected else R.drawable.filter_background
        )
        binding.topBarLayout.iconSort.drawable.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                if (sortSelected) R.color.black else R.color.brand_light_gray
            ),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Sets the label text first, then the colours. compoundDrawables returns left, top, right and
     * bottom, so index 2 is the right-hand drawable; the safe call skips it when no drawable is
     * set there.
     */
    private fun updateFormatFilterLabel(isSelected: Boolean) {
        updateFormatFilterLabel()
        if (isSelected) {
            binding.topBarLayout.textFormatFilter.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
            binding.topBarLayout.textFormatFilter.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.filter_background_selected
            )
            binding.topBarLayout.textFormatFilter.compoundDrawables.getOrNull(2)
                ?.setTint(ContextCompat.getColor(requireContext(), R.color.black))
        } else {
            binding.topBarLayout.textFormatFilter.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.brand_light_gray
                )
            )
            binding.topBarLayout.textFormatFilter.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.filter_background)
            binding.topBarLayout.textFormatFilter.compoundDrawables.getOrNull(2)?.setTint(
                ContextCompat.getColor(requireContext(), R.color.brand_light_gray)
            )
        }
    }

    /**
     * The safe-call chain yields null when either the handler or the selected option is null, so
     * both cases show the all_formats string, as does a selected option whose label is exactly
     * "All". Any other label is shown as it is.
     */
    private fun updateFormatFilterLabel() {
        if (selectWorkoutViewModel.workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected == null || selectWorkoutViewModel.workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected?.label == "All") {
            binding.topBarLayout.textFormatFilter.setText(R.string.all_formats)
        } else {
            binding.topBarLayout.textFormatFilter.setText(
                selectWorkoutViewModel
                    .workoutFilterDialogsHandler
                    ?.workoutFormatFilterOptionSelected?.label
            )
        }
    }

}

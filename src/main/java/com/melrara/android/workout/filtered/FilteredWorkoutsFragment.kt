/*
 * Shows a paged grid of workouts picked by a browse filter or a workout collection, under a
 * toolbar with back, favorite, filter, sort and format controls. The fragment is a passive view:
 * FilteredWorkoutsPresenter, built in onCreate from the fragment arguments and the activity-scoped
 * FavoritesViewModel, decides what to show and calls back through the FilteredWorkoutsPresentation
 * methods for placeholders, results, titles, errors and empty states. The
 * InfiniteScrollGroupAdapter gets further pages through the presenter's loadResultsPage, and those
 * pages are appended to it. The presenter and adapter outlive the view, so the view must be
 * attached in onCreateView and detached in onDestroyView. The filter, sort and format dialogs all
 * share the presenter's workoutFilterDialogsHandler.
 */
package com.melrara.android.workout.filtered

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.analytics.FavoritesAnalytics
import com.melrara.android.analytics.WorkoutAnalytics
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.item.FilteredWorkoutItem
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentFilteredElementsBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.extensions.setSelectableAppearance
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.filter.toWorkoutFilterDomain
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.toWorkoutCollectionDomain
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.workout.WorkoutDetailProvider

import timber.log.Timber

class FilteredWorkoutsFragment : BaseFragment(), FilteredWorkoutsPresentation, RefreshableContent {
    /**
     * Scoped to the activity, so favorite state is shared with other fragments of the same
     * activity.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws IllegalStateException from checkNotNull.
     */
    private var _binding: FragmentFilteredElementsBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Created once in onCreate and kept across view recreation, unlike the binding.
     */
    private lateinit var presenter: FilteredWorkoutsPresenter
    private lateinit var filteredCollectionsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    /**
     * Holds the last dialog shown from this screen; it is replaced on each show call and dropped
     * in onDestroyView.
     */
    private var filterDialog: FilterDialog<WorkoutFilterDialogsHandler>? = null
    private lateinit var workoutDetailProvider: WorkoutDetailProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host activity does not implement WorkoutDetailProvider.
        workoutDetailProvider = activity as WorkoutDetailProvider

        presenter = FilteredWorkoutsPresenter(arguments, favoritesViewModel)
        // The presenter's loadResultsPage is handed to the adapter as its page-loading callback.
        filteredCollectionsAdapter = InfiniteScrollGroupAdapter(presenter::loadResultsPage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilteredElementsBinding.inflate(inflater, container, false)

        // The presenter is attached only after the binding exists, so its calls back into this
        // view can reach the inflated views.
        presenter.onCreateView(this)
        setNavigationTitle("Workouts")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; Data
        // redraws the heart, DataError shows a red snackbar with duration 3000, and any other
        // state is ignored.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FavoritesViewModel.UIState.Data -> updateFavoriteButton()
                is FavoritesViewModel.UIState.DataError -> {
                    val message = getString(R.string.connection_issue_try_again)
                    showSnackbar(message, backgroundColor = R.color.brand_light_red, duration = 3000)
                }
                else -> {}
            }
        }

        presenter.onViewCreated()

        binding.filteredElementsRV.apply {
            // Span count and span size lookup come from the adapter, so item widths in the grid
            // follow the adapter's own layout rules.
            layoutManager = GridLayoutManager(context, filteredCollectionsAdapter.spanCount).apply {
                spanSizeLookup = filteredCollectionsAdapter.spanSizeLookup
            }
            // The divider is added only when no decoration exists yet, so repeated setup does not
            // stack dividers; the !! below throws if the drawable cannot be loaded.
            if (itemDecorationCount == 0) {
                val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.collections_item_separator_horizontal)
                val divider = DividerItemDecoration(context, RecyclerView.VERTICAL)
                divider.setDrawable(dividerDrawable!!)
                addItemDecoration(divider)
            }
            adapter = filteredCollectionsAdapter
        }
        // Removed again in onDestroyView, because the adapter outlives the view.
        filteredCollectionsAdapter.setOnItemClickListener(presenter.onItemClickListener)

        // The retry button shown with the error state asks the presenter to load the contents
        // again.
        binding.noFilteredElementsCTA.setOnClickListener { presenter.refreshContents() }
        binding.topBarLayout.toolbarBackButton.setOnClickListener { (activity as? NavProvider)?.goBack() }

        // Does nothing when the presenter has no favoritable element; otherwise it records the
        // analytics event first, then flips the favorite state, and the icon is redrawn when
        // uiState emits Data.
        binding.topBarLayout.toolbarHeartIcon.setOnClickListener {
            presenter.favoritableElement?.let { element ->
                if (favoritesViewModel.isFavorite(element)) {
                    FavoritesAnalytics.onItemRemoved("Filtered Workout List", element)
                    favoritesViewModel.removeFromFavorites(element)
                } else {
                    FavoritesAnalytics.onItemAdded("Filtered Workout List", element)
                    favoritesViewModel.addToFavorites(element)
                }
            }
        }

        binding.topBarLayout.iconFilter.setOnClickListener { presenter.onFilterBtnClicked() }
        binding.topBarLayout.iconSort.setOnClickListener { presenter.onSortClicked() }
        binding.topBarLayout.textFormatFilter.setOnClickListener { presenter.onFormatFilterClicked() }

        // Sets the heart and format label from current state right away instead of waiting for the
        // observer or the presenter.
        updateFavoriteButton()
        updateFormatFilterLabel()
    }

    /**
     * Full screen is requested before super.onStart runs.
     */
    override fun onStart() {
        // Enable full screen
        (activity as? NavProvider)?.enableFullScreen(true)

        super.onStart()
    }

    override fun onPause() {
        // Sent on every pause, including when another screen covers this one, not only when it is
        // popped.
        WorkoutAnalytics.onExitFilteredWorkoutList()
        super.onPause()
    }

    /**
     * Order matters: the listener and RecyclerView adapter are released while the binding is still
     * valid, and _binding is cleared last because the steps before it read binding.
     */
    override fun onDestroyView() {
        Timber.tag(TAG).d("onDestroyView")
        filterDialog = null
        filteredCollectionsAdapter.setOnItemClickListener(null)
        binding.filteredElementsRV.adapter = null
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is destroyed only with the fragment, since it survives view recreation.
        filteredCollectionsAdapter.onDestroy()
    }

    /**
     * Uses the "workouts_sort" dialog; the dialog is stored even when fragmentManager is null, in
     * which case it is simply not shown.
     */
    override fun showSortDialog() {
        filterDialog = FilterDialog.getDialog("workouts_sort") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = presenter.workoutFilterDialogsHandler
        fragmentManager?.let { filterDialog?.show(it, tag) }
    }

    /**
     * Same flow as the sort dialog, with the "workouts" dialog.
     */
    override fun showFiltersDialog() {
        filterDialog = FilterDialog.getDialog("workouts") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = presenter.workoutFilterDialogsHandler
        fragmentManager?.let { filterDialog?.show(it, tag) }
    }

    /**
     * Same flow again, with the "workouts_format" dialog.
     */
    override fun showFormatFilterDialog() {
        filterDialog = FilterDialog.getDialog("workouts_format") as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = presenter.workoutFilterDialogsHandler
        fragmentManager?.let { filterDialog?.show(it, tag) }
    }

    override fun getApiContext(): Context? = context

    /**
     * Outside a DashboardActivity nothing happens; when offline the activity's no-connection
     * warning is shown and the list stays as it is; only when connected does the list give way to
     * the error text and retry button.
     */
    override fun showGetWorkoutsError() {
        val activity = activity as? DashboardActivity ?: return
        if (!ConnectionUtils.isConnected(activity)) {
            activity.showNoConnectionWarning(this)
            return
        }
        binding.filteredElementsRV.gone()
        binding.filteredElementsError.visible()
        binding.noFilteredElementsCTA.visible()
    }

    /**
     * A null stream returns early, so no details screen opens.
     */
    override fun loadWorkoutDetails(stream: Stream?, goToSchedule: ScheduleRequest?, clickedView: View?, collectionName: String?) {
        workoutDetailProvider.showWorkoutDetails(stream ?: return, goToSchedule, clickedView, collectionName)
    }

    override fun showWorkoutHistoryItem(workoutHistory: WorkoutHistory?) {
        workoutDetailProvider.showWorkoutHistoryItem(workoutHistory ?: return)
    }

    /**
     * Clears the adapter and fills it with placeholder items while the title shimmers;
     * showFilteredResults enables the toolbar title, and the showTitleShimmer call after it turns
     * the title off again, so this order must be kept.
     */
    override fun showPlaceholders(items: List<Item<*>>) {
        showFilteredResults()
        showTitleShimmer()
        binding.topBarLayout.filteredWorkoutsTitleShimmer.startShimmer()
        filteredCollectionsAdapter.clear()
        filteredCollectionsAdapter.addAll(items)
    }

    /**
     * Shimmer and collapsing title are exclusive: showing one hides the other, and isInvisible
     * keeps the shimmer's layout space.
     */
    private fun showTitleShimmer(isShimmerVisible: Boolean = true) {
        binding.topBarLayout.filteredWorkoutsTitleShimmer.isInvisible = !isShimmerVisible
        binding.topBarLayout.collapsingToolbar.isTitleEnabled = !isShimmerVisible
    }

    /**
     * Replaces everything in the adapter, including placeholders, with the first page; later pages
     * arrive through addPageToFilteredResults and are appended.
     */
    override fun makeFilteredCollection(streams: List<FilteredWorkoutItem>, pageCount: Int?, resultCount: Int?, header: String) {
        filteredCollectionsAdapter.clear()
        showFilteredResults()
        addPageToFilteredResults(streams)
    }

    /**
     * Ends the placeholder phase begun in showPlaceholders by stopping the shimmer and showing the
     * real title.
     */
    override fun setTitle(text: String) {
        binding.topBarLayout.filteredWorkoutsTitleShimmer.stopShimmer()
        showTitleShimmer(false)
        binding.topBarLayout.collapsingToolbar.title = text
    }

    /**
     * The filters area is made visible along with the subtitle text.
     */
    override fun setSubtitle(text: String) {
        binding.topBarLayout.filtersView.visible()
        binding.topBarLayout.subtitle.text = text
    }

    /**
     * Hides the error, retry and no-results views and shows the list with title and subtitle.
     */
    override fun showFilteredResults() {
        binding.apply {
            filteredElementsError.gone()
            noFilteredElementsCTA.gone()
            noFilteredElementsResults.gone()
            topBarLayout.collapsingToolbar.isTitleEnabled = true
            topBarLayout.subtitle.visible()
            filteredElementsRV.visible()
        }
    }

    /**
     * Empty state: hides the list and error views, stops showing the title shimmer and shows the
     * no-workouts message.
     */
    override fun showNoResultsFound() {
        binding.apply {
            filteredElementsError.gone()
            noFilteredElementsCTA.gone()
            showTitleShimmer(false)
            noFilteredElementsResults.visible()
            noFilteredElementsTitle.setText(R.string.no_workouts_title)
            topBarLayout.collapsingToolbar.isTitleEnabled = true
            topBarLayout.subtitle.visible()
            filteredElementsRV.gone()
        }
    }

    /**
     * Appends without clearing, so pages accumulate in arrival order.
     */
    override fun addPageToFilteredResults(workoutItems: List<FilteredWorkoutItem>) {
        filteredCollectionsAdapter.addAll(workoutItems)
    }

    /**
     * A null tag returns before touching filterDialog; otherwise the same tag picks the dialog and
     * names it in the fragment manager.
     */
    override fun showFilterDialogForResult(tag: String?) {
        filterDialog = FilterDialog.getDialog(tag ?: return) as FilterDialog<WorkoutFilterDialogsHandler>
        filterDialog?.presenter = presenter.workoutFilterDialogsHandler
        fragmentManager?.let { filterDialog?.show(it, tag) }
    }

    override fun updateAdvancedFilterIcon(filterSelected: Boolean) {
        binding.topBarLayout.iconFilter.isSelected = filterSelected
    }

    override fun updateSortIcon(sortSelected: Boolean) {
        binding.topBarLayout.iconSort.isSelected = sortSelected
    }

    /**
     * The label text is refreshed first, then the selected state and its matching appearance are
     * applied together.
     */
    override fun updateFormatFilterLabel(isSelected: Boolean) {
        updateFormatFilterLabel()
        binding.topBarLayout.textFormatFilter.isSelected = isSelected
        binding.topBarLayout.textFormatFilter.setSelectableAppearance(isSelected)
    }

    override fun showBackgroundProgressBar(show: Boolean) {
        // NO-OP
    }

    /**
     * Pops the activity's fragment back stack instead of finishing the activity.
     */
    override fun finish() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * This and the following filter callbacks belong to the presentation interface but have no
     * effect on this screen.
     */
    override fun onAdvancedFiltersCleared() {
        // NO-OP
    }

    override fun onAdvancedFiltersUpdate() {
        // NO-OP
    }

    override fun onIntensityFilterChanged(newValue: Int?) {
        // NO-OP
    }

    override fun onDurationFilterChanged(newValue: String?) {
        // NO-OP
    }

    override fun onEquipmentFilterChanged(newValue: String?) {
        // NO-OP
    }

    override fun filterSectionCleared(showReset: Boolean) {
        // NO-OP
    }

    override fun closeDrawer() {
        // NO-OP
    }

    /**
     * With no favoritable element the heart is left as it is; otherwise it shows a filled red
     * heart for a favorite and an outlined black one for anything else.
     */
    private fun updateFavoriteButton() {
        presenter.favoritableElement?.let { element ->
            binding.topBarLayout.toolbarHeartIcon.visible()
            if (favoritesViewModel.isFavorite(element)) {
                binding.topBarLayout.toolbarHeartIcon.setImageResource(R.drawable.ic_heart_filled)
                binding.topBarLayout.toolbarHeartIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.brand_light_red))
            } else {
                binding.topBarLayout.toolbarHeartIcon.setImageResource(R.drawable.ic_heart_outlined)
                binding.topBarLayout.toolbarHeartIcon.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
            }
        }
    }

    /**
     * A custom label appears only when an option is selected and its label is not "All"; a null
     * handler, a null option or the "All" option all fall back to the all_formats string.
     */
    private fun updateFormatFilterLabel() {
        if (presenter.workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected != null &&
            presenter.workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected?.label != "All"
        ) {
            binding.topBarLayout.textFormatFilter.text = presenter.workoutFilterDialogsHandler?.workoutFormatFilterOptionSelected?.label
        } else {
            binding.topBarLayout.textFormatFilter.setText(R.string.all_formats)
        }
    }

    /**
     * Pull-to-refresh style requests from the navigation layer go straight to the presenter.
     */
    override fun refresh() {
        presenter.refreshContents()
    }

    companion object {
        const val TAG = "FilteredWorkoutsFragm"

        // Bundle keys and fragment args
        const val COLLECTION = "collection"
        const val COLLECTION_ID = "collection_id"
        const val COLLECTION_NAME = "collection_name"
        const val DEMO_EXERCISES_KEY = "is_demo"
        const val DEMO_EXERCISES_DEFAULT_TITLE = "Demo Exercises"
        private const val RECENTLY_COMPLETED_COLLECTION_ID = 3L
        const val ORIGINATING_SCREEN = "originating_screen"
        const val WORKOUT_FILTER = "workout_filter"
        const val WORKOUT_COLLECTION = "workout_collection"
        const val FAVORITABLE_ELEMENT = "favoritable_element"

        /**
         * Stores the section and domain filter together as one WorkoutFilterBundle; the
         * favoritable element may be null, which leaves the heart icon unchanged.
         */
        fun newInstance(browseFilter: WorkoutBrowseFilter, filterSection: FilterSection, favoritableElement: FavoritableElement?): FilteredWorkoutsFragment {
            return FilteredWorkoutsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(WORKOUT_FILTER, WorkoutFilterBundle(filterSection, browseFilter.toWorkoutFilterDomain()))
                    putSerializable(FAVORITABLE_ELEMENT, favoritableElement)
                }
                applyTransitionAnimations()
            }
        }

        /**
         * The collection is converted to its domain form before being stored; originatingScreen
         * may be null.
         */
        fun newInstance(activityCollection: ActivityCollection, originatingScreen: String?): FilteredWorkoutsFragment {
            return FilteredWorkoutsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(WORKOUT_COLLECTION, activityCollection.toWorkoutCollectionDomain())
                    putString(ORIGINATING_SCREEN, originatingScreen)
                }
                applyTransitionAnimations()
            }
        }

        /**
         * Uses the given bundle as is, so it must already hold keys the presenter reads.
         */
        fun newInstance(arguments: Bundle?): FilteredWorkoutsFragment {
            return FilteredWorkoutsFragment().apply {
                this.arguments = arguments
                applyTransitionAnimations()
            }
        }
    }
}

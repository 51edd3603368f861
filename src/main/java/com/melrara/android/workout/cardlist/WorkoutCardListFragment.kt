/*
 * Shows a two-column grid of workout cards, with the data handled by a WorkoutCardListPresenter
 * that is built from the fragment's arguments. Each init overload stores a WorkoutListType under
 * LIST_TYPE, plus a name or a serializable payload bundle under a key chosen by that type. View
 * setup wires the adapter, the grid's span lookup and a divider. After that, each Data state from
 * the activity-scoped FavoritesViewModel asks the presenter for the list, and the presenter
 * answers through the WorkoutCardListPresentation methods. The binding exists only between
 * onCreateView and onDestroyView, so any of those calls made outside that window throws.
 */
package com.melrara.android.workout.cardlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.databinding.FragmentWorkoutCardListBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.workout.WorkoutDetailProvider
import com.melrara.android.workout.home.WorkoutsTabNavigator

import timber.log.Timber

class WorkoutCardListFragment : BaseFragment(), WorkoutCardListPresentation {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance. Its
     * uiState triggers list reloads in onViewCreated.
     */
    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    companion object {
        // Log tag used in onDestroyView.
        const val TAG = "WorkoutCardListFragm"
        const val COLLECTION_ID = "collection_id"
        const val LIST_NAME = "list_name"
        // Argument key for the WorkoutListType, which every init overload sets.
        const val LIST_TYPE = "list_type"

        /** If you're adding a new list type, define it here */
        const val STREAM_LIST = "stream_list"
        // Argument key for the DemoTagsBundle that the demo-tag overload stores.
        const val STREAM_TAG_LIST = "stream_tag_list"
        const val WORKOUT_COLLECTION_LIST = "workout_collection_list"

        /**
         * Creates an instance of [WorkoutCardListFragment] for the given [WorkoutListType]
         * and optional list name
         */
        fun init(type: WorkoutListType, listName: String?): Fragment {
            val workoutCardListFragment = WorkoutCardListFragment()
            val bundle = Bundle()
            bundle.putSerializable(LIST_TYPE, type)
            // listName may be null. This overload adds no payload bundle, so the presenter
            // receives only the type and the name.
            bundle.putSerializable(LIST_NAME, listName)

            workoutCardListFragment.arguments = bundle
            return workoutCardListFragment
        }

        /**
         * Initialize an instance of [WorkoutCardListFragment] from a [ActivityDashboardComponentElement]
         * The Element comes encapsulated in a [StreamBundle], [WorkoutCollectionBundle], etc..
         * based on the [WorkoutListType]
         */
        fun init(
            collectionName: String,
            streams: List<ActivityDashboardComponentElement>,
            elementType: WorkoutListType
        ): Fragment {

            val workoutCardListFragment =
                WorkoutCardListFragment()
            val bundle = Bundle()
            bundle.putSerializable(LIST_TYPE, elementType)
            // Only WORKOUT_LIST and WORKOUT_COLLECTION_LIST get a payload, and any other type
            // leaves just LIST_TYPE. filterIsInstance drops elements of the wrong class: under
            // WORKOUT_LIST, a list of three Streams and one ActivityCollection keeps only the
            // three Streams.
            when (elementType) {
                WorkoutListType.WORKOUT_LIST -> {
                    bundle.putSerializable(
                        STREAM_LIST,
                        StreamBundle(collectionName, streams.filterIsInstance<Stream>())
                    )
                }
                WorkoutListType.WORKOUT_COLLECTION_LIST -> {
                    bundle.putSerializable(
                        WORKOUT_COLLECTION_LIST,
                        WorkoutCollectionBundle(collectionName, streams.filterIsInstance<ActivityCollection>())
                    )
                }
                else -> {}
            }
            workoutCardListFragment.arguments = bundle
            return workoutCardListFragment
        }

        /**
         * Creates an instance of [WorkoutCardListFragment] from a [DemoTagsBundle]
         */
        fun init(
            demoTagGroupName: String,
            demoDemoExerciseTags: List<DemoExerciseTag>
        ): Fragment {

            val workoutCardListFragment =
                WorkoutCardListFragment()
            val bundle = Bundle()
            // The type is always DEMO_TAGS here, and the tags travel under STREAM_TAG_LIST.
            bundle.putSerializable(LIST_TYPE, WorkoutListType.DEMO_TAGS)
            bundle.putSerializable(
                STREAM_TAG_LIST,
                DemoTagsBundle(demoTagGroupName, demoDemoExerciseTags)
            )

            workoutCardListFragment.arguments = bundle
            return workoutCardListFragment
        }
    }

    /**
     * Created in onCreate and released in onDestroy, so it outlives any recreation of the view.
     */
    private lateinit var workoutCardListsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    private var workoutDetailProvider: WorkoutDetailProvider? = null
    private lateinit var presenter: WorkoutCardListPresenter

    private var _binding: FragmentWorkoutCardListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentWorkoutCardListBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast to NavProvider is unchecked here, so a host activity that is not a NavProvider
        // throws at creation. onStart and the back button use safe casts instead.
        presenter =
            WorkoutCardListPresenter(
                arguments,
                activity as NavProvider,
                favoritesViewModel
            )

        workoutCardListsAdapter = InfiniteScrollGroupAdapter()
    }

    override fun onStart() {
        super.onStart()
        (activity as? NavProvider)?.enableFullScreen(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWorkoutCardListBinding.inflate(inflater, container, false)

        // The presenter receives the view and the navigator before onViewCreated calls it. The
        // host activity must also implement WorkoutsTabNavigator, or this cast throws.
        presenter.onCreateView(this, activity as WorkoutsTabNavigator)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Init presenter when the view is created
        presenter.onViewCreated()

        binding.topBarLayout.toolbarBackButton.setOnClickListener {
            (activity as? NavProvider)?.goBack()
        }

        val workoutCardListRV = binding.workoutCardListRV
        // Two columns; the adapter's spanSizeLookup decides how many of them each item spans.
        workoutCardListsAdapter.spanCount = 2
        workoutCardListsAdapter.onItemClickListener = presenter.onItemClickListener

        // Use the adapter's span size lookup for the grid
        val layoutManager =
            GridLayoutManager(
                workoutCardListRV.context,
                workoutCardListsAdapter.spanCount
            )
        layoutManager.spanSizeLookup = workoutCardListsAdapter.spanSizeLookup
        workoutCardListRV.layoutManager = layoutManager

        // Avoid duplicates
        if (workoutCardListRV.itemDecorationCount == 0) {
            // Add separator for the workout card list items
            val drawable = ContextCompat.getDrawable(
                workoutCardListRV.context,
                R.drawable.collections_item_separator_horizontal
            )
            val itemDecoration =
                DividerItemDecoration(workoutCardListRV.context, DividerItemDecoration.VERTICAL)

            // Throws if the separator drawable cannot be resolved.
            itemDecoration.setDrawable(drawable!!)
            workoutCardListRV.addItemDecoration(itemDecoration)
        }

        // Set adapter to the Recycler View
        workoutCardListRV.adapter = workoutCardListsAdapter

        // Retry loading from the error CTA
        binding.noWorkoutsCta.setOnClickListener {
            // Asks the presenter to reload after an error.
            presenter.refreshContents()
        }

        // Bound to viewLifecycleOwner, so emissions stop reaching this view after onDestroyView.
        // Every Data state reloads the cards, DataError shows a red snackbar with duration 3000,
        // and other states are ignored.
        favoritesViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is FavoritesViewModel.UIState.Data -> {
                    presenter.getWorkoutCardList()
                }

                is FavoritesViewModel.UIState.DataError -> {
                    showSnackbar(
                        getString(R.string.connection_issue_try_again),
                        backgroundColor = R.color.brand_light_red,
                        duration = 3000
                    )
                }

                else -> {}
            }
        }
    }

    override fun setTitle(collectionName: String) {
        binding.topBarLayout.collapsingToolbar.title = collectionName
        binding.topBarLayout.filtersView.gone()
    }

    override fun showWorkoutCards(workoutCards: List<Group>) {
        // Clearing first makes each call replace the list instead of appending to it.
        workoutCardListsAdapter.clear()
        workoutCardListsAdapter.addAll(workoutCards)

        // Hides the error views and shows the grid even when workoutCards is empty.
        showFilteredResults(true)
        workoutCardListsAdapter.notifyItemRangeChanged(0, workoutCards.size)
    }

    override fun onDestroyView() {
        Timber.tag(TAG).d("onDestroyView")
        // The adapter lives until onDestroy, so its click listener and the RecyclerView's link to
        // it are cleared here, while the binding still exists.
        workoutCardListsAdapter.onItemClickListener = null
        binding.workoutCardListRV.adapter = null

        // Called before the binding is nulled, so the presenter can still reach the views.
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter that was created in onCreate.
        workoutCardListsAdapter.onDestroy()
    }

    /**
     * Null while the fragment is not attached.
     */
    override fun getApiContext(): Context? = context

    override fun showProgressBar(isVisible: Boolean) {
        binding.loadingIndicator.isVisible = isVisible
    }

    override fun showGetWorkoutCardListError() {
        (activity as? DashboardActivity)?.let {
            // When offline, the DashboardActivity shows its no-connection warning; otherwise the
            // error text and the retry CTA appear. Under any other host activity, nothing is
            // shown.
            if (!ConnectionUtils.isConnected(it)) {
                it.showNoConnectionWarning(this)
            } else {
                binding.workoutsError.visible()
                binding.noWorkoutsCta.visible()
            }
        }
    }

    override fun showFilteredResults(showResults: Boolean) {
        binding.run {
            workoutsError.gone()
            noWorkoutsCta.gone()
            // False shows the no-results text and hides the list, and true does the
            // opposite. The error views hide either way.
            workoutsNoResults.isVisible = !showResults
            workoutCardListRV.isVisible = showResults
        }
    }
}

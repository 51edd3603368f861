/*
 * Carries out workouts-tab navigation on one DashboardActivity. Most targets are fragments built
 * by a newInstance, init or Builder factory and handed to FragmentChange.show with a tag.
 * Filtered-workout screens also pass the clicked view and a shared transition name, while card
 * lists and favorites pass two boolean flags. Workout details, the first-run web overlay and the
 * smart builder are instead delegated to the activity through casts to WorkoutDetailProvider or
 * DashboardPresentation.
 */
package com.melrara.android.workout.home

import android.view.View
import com.melrara.android.R
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.app.domain.models.FavoriteType
import com.melrara.android.app.ui.favorites.FavoritesFragment
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.dashboard.DashboardPresentation
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutFilter
import com.melrara.android.model.workout.demoExercisesFilter
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.utils.FragmentChange
import com.melrara.android.workout.WorkoutDetailProvider
import com.melrara.android.workout.cardlist.WorkoutCardListFragment
import com.melrara.android.workout.cardlist.WorkoutListType
import com.melrara.android.workout.filtered.FilteredWorkoutsFragment

/**
 * The activity is both the fragment host passed to FragmentChange and the target of the casts
 * below.
 */
class WorkoutsTabNavigatorImpl(val activity: DashboardActivity) : WorkoutsTabNavigator {

    override fun showFilteredWorkouts(activityCollection: ActivityCollection, originatingScreen: String?, clickedView: View?) {
        FragmentChange.show(
            FilteredWorkoutsFragment.newInstance(activityCollection, originatingScreen),
            "FilteredWorkoutsFragm",
            activity,
            clickedView,
            activity.getString(R.string.filtered_workouts_transition_name)
        )
    }

    /**
     * Both overloads use the same fragment tag and transition name and differ only in which
     * newInstance builds the screen.
     */
    override fun showFilteredWorkouts(
        filterSection: FilterSection,
        browseFilter: WorkoutBrowseFilter,
        clickedView: View?,
        favoritableElement: FavoritableElement?
    ) {
        FragmentChange.show(
            FilteredWorkoutsFragment.newInstance(browseFilter, filterSection, favoritableElement),
            "FilteredWorkoutsFragm",
            activity,
            clickedView,
            activity.getString(R.string.filtered_workouts_transition_name)
        )
    }

    /**
     * Uses a hard cast, so an activity that is not a WorkoutDetailProvider throws
     * ClassCastException instead of skipping the call.
     */
    override fun loadWorkoutDetails(stream: Stream, goToSchedule: ScheduleRequest?, clickedView: View?, collectionName: String?) {
        (activity as WorkoutDetailProvider).showWorkoutDetails(stream, goToSchedule, clickedView, collectionName)
    }

    /**
     * Safe cast: when the activity is not a DashboardPresentation, the call is skipped and nothing
     * is shown.
     */
    override fun showWorkoutTabFTUE(workoutsTabFTUEUrl: String) {
        (activity as? DashboardPresentation)?.showWebViewOverlay(workoutsTabFTUEUrl)
    }

    override fun showDemoExercises(demoExerciseTag: DemoExerciseTag) {
        val filterSection = FilterSection("", "demo_exercises_filters", false, false, false)
        // The tag id is sent as a string under the tagfilters key, so id 12 becomes the value
        // "12".
        val tagFilter = WorkoutFilter("tagfilters", demoExerciseTag.id.toString())

        // A null tag name becomes the empty string, and both the tag filter and the shared
        // demoExercisesFilter are sent as backend key-value filters.
        val filter = WorkoutBrowseFilter(demoExerciseTag.name.orEmpty(),
            backendKeyValueFilters = listOf(tagFilter, demoExercisesFilter))
        // The tag is also passed to newInstance, and the clicked view is null, unlike the other
        // filtered-workout calls.
        FragmentChange.show(
            FilteredWorkoutsFragment.newInstance(filter, filterSection, demoExerciseTag),
            "FilteredWorkoutsFragm",
            activity,
            null,
            activity.getString(R.string.filtered_workouts_transition_name)
        )
    }

    override fun showSmartStartBuilder() {
        (activity as? DashboardPresentation)?.showSmartWorkoutBuilder()
    }

    override fun showWorkoutList(
        collectionsName: String,
        streams: List<ActivityDashboardComponentElement>,
        workoutListType: WorkoutListType
    ) {
        // Uses the shorter show overload, without the two boolean flags that the other card-list
        // calls pass.
        FragmentChange.show(
            WorkoutCardListFragment.init(collectionsName, streams, workoutListType),
            "WorkoutCardListFragm",
            activity
        )
    }

    override fun showFeaturedCollections(collectionName: String?) {
        FragmentChange.show(
            WorkoutCardListFragment.init(WorkoutListType.FEATURED_COLLECTIONS, collectionName),
            "WorkoutCardListFragm",
            activity,
            true,
            false
        )
    }

    override fun showContentProviderList(collectionName: String?) {
        FragmentChange.show(
            WorkoutCardListFragment.init(WorkoutListType.CONTENT_PROVIDER, collectionName),
            "WorkoutCardListFragm",
            activity,
            true,
            false
        )
    }

    /**
     * Top level of demo tags: the DEMO_TAG_GROUPS list type with no collection name.
     */
    override fun showDemoTagGroups() {
        FragmentChange.show(
            WorkoutCardListFragment.init(WorkoutListType.DEMO_TAG_GROUPS, null),
            "WorkoutCardListFragm",
            activity,
            true,
            false
        )
    }

    override fun showGroupTags(tagGroupName: String, demoExerciseTags: List<DemoExerciseTag>) {
        FragmentChange.show(
            WorkoutCardListFragment.init(tagGroupName, demoExerciseTags),
            "WorkoutCardListFragm",
            activity,
            true,
            false
        )
    }

    /**
     * The favorites screen opens limited to the Workouts type, set through its builder.
     */
    override fun showWorkoutFavorites() {
        FragmentChange.show(
            FavoritesFragment.Builder().withType(FavoriteType.Workouts).build(),
            "FavoritesFragment",
            activity,
            true,
            false
        )
    }
}

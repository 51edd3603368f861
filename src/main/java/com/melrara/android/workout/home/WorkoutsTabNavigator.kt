/*
 * Lists the places the workouts tab can navigate to: filtered workout lists, workout details,
 * demo-exercise tags and groups, card lists, favorites, the smart builder and a first-run web
 * page. WorkoutsTabNavigatorImpl carries each of these out on a DashboardActivity.
 */
package com.melrara.android.workout.home

import android.view.View
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.workout.cardlist.WorkoutListType

interface WorkoutsTabNavigator {

    /**
     * One of two overloads: this one builds the list from an ActivityCollection, and the one below
     * builds it from a filter section and a browse filter.
     */
    fun showFilteredWorkouts(activityCollection: ActivityCollection, originatingScreen: String?, clickedView: View?)

    fun loadWorkoutDetails(stream: Stream, goToSchedule: ScheduleRequest?, clickedView: View?, collectionName: String?)

    fun showWorkoutTabFTUE(workoutsTabFTUEUrl: String)

    fun showDemoExercises(demoExerciseTag: DemoExerciseTag)

    fun showDemoTagGroups()

    fun showGroupTags(tagGroupName: String, demoExerciseTags: List<DemoExerciseTag>)

    fun showSmartStartBuilder()

    fun showWorkoutList(
        collectionsName: String,
        streams: List<ActivityDashboardComponentElement>,
        workoutListType: WorkoutListType
    )

    fun showFeaturedCollections(collectionName: String?)

    fun showContentProviderList(collectionName: String?)

    /**
     * favoritableElement defaults to null, so callers may leave it out.
     */
    fun showFilteredWorkouts(
        filterSection: FilterSection,
        browseFilter: WorkoutBrowseFilter,
        clickedView: View?,
        favoritableElement: FavoritableElement? = null
    )

    fun showWorkoutFavorites()
}

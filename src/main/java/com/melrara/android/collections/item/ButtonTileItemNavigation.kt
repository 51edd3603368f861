/*
 * Models where a button tile leads as a closed set of cases, so a Kotlin `when` over it can be
 * exhaustive. Each case carries only the data its destination needs: workout filters, a plan tag,
 * a workout collection, or plan or activity collection data. DoNotNavigate carries nothing.
 */
package com.melrara.android.collections.item

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.plans.data.PlanTag
import com.melrara.android.plans.ui.dashboard.PlanCollectionData

sealed class ButtonTileItemNavigation {
    object DoNotNavigate: ButtonTileItemNavigation()
    /**
     * The nested sealed class lets a caller handle all three filtered-results cases in one branch,
     * or match each one separately.
     */
    sealed class ToFilteredResults: ButtonTileItemNavigation() {
        data class WithFilterData(
                val filterSection: FilterSection,
                val workoutBrowseFilter: WorkoutBrowseFilter
        ): ToFilteredResults()

        data class WithPlanFilterData(
                val listTitle: String,
                val planTagId: String,
                val planTag: PlanTag,
                val sectionName: String
        ): ToFilteredResults()

        data class WithCollectionData(
                val workoutCollectionId: Long?,
                val workoutCollectionName: String,
                val activityCollection: ActivityCollection
        ): ToFilteredResults()
    }

    data class ToFavoritePlans(
            val collectionData: PlanCollectionData
    ): ButtonTileItemNavigation()

    data class ToRecentlyCompletedPlans(
            val collectionData: PlanCollectionData
    ): ButtonTileItemNavigation()

    data class ToFavoritesScreen(
            val activityCollection: ActivityCollection
    ): ButtonTileItemNavigation()
}

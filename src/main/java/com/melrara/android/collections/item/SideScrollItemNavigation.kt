/*
 * Lists every destination a side-scroll item can lead to as a sealed hierarchy, so an exhaustive
 * `when` must handle each one; the filtered-results destinations form a nested sealed group.
 */
package com.melrara.android.collections.item

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.plans.domain.Plan

sealed class SideScrollItemNavigation {
    /**
     * An object, since this target carries no data.
     */
    object ToSmartWorkoutBuilder : SideScrollItemNavigation()

    /**
     * A `when` can match this type to cover both filtered-results variants at once, or match each
     * variant separately.
     */
    sealed class ToFilteredResults : SideScrollItemNavigation() {
        data class WithFilterData(val filterSection: FilterSection,
                                  val workoutBrowseFilter: WorkoutBrowseFilter): ToFilteredResults()

        /**
         * The id may be null, but a name is always required.
         */
        data class WithCollectionData(val workoutCollectionId: Long?,
                                      val workoutCollectionName: String,
                                      val activityCollection: ActivityCollection): ToFilteredResults()
    }

    data class ToWorkoutDetails(val stream: Stream, val collectionName: String?): SideScrollItemNavigation()

    data class ToPlanDetails(val sectionIdent: String,
                             val isFavorite: Boolean,
                             val planPosition: Int,
                             val plan: Plan): SideScrollItemNavigation()
}

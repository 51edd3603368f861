/*
 * Closed set of navigation targets for a collection item: no navigation, a workout card list
 * opened in one of three ways, or filtered results for a plan tag or a workout collection.
 */
package com.melrara.android.collections.item

import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement

sealed class NavigationData {
    object NoNavigation : NavigationData()
    /**
     * This is a nested sealed class, so a when can match all card-list cases together or each case
     * on its own.
     */
    sealed class ToWorkoutCardList : NavigationData() {
        data class WithCollection(
            val collectionName: String,
            val workoutDashboardComponentElements: List<ActivityDashboardComponentElement>?
        ) : ToWorkoutCardList()

        class WithContentProviderType(val collectionName: String? = null) : ToWorkoutCardList()
        class WithFeaturedCollectionType(val collectionName: String? = null) : ToWorkoutCardList()
    }

    data class ToPlanFilteredResults(
        val listTitle: String,
        val planTagId: String,
        val filtersCount: String
    ) : NavigationData()

    data class ToFilteredResults(
        val workoutCollectionId: Long,
        val workoutCollectionName: String,
        val activityCollection: ActivityCollection
    ) : NavigationData()
}

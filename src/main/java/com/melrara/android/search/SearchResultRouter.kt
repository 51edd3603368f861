package com.melrara.android.search

import com.melrara.android.model.result.Result

/** Where a tapped search result leads; each result picks its route in navigateToContent. */
interface SearchResultRouter {
    fun navigateToWorkout(result: Result)
    fun navigateToWorkoutsHome(url: String)
    fun navigateToPlansList(url: String)
    fun navigateToPlan(result: Result)
    fun navigateToClass(result: Result)
    fun navigateToClub(result: Result)
    fun navigateToClubFinder(result: Result)
    fun navigateToSeeAll(result: Result)
    fun navigateToWebContent(url: String)
    fun showRecentSearch(search: String)
}

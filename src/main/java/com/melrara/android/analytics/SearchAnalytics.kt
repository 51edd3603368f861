/*
 * Reports search activity. A text search, a result tap or a See All tap sends an event with the
 * term and the flattened result set from getMap. Voice search start, cancel and done are sent as
 * events with no properties. The extension at the end turns the selected dashboard tab into the
 * screen_context value.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.model.result.SearchResultWrapper

object SearchAnalytics : Analytics() {
    fun onSearch(term: String, isVoiceSearch: Boolean, searchResults: SearchResultWrapper, selectedTab: DashboardTab?) {
        val properties = Properties()
        properties.putValue("isVoiceSearch", isVoiceSearch)
        properties.putValue("searchTerm", term)
        properties.putValue("screen_context", selectedTab.toAnalyticScreenContextValue())
        // The whole result wrapper is nested as one map under searchResults instead of being
        // merged into the top-level properties.
        properties.putValue("searchResults", getMap(searchResults))
        track("Search Request", properties)
    }

    fun onResultClicked(term: String, selectedUrl: String, searchResults: SearchResultWrapper) {
        val properties = Properties()
        properties.putValue("searchTerm", term)
        properties.putValue("searchResults", getMap(searchResults))
        properties.putValue("selectedResult", selectedUrl)
        track("Search Result Selection", properties)
    }

    fun onSeeAllClicked(term: String, selectedUrl: String, searchResults: SearchResultWrapper) {
        val properties = Properties()
        properties.putValue("searchTerm", term)
        properties.putValue("searchResults", getMap(searchResults))
        properties.putValue("selectedResult", selectedUrl)
        track("Search Result See All", properties)
    }

    fun onVoiceSearchStart() {
        track("Voice Search Start")
    }

    fun onVoiceSearchCancel() {
        track("Voice Search Cancel")
    }

    fun onVoiceSearchDone() {
        track("Voice Search Done")
    }
}

/**
 * HOME, WORKOUTS and PLANS get fixed labels. Any other tab falls back to its enum name, and a null
 * tab gives null.
 */
internal fun DashboardTab?.toAnalyticScreenContextValue(): String? {
    return when (this) {
        DashboardTab.HOME -> "go_screen"
        DashboardTab.WORKOUTS -> "Workouts Home"
        DashboardTab.PLANS -> "Plans"
        else -> this?.name
    }
}

/*
 * Reports club finder searches, redone searches, location searches and taps on map pins or list
 * items. Search events serialise the whole club list to a JSON string with Moshi through
 * getJsonFromListOfClubs. Tap events send the position and the club object, plus a distance only
 * when one is given.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.squareup.moshi.Types
import com.melrara.android.model.Club
import com.melrara.android.service.ApiManager

class ClubFinderAnalytics : Analytics() {

    // PUBLIC ANALYTICS EVENTS //

    fun onSearchResultClicked(item: String?, clubs: List<Club>) {
        val properties = Properties().apply {
            this.put("searchTerm", item)
            this.put("searchResults", getJsonFromListOfClubs(clubs))
        }

        this.track("club_search", properties)
    }

    fun onRedoSearchClicked(clubs: List<Club>) {
        val properties = Properties().apply {
            this.put("searchResults", getJsonFromListOfClubs(clubs))
        }

        this.track("club_search_redo", properties)
    }

    /**
     * When distance is null the distance entry is left out entirely rather than put as null.
     */
    fun onMarkerClicked(club: Club, position: Int, distance: Float? = null) {
        val properties = Properties().apply {
            this.put("item_position", position)
            this.put("club", club)
            distance?.let {
                this.put("position", distance)
            }
        }

        this.track("club_pin_tapped", properties)
    }

    fun onMyLocationButtonTapped(clubs: List<Club>) {
        val properties = Properties().apply {
            this.put("searchResults", getJsonFromListOfClubs(clubs))
        }

        this.track("club_search_by_location", properties)
    }

    fun onClubItemClicked(club: Club, position: Int, distance: Float? = null) {
        val properties = Properties().apply {
            this.put("item_position", position)
            this.put("club", club)
            distance?.let {
                this.put("position", distance)
            }
        }

        this.track("club_tapped", properties)
    }

    // HELPER METHODS //

    private fun getJsonFromListOfClubs(clubs: List<Club>): String {

        // Types.newParameterizedType builds the List<Club> type because the generic argument is
        // erased at runtime. The adapter is fetched from ApiManager.defaultMoshi on each call, and
        // an empty list serialises as [].
        val adapter = ApiManager.defaultMoshi.adapter<List<Club>>(Types.newParameterizedType(List::class.java, Club::class.java))
        return adapter.toJson(clubs)
    }
}

/*
 * Reports club detail screen views and club interactions such as favoriting, directions, calls,
 * social links and section expansion. Every event copies the club's fields from getMap into a new
 * Properties, using an empty HashMap when getMap returns null. Some events add a source or section
 * key. Social and section events go through private helpers that fix the event name and vary one
 * property.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.extensions.addAll
import com.melrara.android.model.Club
import com.melrara.android.model.club.ExtendedClub

object ClubAnalytics : Analytics() {

    // PUBLIC ANALYTICS EVENTS //

    fun onClubDetailLoaded(club: ExtendedClub) {
        // Sent through screen rather than track, unlike every other club event in this object.
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        screen("Club Details", props)
    }

    fun onClubClassListingClicked(club: ExtendedClub) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_class_listing", props)
    }


    fun onClubFindTrainersClicked(club: ExtendedClub) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_find_trainers", props)
    }

    fun onClubFacebookClicked(club: ExtendedClub) = onSocialMediaClickedClicked("facebook", club)

    fun onClubFavorited(club: Club) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_favorite", props)
    }

    fun onClubUnfavorited(club: Club) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_unfavorite", props)
    }

    fun onClubImageSwiped(club: ExtendedClub) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_image_swipe", props)
    }

    /**
     * origScreen is stored under Keys.OrigScreen, i.e. source, after the club map. A source field
     * coming from the club is therefore replaced.
     */
    fun onGetDirectionClicked(club: ExtendedClub, origScreen: String) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        props.putValue(Keys.OrigScreen, origScreen)
        track("club_get_directions", props)
    }

    fun onStartYourMembershipClicked(club: ExtendedClub) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("new_membership_referral", props)
    }

    fun onPhoneNumberClicked(club: ExtendedClub, origScreen: String) {
        val props = Properties()
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        props.putValue(Keys.OrigScreen, origScreen)
        track("club_phone_call", props)
    }


    // HELPER METHODS //

    private fun onSocialMediaClickedClicked(socialPlatform: String, club: ExtendedClub) {
        // social_platform is set before the club map is merged in, the reverse of the order used
        // for source in the directions and phone events.
        val props = Properties()
        props.put("social_platform", socialPlatform)
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_social_view", props)
    }


    fun onClubHoursExpanded(club: ExtendedClub) = onClubDetailSectionExpanded("club hours", club)


    fun onPoolHoursExpanded(club: ExtendedClub) = onClubDetailSectionExpanded("pool hours", club)

    fun onKidsClubHoursExpanded(club: ExtendedClub) = onClubDetailSectionExpanded("kids club hours", club)


    /**
     * All three section expansions share the club_hours_select event. Only club_detail_section
     * tells them apart, e.g. "pool hours".
     */
    private fun onClubDetailSectionExpanded(clubDetailSection: String, club: ExtendedClub) {
        val props = Properties()
        props.put("club_detail_section", clubDetailSection)
        val map = getMap(club) ?: HashMap()
        props.addAll(map)
        track("club_hours_select", props)
    }

    // KEYS //
    object Keys {
        const val OrigScreen = "source"
    }

    object ScreenValues {
        const val ClubDetails = "club_details"
        const val ClassDetails = "class_details"
        const val CCSDetails = "ccs_details"

    }

}

/*
 * Returns a Branch short URL for a club reservation id, using club_reservation/<id> as both the
 * content identifier and the deep-link path. No campaign is set, and the URL comes back directly
 * rather than through a callback.
 */
package com.melrara.android.sharing

import android.content.Context
import com.melrara.android.extensions.setDeeplinkPath
import io.branch.referral.util.LinkProperties

class UserReservationClubSharing : LinkSharing() {

    private fun linkProperties(id: String): LinkProperties {
        return getGenericLinkProperties()
            .setFeature("sharing")
            .setDeeplinkPath("club_reservation/${id}")
    }

    fun getShortUrl(id: String, context: Context): String {
        val link = linkProperties(id)
        return getBranchUniversalObject("club_reservation/${id}")
            .getShortUrl(context, link)

    }
}

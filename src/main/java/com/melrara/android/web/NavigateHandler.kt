package com.melrara.android.web

import android.net.Uri

class NavigateHandler {
    fun getCustomDestinationForUrl(currentUrl: String?, destinationUrl: String): NavigateDestination {
        // destinationUrl must be exactly user_plans/<digits> with no leading slash. For example,
        // user_plans/42 goes back, but /user_plans/42 gives None.
        val path = Uri.parse(currentUrl).path

        // navigating from a user plan rating page (ending in /rate) to a user plan should simply go back
        if (path?.matches(".+/user_plans/.+/rate".toRegex()) == true &&
            destinationUrl.matches("user_plans/\\b\\d+\\b".toRegex())) return NavigateDestination.GoBack
        return NavigateDestination.None
    }
}

/*
 * Picks a custom back target from the current page's URL path.
 */
package com.melrara.android.web

import android.net.Uri

class GoBackHandler {
    fun getCustomBackDestinationForUrl(url: String?): GoBackDestination {
        // Only the path is tested, so query and fragment are ignored; matches needs the whole path
        // to fit, e.g. /a/user_plans/7/schedule qualifies but /a/user_plans/7/schedule/x does not.
        val path = Uri.parse(url).path
        // transform: .../user_plans/<plan_id>/schedule to app24go://plans/active
        if (path?.matches(".+/user_plans/.+/schedule".toRegex()) == true) return GoBackDestination.NavigateTo("app24go://plans/active")
        return GoBackDestination.None
    }
}

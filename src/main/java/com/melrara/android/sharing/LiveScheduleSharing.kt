/*
 * Shares a live schedule entry through a Branch short link. It formats live_schedule_share_msg
 * with the name and URL, then opens the send chooser. getShortUrl returns the URL directly instead
 * of through a callback, and it uses the context passed to it, not the stored field.
 */
package com.melrara.android.sharing

import android.content.Context
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.model.LiveSchedule

class LiveScheduleSharing : LinkSharing() {

    fun with(context: Context?) = apply { this.context = context }

    fun shareLiveSchedule(liveSchedule: LiveSchedule) {
        // The properties are built before the context check, so they are created even when no
        // context is set.
        val linkProps = linkProperties(liveSchedule.id.toString())
        context?.run {
            getBranchUniversalObject("live_schedule/${liveSchedule.id}")
                .generateShortUrl(this, linkProps) { s, error ->
                    val shareMessage = String.format(
                        resources.getString(R.string.live_schedule_share_msg),
                        liveSchedule.name,
                        s
                    )

                    if (error == null) {
                        // Inside run, the name context resolves to the class field, the same one
                        // checked above.
                        triggerShareDialog(context, shareMessage)
                        NavigationAnalytics.onContentShared("class", s)
                    } else {
                        toast(R.string.please_try_again)
                    }
                }
        }
    }

    private fun linkProperties(id: String) =
        getGenericLinkProperties()
            .setFeature("sharing")
            .setDeeplinkPath("live_schedule/$id")

    /**
     * Uses the same identifier and deeplink as shareLiveSchedule, so both produce links to the
     * same route.
     */
    fun getShortUrl(id: String, context: Context): String {
        val linkProps = linkProperties(id)
        return getBranchUniversalObject("live_schedule/$id")
            .getShortUrl(context, linkProps)
    }
}

/*
 * Builds Branch short links for workout streams, either to show a share dialog or to hand the URL
 * back to the caller. detail, done and myScheduleShare differ only in the feature label they pass
 * to share, and only detail accepts a listener. share needs a context set through with beforehand.
 * getUrlDeepLink takes its context directly and returns the URL from getShortUrl instead of a
 * callback.
 */
package com.melrara.android.sharing

import android.content.Context
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.model.stream.Stream
import io.branch.referral.util.LinkProperties

class StreamSharing : LinkSharing() {

    fun with(context: Context) = apply {
        this.context = context
    }

    private val detailShareFeature = "workout_detail_share"
    private val doneShareFeature = "workout_done_share"

    fun detail(stream: Stream, listener: (() -> Unit)? = null) {
        share(stream, detailShareFeature, R.string.workout_share_msg, listener)
    }

    fun done(stream: Stream) {
        share(stream, doneShareFeature, R.string.workout_share_msg)
    }

    fun myScheduleShare(stream: Stream) {
        share(stream, "workout_schedule_share", R.string.workout_share_msg)
    }

    private fun share(stream: Stream, feature: String, message: Int, listener: (() -> Unit)? = null) {
        // If with was never called, nothing happens and no listener fires.
        context?.let { context ->
            val link = linkProperties(stream, feature)
            branchUniversalObject(stream)
                .generateShortUrl(context, link) { url, error ->
                    listener?.invoke()
                    if (error == null) {
                        triggerShareDialog(context, message, url!!)
                        NavigationAnalytics.onContentShared("workout", url)
                    } else {
                        toast(R.string.please_try_again)
                    }
                }
        }
    }

    /**
     * Unlike share, this shows no dialog or toast, records no analytics, and lets the caller
     * choose the feature label.
     */
    fun getUrlDeepLink(stream: Stream, feature: String, context: Context): String {
        val link = linkProperties(stream, feature)
        return branchUniversalObject(stream)
            .getShortUrl(context, link)
    }

    /**
     * The image falls back to logoUrl when the stream has no thumbnail.
     */
    private fun branchUniversalObject(stream: Stream) =
        getBranchUniversalObject("workouts/${stream.id}")
            .setTitle(stream.name)
            .setContentDescription(stream.description)
            .setContentImageUrl(stream.thumbnail ?: logoUrl)

    /**
     * The deep-link path mirrors the content identifier, workouts/<id>, under the workout_sharing
     * campaign.
     */
    private fun linkProperties(stream: Stream, feature: String): LinkProperties {
        return getGenericLinkProperties()
            .setFeature(feature)
            .setCampaign("workout_sharing")
            .setDeeplinkPath("workouts/${stream.id}")
    }
}

/*
 * Builds Branch short links for custom coaching sessions and opens a share dialog with a localized
 * message that contains the link. with() stores the Context in the LinkSharing base, and it must
 * be called before confirmationShare or shareDetails. When that context is null, both methods
 * report to Logger and only invoke the listener. Each share builds a BranchUniversalObject and
 * LinkProperties around the same path and generates the short URL asynchronously. Its callback
 * calls the listener first, then either shows the dialog and logs analytics or shows a retry
 * toast.
 */
package com.melrara.android.sharing

import android.content.Context

import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.classes.coachsession.domain.CCSession
import com.melrara.android.classes.confirmation.CCSessionConfirmation
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.utils.Logger

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

class CCSSharing : LinkSharing() {

    fun with(context: Context?): CCSSharing {
        this.context = context
        return this
    }

    fun confirmationShare(ccSessionConfirmation: CCSessionConfirmation,
                          listener: (() -> Unit)? = null) {
        // The lambda after ?: is invoked immediately whenever the let expression yields null, and
        // a null context is one such case.
        context?.let { context ->
            branchUniversalObject(ccSessionConfirmation).generateShortUrl(
                    context,
                    linkProperties()) { url, error ->
                listener?.invoke()
                // The message is formatted before the error check, and the url is inserted as
                // given.
                val shareText = String.format(context.resources.getString(
                        R.string.booked_ccs_share_msg), url)
                if (error == null) {
                    triggerShareDialog(this.context, shareText)
                    // The non-null assertion assumes Branch supplies a URL whenever error is null.
                    NavigationAnalytics.onContentShared("custom_coaching_session", url!!)
                } else {
                    toast(R.string.please_try_again)
                }
            }
        } ?: {
            Logger.report(TAG, "Content has not been shared - Context is null",
                    Exception("Context is null"))
            listener?.invoke()
        }()
    }

    private fun branchUniversalObject(ccSessionConfirmation: CCSessionConfirmation): BranchUniversalObject {
        // Confirmation links use the bare path, because getPath receives no session here.
        return getBranchUniversalObject(getPath())
                .setTitle(ccSessionConfirmation.shareTitle ?: "Custom Coaching Session")
                .setContentDescription(context?.getString(R.string.ccs_share_subtitle))
                .setContentImageUrl(ccSessionConfirmation.sharePoster ?: "")
    }

    private fun branchUniversalObject(ccs: CCSession): BranchUniversalObject {
        // The session's own path is used, so an unbooked session's link carries its id.
        return getBranchUniversalObject(getPath(ccs))
                .setTitle(ccs.analyticsProperties?.sessionName ?: "Custom Coaching Session")
                .setContentDescription(context
                        ?.getString(R.string.ccs_share_subtitle))
                .setContentImageUrl(ccs.analyticsProperties?.poster ?: "")
    }

    /**
     * Example: an unbooked session with id 42 gives "coaching_sessions/42", while a booked session
     * or a null argument gives "coaching_sessions".
     */
    private fun linkProperties(ccs: CCSession? = null): LinkProperties {
        val properties = getGenericLinkProperties()
                .setFeature("share_custom_coaching_session_details")
                .setCampaign("custom_coaching_session_sharing")

        // The deeplink path is kept identical to the path on the universal object.
        return properties.setDeeplinkPath(getPath(ccs))
    }

    // Only sessions that are not booked yet link to their own id
    private fun getPath(ccs: CCSession? = null): String =
            "coaching_sessions" + ((ccs?.id?.let { "/$it" } ?: "").takeIf { ccs?.isBooked == false } ?: "")

    fun shareDetails(ccs: CCSession, listener: (() -> Unit)? = null) {
        context?.let { context ->
            branchUniversalObject(ccs).generateShortUrl(
                    context,
                    linkProperties(ccs)) { url, error ->
                listener?.invoke()
                // Booked sessions reuse the confirmation message, and unbooked ones get the
                // general share message.
                val shareText = String.format(context.resources.getString(
                        if (ccs.isBooked) R.string.booked_ccs_share_msg else R.string.ccs_share_msg),
                        url)
                if (error == null) {
                    triggerShareDialog(this.context, shareText)
                    // This analytics label differs from the confirmation share, so the two flows
                    // are counted separately.
                    NavigationAnalytics.onContentShared("custom_coaching_session_details", url!!)
                } else {
                    toast(R.string.please_try_again)
                }
            }
        } ?: {
            Logger.report(TAG, "Content has not been shared - Context is null",
                    Exception("Context is null"))
            listener?.invoke()
        }()
    }

    companion object {
        /**
         * Used as the tag for Logger reports when the context is missing.
         */
        const val TAG = "CCSSharing"
    }
}

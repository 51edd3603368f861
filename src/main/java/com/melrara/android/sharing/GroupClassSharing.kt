/*
 * Shares a group class as a Branch short link, either as a plain share or as an invite that
 * carries the inviter and class details. Both paths build the same universal object from the
 * club-dependent path. They then generate the URL asynchronously and format class_share_msg with
 * time, name, date and URL. On success they open the send chooser and record a "class" share in
 * NavigationAnalytics. When no context has been set through with(), both methods do nothing.
 */
package com.melrara.android.sharing

import android.content.Context
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.utils.Logger

class GroupClassSharing : LinkSharing() {

    fun with(context: Context?) = apply { this.context = context }

    /**
     * The listener runs inside the callback before the error check, so it fires on both success
     * and failure.
     */
    fun share(groupClass: GroupClass, listener: (() -> Unit)? = null) {
        context?.let { context ->
            branchUniversalObject(groupClass)
                .generateShortUrl(
                    context,
                    linkProperties(groupClass)
                ) { s, error ->
                    listener?.invoke()
                    // class_share_msg takes four arguments in order: local time, class name,
                    // formatted date, short URL.
                    val shareMessage = String.format(
                        context.resources.getString(R.string.class_share_msg),
                        groupClass.localFormattedTime,
                        groupClass.name,
                        groupClass.formattedDate,
                        s
                    )

                    if (error == null) {
                        // this.context reads the class field when the callback runs, not the
                        // context captured by let.
                        triggerShareDialog(this.context, shareMessage)
                        NavigationAnalytics.onContentShared("class", s)
                    } else {
                        toast(R.string.please_try_again)
                    }
                }
        }
    }

    /**
     * Unlike share(), a failed link creation here shows no toast. Success is also logged with the
     * class id and inviter.
     */
    fun invite(groupClass: GroupClass, inviter: String) {
        context?.let { context ->
            val properties = invitationLinkProperties(groupClass, inviter)
            val branchUniversalObject = branchUniversalObject(groupClass)
            branchUniversalObject
                .generateShortUrl(context, properties) { s, error ->
                    val shareMessage = String.format(
                        context.resources.getString(R.string.class_share_msg),
                        groupClass.localFormattedTime,
                        groupClass.name,
                        groupClass.formattedDate,
                        s
                    )
                    if (error == null) {
                        triggerShareDialog(this.context, shareMessage)
                        NavigationAnalytics.onContentShared("class", s)
                        Logger.v(TAG, "Shared invite for class ${groupClass.id} from $inviter")
                    }
                }
        }
    }

    /**
     * The universal object carries the class name as title, the description, and the poster image.
     */
    private fun branchUniversalObject(groupClass: GroupClass) =
        getBranchUniversalObject(groupClass.path)
            .setTitle(groupClass.name)
            .setContentDescription(groupClass.description)
            .setContentImageUrl(groupClass.poster)

    /**
     * The deeplink path matches the universal object's identifier, so the link and the indexed
     * content point to the same route.
     */
    private fun linkProperties(groupClass: GroupClass) = getGenericLinkProperties()
        .setFeature("sharing")
        .setDeeplinkPath(groupClass.path)

    private val GroupClass.path: String
        get() = when(clubNumber) {
            // Club 999: the part of the schedule_id after the first "_" replaces the class segment
            // ---> classes/earth_12475 would become live_schedule/12475
            999 -> "live_schedule/" + scheduleId?.substringAfter("_")
            // Club 998: same as above, applied to virtual group
            998 -> "virtual_group/" + scheduleId?.substringAfter("_")
            // Every other club uses the class id
            else -> "classes/$id"
        }

    /**
     * Extends the plain share properties with invite data. The "url" parameter is always
     * "classes/<id>", even for clubs 999 and 998, whose deeplink path differs.
     */
    private fun invitationLinkProperties(
        groupClass: GroupClass,
        inviter: String
    ) = linkProperties(groupClass)
        .addControlParameter("inviter_name", inviter)
        .addControlParameter("class_id", groupClass.id.toString())
        .addControlParameter("class_name", groupClass.name)
        .addControlParameter("class_poster_url", groupClass.poster)
        .addControlParameter("instructor_name", groupClass.instructorName)
        .addControlParameter("class_start_int", "\$D_${groupClass.startIntSeconds}")
        .addControlParameter("url", "classes/${groupClass.id}")
        .apply {
            // club_id is added only when the class has a clubId.
            groupClass.clubId?.let {
                addControlParameter("club_id", it.toString())
            }
        }

    companion object {
        const val TAG = "GroupClassSharing"
    }
}

/*
 * Shares an instructor's profile or upcoming schedule as Branch short links. Each method builds
 * link properties first, then a universal object keyed "instructor/<id>" with the logo image.
 * After generating the URL, it opens the send chooser with a title or message followed by the URL,
 * and reports the share to InstructorProfileAnalytics. The optional listener runs on both success
 * and failure, and a failed link shows a retry toast. Unlike the other sharers, calling either
 * method without a context throws IllegalStateException instead of doing nothing.
 */
package com.melrara.android.sharing

import android.content.Context
import android.net.Uri
import com.melrara.android.R
import com.melrara.android.analytics.InstructorProfileAnalytics
import com.melrara.android.extensions.getMarketingTitle
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.extensions.setMarketingTitle
import com.melrara.android.model.instructor.Instructor

class InstructorSharing : LinkSharing() {

    fun with(context: Context?) = apply { this.context = context }

    fun share(instructor: Instructor, listener: (() -> Unit)? = null) {
        // The elvis after this block throws through noContextException when context is null.
        context?.run {
            val linkProperties = properties(instructor)
            // The title set in properties() is read back, so the same text serves as the object
            // title and the message prefix.
            val marketingTitle = linkProperties.getMarketingTitle()

            val branchUniversalObject =
                getBranchUniversalObject("instructor/${instructor.id}")
                    .setTitle(marketingTitle ?: "")
                    .setContentImageUrl(logoUrl)

            branchUniversalObject.generateShortUrl(this, linkProperties) { url, error ->
                listener?.invoke()
                if (error == null) {
                    // The marketing title ends with a space, so appending the URL directly still
                    // separates them.
                    triggerShareDialog(this, marketingTitle + url)
                    InstructorProfileAnalytics.onContentShared(
                        instructor,
                        url,
                        linkProperties = linkProperties,
                        branchUniversalObject = branchUniversalObject
                    )
                } else {
                    toast(R.string.please_try_again)
                }
            }
        } ?: noContextException()
    }

    fun shareSchedule(instructor: Instructor, listener: (() -> Unit)? = null) {
        context?.run {
            val linkProperties = classProperties(instructor)
            // The message ends with a space so the URL can be appended directly at the send step.
            val message = message(instructor)
            val branchUniversalObject =
                getBranchUniversalObject("instructor/${instructor.id}")
                    .setTitle(message)
                    .setContentImageUrl(logoUrl)

            branchUniversalObject.generateShortUrl(this, linkProperties) { url, error ->
                listener?.invoke()
                if (error == null) {
                    triggerShareDialog(this, message + url)
                    InstructorProfileAnalytics.onContentShared(
                        instructor,
                        url,
                        linkProperties = linkProperties,
                        branchUniversalObject = branchUniversalObject
                    )
                } else {
                    toast(R.string.please_try_again)
                }
            }
        } ?: noContextException()
    }

    private fun message(instructor: Instructor) =
        "See ${instructor.name}'s upcoming classes at Example Gym. "

    /**
     * Deeplinks to the class list filtered to this instructor, using the URL-encoded filter JSON
     * from serializedFilters(). "~marketing" is set to "false".
     */
    private fun classProperties(instructor: Instructor) =
        getGenericLinkProperties()
            .setFeature("share_instructor_schedule")
            .setDeeplinkPath("classes?filter_obj=${instructor.serializedFilters()}")
            .setCampaign(CLASS_SHARING)
            .setMarketingTitle("GX Class schedule for ${instructor.name}")
            .addControlParameter(DEEP_LINK_NON_MARKETING, "false")


    /**
     * The marketing title is MARKETING_TITLE plus the name and a trailing space, which the share
     * text relies on.
     */
    private fun properties(instructor: Instructor) =
        getGenericLinkProperties()
            .setFeature("share_instructor_profile")
            .setDeeplinkPath("instructor/${instructor.id}")
            .setCampaign(INSTRUCTOR_SHARING)
            .setMarketingTitle("$MARKETING_TITLE${instructor.name} ")
            .addControlParameter(DEEP_LINK_NON_MARKETING, "false")


    /**
     * Serializes the instructor as a URL-encoded instructors filter object
     */
    private fun Instructor.serializedFilters() =
        Uri.encode("{\"instructors\":[${getSimpleJson()}]}")


    /**
     * The Nothing return type lets this call act as the right side of the elvis in both share
     * methods.
     */
    private fun noContextException(): Nothing {
        throw IllegalStateException("A context must be provided before sharing")
    }

    companion object {

        private const val INSTRUCTOR_SHARING = "instructor_sharing"
        private const val DEEP_LINK_NON_MARKETING = "~marketing"
        private const val CLASS_SHARING = "class_sharing"
        private const val MARKETING_TITLE = "GX Class Instructor: "

    }

}

/*
 * Reports instructor profile interactions through the inherited track and screen calls, building a
 * fresh Segment Properties map on each call. Favorite and unfavorite send the same three keys
 * under different event names with limitToDaily set. Load, edit and save send one shared key set:
 * the load as a screen and the other two as events. onContentShared copies a Branch share link
 * into the event, starting from the link's control parameters.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.extensions.addAll
import com.melrara.android.extensions.getDeeplinkPath
import com.melrara.android.extensions.getMarketingTitle
import com.melrara.android.model.instructor.Instructor
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

object InstructorProfileAnalytics : Analytics() {
    fun onInstructorFavorite(firstName: String, instructorId: Long) {
        val properties =
            Properties().apply {
                // Fixed source tag, so these two events always carry "instructor_profile" as their
                // source.
                this["source"] = "instructor_profile"
                this["first_name"] = firstName
                this["instructor_id"] = instructorId
            }
        track("Instructor Favorite", properties, limitToDaily = true)
    }

    fun onInstructorUnfavorite(firstName: String, instructorId: Long) {
        val properties =
            Properties().apply {
                this["source"] = "instructor_profile"
                this["first_name"] = firstName
                this["instructor_id"] = instructorId
            }
        track("Instructor Unfavorite", properties, limitToDaily = true)
    }

    fun onContentShared(
        instructor: Instructor,
        url: String,
        linkProperties: LinkProperties,
        branchUniversalObject: BranchUniversalObject,
    ) {
        val properties = Properties()
        // Copied in first, so any control parameter whose key matches one of the explicit keys
        // below is replaced by that later assignment.
        properties.addAll(linkProperties.controlParams)
        properties["\$canonical_identifier"] = branchUniversalObject.canonicalIdentifier
        properties["url"] = url
        properties["\$marketing_title"] = linkProperties.getMarketingTitle()
        properties["\$deeplink_path"] = linkProperties.getDeeplinkPath()
        // These three keys carry fixed values that are the same for every share, while the three
        // that follow come from the link.
        properties["~creation_source"] = 1
        properties["~marketing"] = false
        properties["\$one_time_use"] = false
        properties["~campaign"] = linkProperties.campaign
        properties["~feature"] = linkProperties.feature
        properties["~channel"] = linkProperties.channel
        track("Content Shared", properties)
    }

    fun onInstructorProfileLoaded(instructor: Instructor) {
        val properties =
            Properties().apply {
                this["first_name"] = instructor.firstName
                this["id"] = instructor.id
                // orEmpty keeps the key present as a non-null string even when the instructor has
                // no number.
                this["instructor_number"] = instructor.instructorNumber.orEmpty()
            }
        screen("instructor_profile", properties)
    }

    fun onEditProfile(instructor: Instructor) {
        val properties =
            Properties().apply {
                this["first_name"] = instructor.firstName
                this["id"] = instructor.id
                this["instructor_number"] = instructor.instructorNumber.orEmpty()
            }
        track("gxi_profile_edit", properties)
    }

    fun onSaveEdition(instructor: Instructor) {
        val properties =
            Properties().apply {
                this["first_name"] = instructor.firstName
                this["id"] = instructor.id
                this["instructor_number"] = instructor.instructorNumber.orEmpty()
            }
        track("gxi_profile_save", properties)
    }
}

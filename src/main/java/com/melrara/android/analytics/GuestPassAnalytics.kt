/*
 * Records each step of the guest pass flow as a separate track event keyed by the club id: start,
 * club choice, submission and creation. Class guest-pass invites are sent through ClassesAnalytics
 * rather than this object, with a larger property set.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties

object GuestPassAnalytics: Analytics() {

    private const val GUEST_PASS_START_NAME_KEY = "guest_pass_start"
    private const val GUEST_PASS_CLUB_SELECTED_NAME_KEY = "guest_pass_club"
    private const val GUEST_PASS_SUBMIT_NAME_KEY = "guest_pass_submit"
    private const val GUEST_PASS_CREATED_NAME_KEY = "guest_pass_created"
    const val clubIdKey = "club_id"
    private const val passCodeKey = "pass_code"
    private const val smsKey = "sms"
    const val TAG: String = "GuestPassAnalytics"

    fun onGuestPassStart(clubIdPreselected: Long?) {
        // putValue returns the Properties itself, so the map can be created and filled in one
        // expression.
        track(GUEST_PASS_START_NAME_KEY, Properties().putValue(clubIdKey, clubIdPreselected))
    }

    fun onClubSelected(clubId: Long?) {
        track(GUEST_PASS_CLUB_SELECTED_NAME_KEY, Properties().putValue(clubIdKey, clubId))
    }

    fun onGuestPassSubmit(isSms: Boolean, clubId: Long?) {
        val properties = Properties().putValue(clubIdKey, clubId)
        properties.putValue(smsKey, isSms)

        track(GUEST_PASS_SUBMIT_NAME_KEY, properties)
    }

    /**
     * passCode is non-null and is recorded next to the club id under the pass_code key.
     */
    fun onGuestPassCreated(clubId: Long?, passCode: String) {
        val properties = Properties().putValue(clubIdKey, clubId)
        properties.putValue(passCodeKey, passCode)

        track(GUEST_PASS_CREATED_NAME_KEY, properties)
    }

    fun onClassGuestPassAccepted(
        groupClassId: Long,
        clubId: Long?,
        inviter: String?,
        poster: String?,
        startTime: String?,
        instructorName: String?,
        className: String?,
        url: String?
    ) {
        // Uses Map.put with literal keys rather than putValue and the key constants above, and
        // records startTime under class_start_int as the String it is given.
        ClassesAnalytics.track("Received Guest Pass Invite", Properties().apply {
            put("class_name", className)
            put("club_id", clubId)
            put("class_id", groupClassId)
            put("inviter_name", inviter)
            put("class_poster_url", poster)
            put("instructor_name", instructorName)
            put("url", url)
            put("class_start_int", startTime)
        })
    }
}

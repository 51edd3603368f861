/*
 * Maps the JSON strings for the next registration step to NextAction constants and back, with one
 * string for each constant.
 */
package com.melrara.android.service.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.melrara.android.model.registration.NextAction

internal class NextActionAdapter {
    /**
     * Matching is exact and case-sensitive. An empty string means NONE, and any other unlisted
     * string throws JsonDataException, which fails the enclosing parse.
     */
    @FromJson
    fun fromJson(nextAction: String): NextAction =
        when(nextAction) {
            "ask_if_member" -> NextAction.ASK_IF_MEMBER
            "my24_setup_no_member" -> NextAction.MY24_SETUP_NO_MEMBER
            "my24_setup_with_member" -> NextAction.MY24_SETUP_WITH_MEMBER
            "my24_confirm" -> NextAction.MY24_CONFIRM
            "login_reminder_checkin" -> NextAction.LOGIN_REMINDER_CHECKIN
            "login_reminder_24go" -> NextAction.LOGIN_REMINDER_24GO
            "go_screen" -> NextAction.GO_SCREEN
            "" -> NextAction.NONE
            else -> throw JsonDataException("Unknown action $nextAction")
        }

    /**
     * This when has no else branch, so a new NextAction constant will not compile until it gets a
     * string here. fromJson needs the same string to read that constant back.
     */
    @ToJson
    fun toJson(nextAction: NextAction) = when(nextAction) {
        NextAction.ASK_IF_MEMBER -> "ask_if_member"
        NextAction.MY24_SETUP_NO_MEMBER -> "my24_setup_no_member"
        NextAction.MY24_SETUP_WITH_MEMBER -> "my24_setup_with_member"
        NextAction.MY24_CONFIRM  -> "my24_confirm"
        NextAction.LOGIN_REMINDER_CHECKIN  -> "login_reminder_checkin"
        NextAction.LOGIN_REMINDER_24GO  -> "login_reminder_24go"
        NextAction.GO_SCREEN -> "go_screen"
        NextAction.NONE -> ""
    }
}

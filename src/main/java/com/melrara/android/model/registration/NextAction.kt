/*
 * Lists the possible next registration steps, including NONE, as constants carrying no data.
 */
package com.melrara.android.model.registration

enum class NextAction {
    ASK_IF_MEMBER,
    MY24_SETUP_NO_MEMBER,
    MY24_SETUP_WITH_MEMBER,
    MY24_CONFIRM,
    LOGIN_REMINDER_CHECKIN,
    LOGIN_REMINDER_24GO,
    GO_SCREEN,
    NONE
}

/*
 * Lists the screens a cancel flow can start from; only MY_SCHEDULE and HOME give addToBackStack
 * true.
 */
package com.melrara.android.classes.coachsession.ui.cancel

enum class CancelCCSOrigScreen {
    MY_SCHEDULE,
    DETAILS_MY_SCHEDULE,
    DETAILS_CCS_SCHEDULE,
    DETAILS_DEEPLINK,
    HOME
}

val CancelCCSOrigScreen.addToBackStack
    get() = this == CancelCCSOrigScreen.MY_SCHEDULE || this == CancelCCSOrigScreen.HOME

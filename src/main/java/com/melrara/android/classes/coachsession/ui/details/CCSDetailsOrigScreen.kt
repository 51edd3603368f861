/*
 * Enumerates the three screens that can open the details view.
 */
package com.melrara.android.classes.coachsession.ui.details

enum class CCSDetailsOrigScreen {
    MY_SCHEDULE,
    CCS_SCHEDULE,
    DEEPLINK,
}

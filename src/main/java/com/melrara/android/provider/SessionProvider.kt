/*
 * Opens the details screen for one scheduled user session.
 */
package com.melrara.android.provider

import com.melrara.android.model.schedule.UserSchedule

interface SessionProvider {
    fun showSessionDetails(userSchedule: UserSchedule)
}

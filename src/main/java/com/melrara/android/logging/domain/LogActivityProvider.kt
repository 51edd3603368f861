/*
 * Callback contract for receiving summary data once an activity is logged.
 */
package com.melrara.android.logging.domain

import com.melrara.android.logging.ui.summary.LoggedActivitySummaryData

interface LogActivityProvider {
    fun onActivityLogged(loggedActivitySummaryData: LoggedActivitySummaryData)
}

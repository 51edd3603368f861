/*
 * Reports My Schedule screen views and personal-training schedule events through the inherited
 * screen and track calls. The two event methods build identical properties from a UserSchedule and
 * differ only in event name.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.model.schedule.UserSchedule

object MyScheduleAnalytics : Analytics() {
    fun onMyScheduleOpened() {
        screen("My Schedule")
    }

    fun onCalendarSyncClicked() {
        track("Calendar Sync")
    }

    fun onPtScheduleViewed() {
        track("pt_schedule_view")
    }

    fun onPtScheduleEventClicked(schedule: UserSchedule) {
        val properties =
            Properties().apply {
                // start time in seconds, sent with a "$D_" prefix
                schedule.startIntSeconds?.let {
                    // Runs only when startIntSeconds is non-null; otherwise the start_sec key is
                    // left out altogether. For 3600 the value sent is the string "$D_3600".
                    putValue("start_sec", "\$D_$it")
                }
                this["pt_event_type"] = schedule.scheduleType
                this["user_schedule_id"] = schedule.id
            }
        track("pt_schedule_event_view", properties)
    }

    fun onPtScheduleEventShare(schedule: UserSchedule) {
        val properties =
            Properties().apply {
                // start time in seconds, sent with a "$D_" prefix
                schedule.startIntSeconds?.let {
                    // Same rule as the view event: there is no start_sec key when the start time
                    // is null.
                    putValue("start_sec", "\$D_$it")
                }
                this["pt_event_type"] = schedule.scheduleType
                this["user_schedule_id"] = schedule.id
            }
        track("pt_schedule_event_share", properties)
    }
}

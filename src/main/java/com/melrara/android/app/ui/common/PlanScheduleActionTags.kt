/*
 * Names the actions a PlanScheduleActionItem can offer for a schedule item.
 */
package com.melrara.android.app.ui.common

enum class PlanScheduleActionTags {
    DoNonClassActivity,
    ReplaceActivity,
    SearchForAlternative,
    MarkComplete
}

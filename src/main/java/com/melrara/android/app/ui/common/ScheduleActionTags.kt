/*
 * Tags naming the four schedule actions a ScheduleActionItem can carry.
 */
package com.melrara.android.app.ui.common

enum class ScheduleActionTags {
    Share,
    Remove,
    Edit,
    Repeat,
}

/*
 * Action entry pairing an optional icon and title with a ScheduleActionTags value.
 */
package com.melrara.android.app.ui.common

import java.io.Serializable

data class ScheduleActionItem(
    override val icon: Int? = null,
    override val title: String,
    val tag: ScheduleActionTags,
) : Serializable, ActionItem

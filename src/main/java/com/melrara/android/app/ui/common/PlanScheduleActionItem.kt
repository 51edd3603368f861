/*
 * An ActionItem that adds a tag naming the chosen action and the schedule item that action applies
 * to.
 */
package com.melrara.android.app.ui.common

import com.melrara.android.plans.ui.details.PlanScheduleItem
import java.io.Serializable

data class PlanScheduleActionItem(
    override val icon: Int? = null,
    override val title: String,
    val tag: PlanScheduleActionTags,
    val item: PlanScheduleItem,
) : ActionItem, Serializable

/*
 * Identifies a plan task, with an optional new date and user plan id.
 */
package com.melrara.android.plans.ui.details.userplan

data class PlanTaskData(
    val planTaskId: Long,
    val newTaskDate: String? = null,
    val userPlanId: Long? = null
)

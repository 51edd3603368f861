/*
 * Serializable bundle passing a plan id, optional task id and millisecond timestamp.
 */
package com.melrara.android.plans.ui.searchalternative

import java.io.Serializable

data class SelectWorkoutNavBundle(
    val userPlanId: Long,
    val currentTaskId: Long?,
    val dateTimeMillis: Long,
) : Serializable

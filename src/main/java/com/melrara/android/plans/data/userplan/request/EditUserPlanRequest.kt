/*
 * Moshi request body that edits a user plan, carrying only its completion flag.
 */
package com.melrara.android.plans.data.userplan.request

import com.squareup.moshi.Json

data class EditUserPlanRequest(@Json(name = "is_completed") val isCompleted: Boolean? = null)

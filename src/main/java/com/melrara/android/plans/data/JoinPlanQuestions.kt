/*
 * Join-plan question set read by Moshi; is_fitplan maps to isFitplan, and every field defaults to
 * null.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json

data class JoinPlanQuestions(
    @Json(name = "is_fitplan") val isFitplan: Boolean? = null,
    val body: List<String>? = null,
    val screens: List<JoinPlanScreen>? = null,
)

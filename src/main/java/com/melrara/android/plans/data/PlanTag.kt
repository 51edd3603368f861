/*
 * Holds one tag as Moshi reads it from JSON. The same object can serve as a dashboard component
 * element and as a plan activity task, and it can go through Java serialization.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.plans.data.userplan.PlanActivityTask
import java.io.Serializable

data class PlanTag(
    @Json(name = "class_name")
    override val className: String? = null,
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "tag_group_id")
    val tagGroupId: Int? = null,
    @Json(name = "tag_category_id")
    val tagCategoryId: String? = null,
    @Json(name = "trainer_id")
    val trainerId: String? = null,
    @Json(name = "equipment_id")
    val equipmentId: String? = null,
    @Json(name = "score")
    val score: String? = null,
    @Json(name = "duration_percent")
    val durationPercent: String? = null,
    val label: String? = null,
    val count: String? = null,
    val icon: String? = null,
    val poster: String? = null
) : ActivityDashboardComponentElement, PlanActivityTask, Serializable

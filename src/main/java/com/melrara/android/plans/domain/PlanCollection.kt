/*
 * Holds a plan collection's id, name and poster, with Gson field names equal to the property
 * names.
 */
package com.melrara.android.plans.domain

import com.google.gson.annotations.SerializedName

data class PlanCollection(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("poster") var poster: String? = null
)

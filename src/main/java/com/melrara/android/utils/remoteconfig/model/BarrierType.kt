/*
 * Describes one barrier entry: its text, a poster image URL, and the type strings it covers.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class BarrierType(
    @Json(name = "description") val description: String,
    @Json(name = "poster") val imageUrl: String,
    @Json(name = "barrier_type") val barrierTypeList: List<String> = listOf(),
) {
    /**
     * Exact, case-sensitive list membership; an empty list matches nothing.
     */
    fun isBarrierType(barrierType: String): Boolean = barrierTypeList.contains(barrierType)
}

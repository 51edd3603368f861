/*
 * Holds barrier entries mapped by Moshi from the barrier_info JSON key.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json

data class BarrierInfo(
    @Json(name = "barrier_info") val barrierInfoList: List<BarrierType> = listOf(),
) {
    /**
     * The first matching entry wins; returns null if none matches.
     */
    fun getFirstBarrierTypeOrNull(barrierType: String): BarrierType? = barrierInfoList.firstOrNull {
        it.isBarrierType(barrierType)
    }
}

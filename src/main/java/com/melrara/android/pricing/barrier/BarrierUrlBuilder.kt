/*
 * Turns plans, group classes and streams into relative barrier URL strings, and extracts the part
 * after the scheme from incoming deep link URIs. Every builder joins the same path and query keys
 * from the companion objects. Only the class info URL derives its type value, through a private
 * extension that picks the class's own type and falls back to a fixed key.
 */
package com.melrara.android.pricing.barrier

import android.net.Uri
import com.melrara.android.extensions.toSnakeCaseLowercase
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.domain.Plan

/**
 * Builds relative barrier URLs of the form "barrier?type=<key>" with an optional "&class_id=<id>".
 * Values are inserted as they are, without encoding, except the class info key, which is encoded.
 */
class BarrierUrlBuilder {

    fun getPlanDetailsBarrierUrl(plan: Plan): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${plan.barrierType}"
    }

    fun getClassDetailsBarrierUrl(groupClass: GroupClass): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${groupClass.barrierType}&${Keys.CLASS_ID}=${groupClass.id}"
    }

    /**
     * Yields the very same string as getClassDetailsBarrierUrl for a given class.
     */
    fun getClassListBarrierUrl(groupClass: GroupClass): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${groupClass.barrierType}&${Keys.CLASS_ID}=${groupClass.id}"
    }

    fun getWorkoutBarrierUrl(stream: Stream): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${stream.barrierType}"
    }

    fun getSmartWorkoutBarrierUrl(): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=digital_24hf_monthly_1"
    }

    // Returns everything after "<scheme>://", or an empty string if the separator is missing
    fun getDeeplinkBarrierUrl(data: Uri): String {
        return data.toString().split("${data.scheme}://").getOrNull(1)?.toString() ?: ""
    }

    fun getClassInfoUrl(groupClass: GroupClass): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${Uri.encode(groupClass.getInfoModalKey())}&${Keys.CLASS_ID}=${groupClass.id}"
    }

    fun getCCSInfoUrl(): String {
        return "${Values.BARRIER_PATH}?${Keys.BARRIER_TYPE}=${Values.CCS_INFO_PATH}"
    }

    companion object {
        object Keys {
            const val BARRIER_TYPE = "type"
            const val CLASS_ID = "class_id"
        }

        object Values {
            const val BARRIER_PATH = "barrier"
            const val CCS_INFO_PATH = "ccs_info"
        }
    }
}

private const val gx24Default = "gx24"

/**
 * Prefers classType over trainingType, converts it to snake case and appends "_info". When both
 * are null, or the converted text is blank, the key becomes "gx24_info".
 */
private fun GroupClass.getInfoModalKey(): String {
    val type = classType ?: trainingType
    val key = if (type != null) {
        type.toSnakeCaseLowercase().takeIf { !it.isNullOrBlank() } ?: gx24Default
    } else {
        gx24Default
    }
    return "${key}_info"
}

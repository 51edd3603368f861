package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.barrier.ui.CTA
import com.melrara.android.extensions.capitalized

/**
 * Sends barrier screen views and CTA taps, each named from the barrier type in space-separated
 * word form plus "Loaded" or "CTA Tapped", with the raw type attached as barrier_type.
 */
object BarrierAnalytics : Analytics() {

    private const val TAG = "BarrierAnalytics"

    fun onBarrierDisplayed(barrierType: String) {
        screen("${barrierType.toAnalyticEventStyle()} Loaded",
                Properties().apply { putValue(PropertyKey.BarrierType, barrierType) })
    }

    fun onCTAClicked(barrierType: String, cta: CTA) {
        track("${barrierType.toAnalyticEventStyle()} CTA Tapped",
                Properties().apply {
                    putValue(PropertyKey.BarrierType, barrierType)
                    putValue(PropertyKey.CTAText, cta.text)
                })
    }

    private object PropertyKey {
        const val BarrierType = "barrier_type"
        const val CTAText = "CTA_text"
    }
}

/**
 * "soft_barrier" splits into "soft" and "barrier", each passed through capitalized and joined with
 * one space.
 */
internal fun String.toAnalyticEventStyle(): String = this
        .split("_")
        .joinToString(" ") { item -> item.capitalized() }

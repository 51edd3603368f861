/*
 * Holds a barrier screen's content: a default poster, required primary text and call reason, and
 * optional extras.
 */
package com.melrara.android.classes.coachsession

data class CCSBarrierScreenData(
    val poster: String = "https://cdn.fitness.example/files/image/personaltraining/barrier_poster.png",
    val primaryText: String,
    val secondaryText: String? = null,
    val clubNumberForAssistance: String? = null,
    val callReason: String,
    val ctaData: BarrierCTAData? = null,
)

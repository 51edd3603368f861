package com.melrara.android.barrier.ui

import com.melrara.android.ui.serverdriven.InfoItem

/**
 * Barrier Screen Data Model
 */
data class BarrierScreenData(
    /** Poster URL */
    val posterUrl: String,

    /** Title text */
    val title: String,

    /** Subtitle/description text */
    val subtitle: String,

    /** List of info items */
    val items: List<InfoItem>,

    /** Primary CTA button */
    val primaryCTA: CTA? = null,

    /** Secondary CTA button */
    val secondaryCTA: CTA? = null,

    /** Loading state */
    val isLoading: Boolean = false,
)

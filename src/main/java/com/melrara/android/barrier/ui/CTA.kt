package com.melrara.android.barrier.ui

/**
 * Call To Action
 */
data class CTA(
    /** Button text */
    val text: String,

    /** Enabled state */
    val isEnabled: Boolean,

    /** Navigation target */
    val navigation: CTANavigation? = null,

    /** Click action identifier */
    val clickAction: String,
)

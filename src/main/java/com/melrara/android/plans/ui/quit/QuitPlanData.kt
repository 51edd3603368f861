/*
 * Immutable display state for the quit-plan form; options has no default and must be supplied.
 */
package com.melrara.android.plans.ui.quit

import com.melrara.android.ui.compose.SelectableOptionData

data class QuitPlanData(
    val isCtaEnabled: Boolean = true,
    val ctaText: String = "Continue",
    val isLoading: Boolean = false,
    val anyOtherReasonText: String = "",
    val options: List<SelectableOptionData>,
)

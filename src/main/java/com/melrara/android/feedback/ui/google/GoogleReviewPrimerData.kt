/*
 * Pairs a review text with a flag that says whether that text can be edited.
 */
package com.melrara.android.feedback.ui.google

data class GoogleReviewPrimerData(
    val reviewText: String,
    val isTextEditable: Boolean,
)

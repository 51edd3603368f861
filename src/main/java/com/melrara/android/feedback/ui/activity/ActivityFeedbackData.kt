/*
 * Immutable snapshot of one feedback form's values; by default the rating and club fields are
 * unset and loading is off.
 */
package com.melrara.android.feedback.ui.activity

data class ActivityFeedbackData(
    val reviewStars: Float? = null,
    val reviewText: String,
    val allowFeedbackToBePublic: Boolean,
    val itemId: Long,
    val reviewType: String,
    val modalTitle: String,
    val clubId: Long? = null,
    val clubReviewUrl: String? = null,
    val isLoading: Boolean = false,
    val isCTAEnabled: Boolean
) {
    /**
     * An empty companion object, which lets companion extension functions or values be declared on
     * this type elsewhere.
     */
    companion object
}

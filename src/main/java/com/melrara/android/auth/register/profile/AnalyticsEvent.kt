/*
 * Analytics events for the profile photo upload flow: data classes carry camera use, timing,
 * validity and tool flags, while objects mark single user choices.
 */
package com.melrara.android.auth.register.profile

sealed class AnalyticsEvent {
    data class ImageValidated(
        val isUsingCamera: Boolean,
        val processingTimeSeconds: Float,
        val isPhotoValid: Boolean
    ) : AnalyticsEvent()

    data class UploadImageRetried(
        val isUsingCamera: Boolean
    ) : AnalyticsEvent()

    data class UploadImagedAttempted(
        val isUsingCamera: Boolean,
        val isAIToolEnabled: Boolean
    ) : AnalyticsEvent()

    object OnSelectFromDeviceSelected : AnalyticsEvent()

    object OnCameraStatedBeingUsed : AnalyticsEvent()
}

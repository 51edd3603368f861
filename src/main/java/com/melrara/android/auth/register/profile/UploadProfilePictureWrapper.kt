/*
 * Declares callbacks a host implements to receive analytics events, upload results and
 * screen-state changes of the profile-picture flow.
 */
package com.melrara.android.auth.register.profile

interface UploadProfilePictureWrapper {
    fun onAnalyticEvent(event: AnalyticsEvent)
    fun onTakingPictureWithCameraUI()
    fun onEditingImageUI()
    fun onUploadingImageUI()
    fun onUploadFailed(errorMessage: String?)
    fun onVettedImageUI()
    fun onValidatingImageUI()
    fun onErrorValidatingImageUI()
    fun onValidatingImageSuccessUI()
    fun onUploadSucceed()
    fun onUploadPictureInitialUI()
}

/*
 * Defines a closed set of UI actions for the profile-picture flow: camera start and capture,
 * permissions, picture-selection and info modals, a success animation, and the upload outcome.
 */
package com.melrara.android.auth.register.profile

import androidx.camera.core.CameraSelector

sealed class UIAction {
    object ErrorSelectingPicture : UIAction()
    object CaptureCameraImage : UIAction()
    class StartCamera(val cameraSelector: CameraSelector) : UIAction()
    object AskForCameraPermission : UIAction()
    object ShowPermissionSettings : UIAction()
    object ShowSelectPictureNativeModal : UIAction()
    object ShowUploadPictureInfoModal : UIAction()
    class ShowSuccessAnimation(val animationResource: String) : UIAction()
    object UploadSucceed : UIAction()
    /**
     * errorMessage may be null when no message is available.
     */
    data class UploadFailed(val errorMessage: String?) : UIAction()
}

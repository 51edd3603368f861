/*
 * Runs a profile-picture screen. It picks a starting state from the launch arguments and a
 * remote-config flag, then moves through camera permission, capture or device pick, validation and
 * upload. Screen state is published as a StateFlow, while one-shot commands and analytics events
 * go through SingleEventLiveData. Camera captures are validated straight away, but device picks
 * first enter EditingImage and are validated only from onDoneEditingClicked. isUsingCamera and
 * isImageValidationEnabled are shared by validation, retry and upload, which read them to fill
 * analytics fields.
 */
package com.melrara.android.auth.register.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.domain.AuthRepository
import com.melrara.android.extensions.flipImageIfRequired
import com.melrara.android.ui.CelebrationAnimationSelector
import com.melrara.android.utils.ImageUtils
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class UploadProfileImageViewModel(
    val arguments: Bundle?,
    private val authRepository: AuthRepository,
    private val celebrationAnimationSelector: CelebrationAnimationSelector = CelebrationAnimationSelector()
) : ViewModel() {

    /**
     * Read once in init. When false, any successful repository response counts as success and no
     * ImageValidated event is sent.
     */
    private var isImageValidationEnabled = false
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Null until the user picks camera or device. Analytics treat null as false.
     */
    private var isUsingCamera: Boolean? = null
    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.Init(null))
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    private val _uiAction: SingleEventLiveData<UIAction> = SingleEventLiveData()
    val uiAction: LiveData<UIAction> = _uiAction

    private val _analyticsEvent: SingleEventLiveData<AnalyticsEvent> = SingleEventLiveData()
    val analyticsEvent: LiveData<AnalyticsEvent> = _analyticsEvent

    /**
     * Front lens by default. It is toggled by onSwitchCameraClicked and handed to processBitmap
     * for camera captures, so flipping can depend on the lens.
     */
    private var cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    init {
        setupInitialScreen()
    }

    private fun setupInitialScreen() {
        isImageValidationEnabled = FirebaseRemoteConfigAccessor.getIsImageValidationEnabled()
        // Without arguments the state stays Init(null). An empty title or subtitle is stored as
        // null.
        arguments?.let { args ->
            args.getString("title", "")?.let { stringTitle ->
                title = stringTitle.isNotEmpty().takeIf { it }?.let { stringTitle }
            }
            args.getString("subtitle", "")?.let { stringSubtitle ->
                subtitle = stringSubtitle.isNotEmpty().takeIf { it }?.let { stringSubtitle }
            }
            val isVetted = args.getBoolean("isVetted", false)
            val isEditAllowed = args.getBoolean("isEditAllowed", false)
            // A missing key yields the "" default, which takeIf turns into null, so the screen
            // falls back to Init(title).
            val profilePictureUrl: String? =
                args.getString("profilePicture", "").takeIf { !it.isNullOrEmpty() }
            // If a picture exists, the user can edit it only when it is not vetted and editing is
            // allowed. For example, isVetted=false with isEditAllowed=true gives EditingImage.
            // Every other combination gives VettedImage, which carries isEditAllowed.
            profilePictureUrl?.let { url ->
                if (!isVetted && isEditAllowed) {
                    _uiState.value = UIState.EditingImage(
                        title,
                        subtitle,
                        url,
                    )
                } else {
                    _uiState.value = UIState.VettedImage(
                        title,
                        subtitle,
                        isEditAllowed,
                        url,
                    )
                }
            } ?: run { _uiState.value = UIState.Init(title) }
        }
    }

    fun onOpenCameraClicked() {
        _uiAction.value = UIAction.AskForCameraPermission
    }

    /**
     * A null result is handled the same as a denial.
     */
    fun onCameraPermissionResult(permissionIsGranted: Boolean?) {
        if (permissionIsGranted == true) {
            _uiAction.value = UIAction.StartCamera(cameraSelector)
            _uiState.value = UIState.TakingPictureWithCamera(title)
            isUsingCamera = true
            _analyticsEvent.value = AnalyticsEvent.OnCameraStatedBeingUsed
        } else {
            _uiAction.value = UIAction.ShowPermissionSettings
            _uiState.value = UIState.PermissionError
        }
    }

    fun onErrorStartingCamera() {
        _uiState.value = UIState.ErrorValidatingImage
    }

    /**
     * Any selector other than the default front one switches back to front. StartCamera is emitted
     * again so the view restarts with the new lens.
     */
    fun onSwitchCameraClicked() {
        cameraSelector =
            when (cameraSelector) {
                CameraSelector.DEFAULT_FRONT_CAMERA -> {
                    CameraSelector.DEFAULT_BACK_CAMERA
                }

                else -> {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
            }
        _uiAction.value = UIAction.StartCamera(cameraSelector)
    }

    fun onTakeNewPhotoClicked() {
        _uiAction.value = UIAction.CaptureCameraImage
    }

    /**
     * The file is decoded, processed with the current lens and sent straight to validation,
     * skipping the editing state.
     */
    fun onImageSaved(context: Context, photoFile: File) {
        validateBitmapAvatar(
            processBitmap(BitmapFactory.decodeFile(photoFile.absolutePath), Uri.fromFile(photoFile), context, cameraSelector)
        )
    }

    private fun processBitmap(
        capturedImage: Bitmap?,
        uri: Uri,
        context: Context,
        cameraSelector: CameraSelector? = null
    ): Bitmap {
        // The image is resized first, then rotated using orientation data read through the uri,
        // then flipped according to the lens.
        val resizedImage = ImageUtils.resizeBitmap(capturedImage)
        val rotatedImage =
            ImageUtils.rotateImageIfRequired(resizedImage, uri, context)
        // Device picks pass no selector, so the flip decision gets null.
        return rotatedImage!!.flipImageIfRequired(cameraSelector)
    }

    fun onErrorSavingImage() {
        _uiState.value = UIState.ErrorValidatingImage
    }

    fun onSelectFromDeviceClicked() {
        isUsingCamera = false
        _analyticsEvent.value = AnalyticsEvent.OnSelectFromDeviceSelected
        _uiAction.value = UIAction.ShowSelectPictureNativeModal
    }

    fun onRetryPermissionClicked() {
        _uiAction.value = UIAction.AskForCameraPermission
    }

    fun onImagePickedFromDevice(context: Context, uri: Uri?) {
        uri?.let {
            try {
                val bitmap: Bitmap?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                        decoder.isMutableRequired = true
                    }
                } else {
                    val options =
                        BitmapFactory.Options().apply { this.inMutable = true }
                    val inputStream = context.contentResolver.openInputStream(uri)
                    bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
                }
                // The selector is omitted here because the image did not come from the camera.
                val newBitmap = processBitmap(bitmap, uri, context)
                // The image goes to editing, and validation starts only when onDoneEditingClicked
                // is called.
                _uiState.value = UIState.EditingImage(bitmap = newBitmap)
            } catch (e: Exception) {
                _uiAction.value = UIAction.ErrorSelectingPicture
                Logger.report(TAG, "Error decoding bitmap: " + e.message, e)
            }
        }
    }

    fun onDoneEditingClicked(editedImage: Bitmap?) {
        // A null edited image is ignored and the state does not change.
        editedImage?.let { bitmap -> validateBitmapAvatar(bitmap) }
    }

    private fun validateBitmapAvatar(processedBitmap: Bitmap) {
        // Set synchronously before the coroutine starts, so the UI shows progress at once.
        _uiState.value = UIState.ValidatingImage(processedBitmap)
        viewModelScope.launch {
            val startAnalyticsTime = DateTime.now().millis
            authRepository.validateProfileImage(processedBitmap)
                .onSuccess { imageIsValidated ->
                    Logger.v(TAG, "Avatar was validated $imageIsValidated")
                    if (isImageValidationEnabled) {
                        if (imageIsValidated) {
                            _uiState.value = UIState.ValidatingImageSuccess(isImageValidationEnabled)
                            _uiAction.value =
                                UIAction.ShowSuccessAnimation(celebrationAnimationSelector.getResource())
                        } else {
                            _uiState.value = UIState.ErrorValidatingImage
                        }
                        // The elapsed time is divided as a float, so 1000 ms at start and 3500 ms
                        // at the end gives 2.5 seconds.
                        val timeSpentInSeconds =
                            (DateTime.now().millis - startAnalyticsTime) / 1000f
                        _analyticsEvent.value = AnalyticsEvent.ImageValidated(
                            isUsingCamera ?: false,
                            timeSpentInSeconds,
                            imageIsValidated
                        )
                    } else {
                        // With validation disabled, even a false result moves to success, and no
                        // timing event is sent.
                        _uiState.value = UIState.ValidatingImageSuccess(isImageValidationEnabled)
                    }
                }
                .onFailure {
                    // A repository failure shows an error whether or not validation is enabled.
                    _uiState.value = UIState.ErrorValidatingImage
                    Logger.v(TAG, "Avatar was NOT updated failed with the follwing error: ${it.message.orEmpty()}")
                }
        }
    }

    fun onRetryClicked() {
        // A retry is only counted when validation is enabled. The flow then restarts at the
        // permission request.
        if (isImageValidationEnabled) {
            _analyticsEvent.value = AnalyticsEvent.UploadImageRetried(isUsingCamera ?: false)
        }
        onOpenCameraClicked()
    }

    fun onRetakeOrSelectFromDeviceClicked() {
        // This counts as a retry only when leaving an error or success state, so choosing a photo
        // for the first time is not counted.
        if ((_uiState.value == UIState.ErrorValidatingImage || _uiState.value is UIState.ValidatingImageSuccess) && isImageValidationEnabled) {
            _analyticsEvent.value = AnalyticsEvent.UploadImageRetried(isUsingCamera ?: false)
        }
        onOpenCameraClicked()
    }

    fun onInfoIconClicked() {
        _uiAction.value = UIAction.ShowUploadPictureInfoModal
    }

    fun uploadImage() {
        viewModelScope.launch {
            // The attempt event is sent before the state changes and before the repository call,
            // so it fires even if the upload fails.
            _analyticsEvent.value =
                AnalyticsEvent.UploadImagedAttempted(
                    isUsingCamera ?: false,
                    isImageValidationEnabled
                )
            _uiState.value = UIState.UploadingImage
            // No bitmap is passed here. The outcome reaches the view as a UIAction, not as a
            // state.
            authRepository.uploadAvatar()
                .onSuccess { avatarResult ->
                    Logger.v(TAG, "Avatar was updated ${avatarResult.poster}")
                    _uiAction.value = UIAction.UploadSucceed
                }
                .onFailure { throwable ->
                    _uiAction.value = UIAction.UploadFailed(throwable.message)
                    Logger.v(TAG, "Avatar was NOT updated failed with the follwing error: $throwable")
                }
            // Runs after either outcome and returns the screen from UploadingImage to the
            // post-validation state, so the user can try again.
            _uiState.value = UIState.ValidatingImageSuccess(isImageValidationEnabled)
        }
    }

    /**
     * Passes only the arguments and repository, so the default CelebrationAnimationSelector is
     * always used.
     */
    class Factory(
        private val args: Bundle?,
        private val authRepository: AuthRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UploadProfileImageViewModel(
                args,
                authRepository
            ) as T
        }
    }

    companion object {
        private const val TAG = "UploadProfileImageVM"
    }
}

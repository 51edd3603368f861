/*
 * Drives the profile photo screen. On creation it loads the current user through SessionManager,
 * picks a UIState from whether an avatar exists and whether it is vetted and editable, and emits
 * one-shot UIActions for the view to render. The view then reports each capture, edit, validation
 * and upload step through the on…UI and upload methods, which move the state. onCTAClicked emits
 * the action tied to the current state unless an upload has blocked it. A consent result can
 * re-run the initial load, and analytics events are forwarded to UploadProfileImageAnalytics, with
 * the camera or device choice remembered between them.
 */
package com.melrara.android.auth.register.profile.myaccount

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melrara.android.R
import com.melrara.android.analytics.UploadProfileImageAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.SessionManager
import com.melrara.android.auth.register.profile.AnalyticsEvent
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChangeProfilePhotoViewModel(
    val arguments: Bundle?,
    private val sessionManager: SessionManager,
    private val uploadProfileImageAnalytics: UploadProfileImageAnalytics = UploadProfileImageAnalytics(),
) : ViewModel() {

    /**
     * Null until the user chooses camera or device through onAnalyticEvent, and passed unchanged
     * to the skip event, so a skip before any choice reports null.
     */
    private var isUsingCamera: Boolean? = null
    /**
     * Set by onUploadingImageUI and cleared by uploadSucceeded and uploadFailed; while it is true,
     * onCTAClicked emits nothing.
     */
    private var isCTABlocked: Boolean = false
    /**
     * Only gates the skip analytics event in onCTAClicked.
     */
    private var isImageValidationEnabled: Boolean = false
    private val _uiState = MutableStateFlow<UIState>(UIState.NoPictureUploaded)
    private val _uiAction = SingleEventLiveData<UIAction>()

    init {
        setupInitialScreen()
    }

    val uiState: StateFlow<UIState>
        get() = _uiState.asStateFlow()

    val uiAction: LiveData<UIAction>
        get() = _uiAction

    private fun setupInitialScreen() {
        // Read again on every run, including the reload after consent is granted.
        isImageValidationEnabled = FirebaseRemoteConfigAccessor.getIsImageValidationEnabled()
        viewModelScope.launch {
            // The rest of the block runs only after fetchUser resolves, so the starting state
            // stays NoPictureUploaded until then.
            val user = sessionManager.fetchUser().toCoroutine()

            // Default title for every case; only the non-editable branch replaces it and adds a
            // subtitle.
            var title: Int? = R.string.my_account_upload_picture_title
            var subtitle: Int? = null
            var isRetakePromptShown = false

            // Example: avatar present, not vetted, editable gives NonVettedPictureUploaded, whose
            // CTA is NavigateBack. Vetted and editable gives VettedEditablePictureUploaded with
            // RetakePicture. Whenever the photo is not editable, the else branch gives
            // ContactSupport.
            user.avatar?.let { url ->
                val isProfilePhotoEditable = user.canEditProfilePhoto()
                val isVetted = user.hasVerifiedProfilePhoto()
                if (!isVetted && isProfilePhotoEditable) {
                    _uiState.value = UIState.NonVettedPictureUploaded
                } else if (isVetted && isProfilePhotoEditable) {
                    _uiState.value = UIState.VettedEditablePictureUploaded
                } else {
                    _uiState.value = UIState.VettedNonEditablePictureUploaded
                    title = R.string.profile_photo_non_editable_title
                    subtitle = R.string.profile_photo_non_editable_subtitle
                }

                // Keeps the no-picture fallback below from overwriting the state and action just
                // set for an existing avatar.
                isRetakePromptShown = true
                _uiAction.value = UIAction.ShowUploadedProfileImage(
                    title,
                    subtitle,
                    url,
                    isProfilePhotoEditable,
                    isVetted,
                )
            }

            if (!isRetakePromptShown) {
                _uiState.value = UIState.NoPictureUploaded
                _uiAction.value = UIAction.NoPictureUploaded(title)
            }

            // Checked whether or not an avatar exists; the == true comparison treats a null flag
            // as not required.
            if (user.profilePhotoCheckInRequired == true && !user.hasGrantedProfilePictureConsent()) {
                _uiAction.value = UIAction.OpenConsentModalForResult
            }
        }
    }

    fun onCTAClicked() {
        if (!isCTABlocked) {
            // The action comes from the state's constructor argument, so ValidationSuccess emits
            // UploadValidatedPicture and VettedNonEditablePictureUploaded emits ContactSupport.
            _uiAction.value = _uiState.value.ctaAction

            // A NavigateBack CTA means the user is leaving without uploading, so it is reported as
            // a skip, but only when remote config enables image validation.
            if (_uiState.value.ctaAction == UIAction.NavigateBack && isImageValidationEnabled) {
                uploadProfileImageAnalytics.onPhotoUploadSkipped(false, isUsingCamera)
            }
        }
    }

    /**
     * Returns false in every case.
     */
    fun onBackButtonClicked(): Boolean {
        return false
    }

    fun onUploadPictureInitialUI() {

    }

    fun onVettedImageUI() {

    }

    fun onTakingPictureWithCameraUI() {
        _uiState.value = UIState.TakingPictureWithCameraUI
    }

    fun onEditingImageUI() {
        _uiState.value = UIState.EditingImageUI
    }

    fun onValidatingImageUI() {
        _uiState.value = UIState.ValidationInProgress
    }

    fun onValidatingImageErrorUI() {
        _uiState.value = UIState.ValidationError
    }

    fun onValidatingImageSuccessUI() {
        _uiState.value = UIState.ValidationSuccess
    }

    fun onUploadingImageUI() {
        // Blocks the CTA until uploadSucceeded or uploadFailed clears the flag, so a second action
        // can't start mid-upload.
        isCTABlocked = true
    }

    fun uploadSucceeded() {
        isCTABlocked = false
        _uiAction.value = UIAction.UpdateTopBarProfileIconAndNavigateBack
    }

    fun uploadFailed(errorMessage: String) {
        isCTABlocked = false
        _uiAction.value = UIAction.ShowErrorMessage(errorMessage)
    }

    fun onAnalyticEvent(event: AnalyticsEvent) {
        // Events not matched below fall to the empty else branch and are ignored.
        when(event) {
            is AnalyticsEvent.ImageValidated -> {
                uploadProfileImageAnalytics.onPhotoValidated(
                    false,
                    event.isUsingCamera,
                    event.processingTimeSeconds,
                    event.isPhotoValid,
                )
            }
            // Remembered only for the later skip event; the other events carry their own
            // isUsingCamera.
            AnalyticsEvent.OnCameraStatedBeingUsed -> {
                isUsingCamera = true
            }
            AnalyticsEvent.OnSelectFromDeviceSelected -> {
                isUsingCamera = false
            }
            is AnalyticsEvent.UploadImageRetried -> {
                uploadProfileImageAnalytics.onPhotoUploadRetried(false, event.isUsingCamera)
            }
            is AnalyticsEvent.UploadImagedAttempted -> {
                uploadProfileImageAnalytics.onUploadPhotoAttempted(false, event.isUsingCamera, event.isAIToolEnabled)
            }
            else -> {

            }
        }
    }

    /**
     * A denial leaves the screen. A grant reloads unless the state is NoPictureUploaded.
     */
    fun onConsentStatusSet(isGranted: Boolean) {
        if (isGranted.not()) {
            _uiAction.value = UIAction.UpdateTopBarProfileIconAndNavigateBack
        } else if (_uiState.value !is UIState.NoPictureUploaded) {
            // Wraps the current state so the previous screen is kept while the reload runs; the
            // wrapper's CTA is NavigateBack.
            _uiState.value = UIState.Loading(_uiState.value)
            setupInitialScreen()
        }
    }

    /**
     * Defines actions that should be executed after an action has been triggered in the UI.
     */
    sealed class UIAction {
        class ShowErrorMessage(val message: String) : UIAction()
        object ContactSupport : UIAction()
        object RetakePicture : UIAction()
        object NavigateBack : UIAction()
        object UploadValidatedPicture : UIAction()
        object UpdateTopBarProfileIconAndNavigateBack : UIAction()
        data class NoPictureUploaded(
            val titleStringRes: Int? = null,
        ) : UIAction()

        data class ShowUploadedProfileImage(
            val titleStringRes: Int? = null,
            val subtitleStringRes: Int? = null,
            val profilePicture: String,
            val isEditAllowed: Boolean,
            val isVetted: Boolean,
        ) : UIAction()

        data object OpenConsentModalForResult: UIAction()
    }

    /**
     * Defines the different possible states of the profile photo screen displayed to the trainer.
     */
    sealed class UIState(val ctaAction: UIAction) {
        data object VettedNonEditablePictureUploaded : UIState(UIAction.ContactSupport)
        data object VettedEditablePictureUploaded : UIState(UIAction.RetakePicture)
        data object NonVettedPictureUploaded : UIState(UIAction.NavigateBack)
        data object NoPictureUploaded : UIState(UIAction.NavigateBack)
        data object TakingPictureWithCameraUI : UIState(UIAction.NavigateBack)
        data object ValidationInProgress : UIState(UIAction.NavigateBack)
        data object ValidationError : UIState(UIAction.NavigateBack)
        data object ValidationSuccess : UIState(UIAction.UploadValidatedPicture)
        data object EditingImageUI : UIState(UIAction.NavigateBack)
        /**
         * Holds the state that was current when a reload began.
         */
        data class Loading(val innerState: UIState) : UIState(UIAction.NavigateBack)
    }

    /**
     * Builds the view model with the given arguments and, by default, the shared SessionManager
     * object.
     */
    class Factory(
        private val args: Bundle?,
        private val sessionManager: SessionManager = SessionManager,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked and holds only when modelClass is ChangeProfilePhotoViewModel.
            return ChangeProfilePhotoViewModel(arguments = args, sessionManager = sessionManager) as T
        }
    }

    companion object {
        private const val TAG = "ChangeProfilePhotoViewModel"
    }

}

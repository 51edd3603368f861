/*
 * Hosts the upload-profile-image screen as a child fragment for the change-photo flow and connects
 * it to ChangeProfilePhotoViewModel. The child reports its phases through the
 * UploadProfilePictureWrapper callbacks, which are forwarded unchanged to the view model. The view
 * model answers in two ways: uiState, which sets the main CTA text and visibility and the loading
 * spinner, and uiAction, which triggers navigation, snackbars, a support request, the consent
 * dialog or a swap of the child fragment. uploadImageView is assigned only when a
 * NoPictureUploaded or ShowUploadedProfileImage action shows a child, so the RetakePicture and
 * UploadValidatedPicture actions need one of those to arrive first.
 */
package com.melrara.android.auth.register.profile.myaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrara.android.R
import com.melrara.android.app.ui.consent.DisclaimerConsentBottomSheetDialog
import com.melrara.android.auth.register.profile.AnalyticsEvent
import com.melrara.android.auth.register.profile.UploadProfileImageFragment
import com.melrara.android.auth.register.profile.UploadProfileImageView
import com.melrara.android.auth.register.profile.UploadProfilePictureWrapper
import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentChangeProfilePhotoBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.utils.Logger
import kotlinx.coroutines.launch
import zendesk.support.request.RequestActivity

/*
    This screen behaves as a wrapper screen to the UploadProfilePicture screen in the context of changing the profile picture.
*/
class ChangeProfilePhotoFragment : BaseFragment(), BackProvider, UploadProfilePictureWrapper {

    /**
     * Exists only between onCreateView and onDestroyView. The helpers reach it with safe calls, so
     * a state that arrives with no view attached changes nothing.
     */
    private var binding: FragmentChangeProfilePhotoBinding? = null
    private var profileView: ProfileView? = null
    /**
     * Reading this before any child fragment has been shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uploadImageView: UploadProfileImageView

    /**
     * The factory receives this fragment's arguments, so whatever Builder puts in the Bundle
     * reaches the view model.
     */
    private val changeProfilePhotoViewModel: ChangeProfilePhotoViewModel by viewModels {
        ChangeProfilePhotoViewModel.Factory(
            args = arguments
        )
    }

    class Builder {
        private var planId: Long? = null

        /**
         * Attaches a fresh Bundle as arguments, so the view model factory never sees null
         * arguments when the fragment is made through build().
         */
        fun build(): ChangeProfilePhotoFragment = ChangeProfilePhotoFragment().apply {
            Bundle().let { args ->
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangeProfilePhotoBinding.inflate(inflater, container, false)
        // The binding cannot be null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        respondToEvents()
        listenToObservables()
    }

    private fun respondToEvents() {
        binding?.run {
            changeProfilePhotoMainCta.setOnClickListener {
                changeProfilePhotoViewModel.onCTAClicked()
            }
        }
    }

    private fun listenToObservables() {
        // Launched in the view lifecycle scope, so collection is cancelled when the view is
        // destroyed. It is not paused while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            changeProfilePhotoViewModel.uiState.collect {
                // Loading wraps another state: the spinner is shown and the wrapped state still
                // picks the CTA. For example, Loading(ValidationSuccess) shows the spinner plus
                // the Done CTA, while a bare ValidationSuccess hides the spinner.
                if (it is ChangeProfilePhotoViewModel.UIState.Loading) {
                    showLoadingState()
                    handleUIState(it.innerState)
                } else {
                    hideLoadingState()
                    handleUIState(it)
                }
            }
        }
        // Observed with the view lifecycle owner, so actions are delivered only while the view is
        // at least started.
        changeProfilePhotoViewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                is ChangeProfilePhotoViewModel.UIAction.NavigateBack -> {
                    (activity as? NavProvider)?.goBack()
                }
                is ChangeProfilePhotoViewModel.UIAction.UpdateTopBarProfileIconAndNavigateBack -> {
                    (activity as? NavProvider)?.updateTopBarProfileIcon()
                    (activity as? NavProvider)?.goBack()
                }
                is ChangeProfilePhotoViewModel.UIAction.ShowErrorMessage -> {
                    // A null message is dropped and no snackbar is shown.
                    it.message?.let { message -> showErrorSnackBar(message) }
                }
                is ChangeProfilePhotoViewModel.UIAction.NoPictureUploaded -> {
                    showNoPictureUploadedState(it)
                }
                is ChangeProfilePhotoViewModel.UIAction.ShowUploadedProfileImage -> {
                    showUploadedProfileImage(it)
                }
                is ChangeProfilePhotoViewModel.UIAction.ContactSupport -> {
                    // When the fragment has no context, for example after it is detached, no
                    // support request is opened.
                    context?.let { ctx -> RequestActivity.builder().withRequestSubject("Profile Picture Issue").show(ctx) }
                }
                is ChangeProfilePhotoViewModel.UIAction.RetakePicture -> {
                    // Goes to whichever child fragment showUploadProfileImageFragment installed
                    // most recently.
                    uploadImageView.retakePicture()
                }
                is ChangeProfilePhotoViewModel.UIAction.UploadValidatedPicture -> {
                    uploadImageView.uploadValidatedImage()
                }
                is ChangeProfilePhotoViewModel.UIAction.OpenConsentModalForResult -> {
                    // The dialog's consent result is passed back to the view model, which decides
                    // what happens next.
                    DisclaimerConsentBottomSheetDialog.newInstance(source = "account") { consent ->
                        changeProfilePhotoViewModel.onConsentStatusSet(consent)
                    }.show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * The named locals only label the positional arguments. The toolbar is configured before
     * super.onStart.
     */
    override fun onStart() {
        val nonModalToolbarTitle = ""
        val hasTransparentActionBar = false
        val allowCustomization = true
        (activity as? NavProvider)?.setTopNavBarForModalScreen(nonModalToolbarTitle, hasTransparentActionBar, allowCustomization)
        super.onStart()
    }

    /**
     * Maps each state to one CTA configuration; for example, VettedNonEditablePictureUploaded
     * shows Contact Support. The Loading branch is reached only when a Loading wraps another
     * Loading, because the collector unwraps one level before calling this.
     */
    internal fun handleUIState(
        uiState: ChangeProfilePhotoViewModel.UIState
    ) {
        when (uiState) {
            is ChangeProfilePhotoViewModel.UIState.ValidationInProgress -> hideCta()
            is ChangeProfilePhotoViewModel.UIState.ValidationError -> showTryAgainLaterCta()
            is ChangeProfilePhotoViewModel.UIState.ValidationSuccess -> showDoneCta()
            is ChangeProfilePhotoViewModel.UIState.EditingImageUI -> showSkipForNowCta()
            is ChangeProfilePhotoViewModel.UIState.TakingPictureWithCameraUI -> showSkipForNowCta()
            is ChangeProfilePhotoViewModel.UIState.NoPictureUploaded -> showSkipForNowCta()
            is ChangeProfilePhotoViewModel.UIState.NonVettedPictureUploaded -> showSkipForNowCta()
            is ChangeProfilePhotoViewModel.UIState.VettedEditablePictureUploaded -> showRetakePictureCta()
            is ChangeProfilePhotoViewModel.UIState.VettedNonEditablePictureUploaded -> showContactSupportCta()
            is ChangeProfilePhotoViewModel.UIState.Loading -> Logger.report(TAG, "Loading state not handled", null)
        }
    }

    private fun showLoadingState() {
        binding?.loadingIndicator?.visible()
    }

    private fun hideLoadingState() {
        binding?.loadingIndicator?.gone()
    }

    override fun onAnalyticEvent(event: AnalyticsEvent) {
        changeProfilePhotoViewModel.onAnalyticEvent(event)
    }

    private fun showSkipForNowCta() {
        binding?.changeProfilePhotoMainCta?.setText(R.string.skip_for_now)
        binding?.changeProfilePhotoMainCta?.visible()
    }

    private fun showRetakePictureCta() {
        binding?.changeProfilePhotoMainCta?.setText(R.string.retake_or_select_new_photo_text)
        binding?.changeProfilePhotoMainCta?.visible()
    }

    private fun showContactSupportCta() {
        binding?.changeProfilePhotoMainCta?.setText(R.string.contact_support)
        binding?.changeProfilePhotoMainCta?.visible()
    }

    private fun showDoneCta() {
        binding?.run {
            changeProfilePhotoMainCta.setText(R.string.done)
            changeProfilePhotoMainCta.visible()
        }
    }

    private fun hideCta() {
        binding?.changeProfilePhotoMainCta?.gone()
    }

    private fun showTryAgainLaterCta() {
        binding?.changeProfilePhotoMainCta?.setText(R.string.try_again_later)
        binding?.changeProfilePhotoMainCta?.visible()
    }

    /**
     * The title and subtitle are set only when their resource ids are present; otherwise the child
     * builder keeps its defaults.
     */
    private fun showUploadedProfileImage(uiState: ChangeProfilePhotoViewModel.UIAction.ShowUploadedProfileImage) {
        val builder = UploadProfileImageFragment.Builder()
        uiState.titleStringRes?.let {
            builder.title(getString(it))
        }
        uiState.subtitleStringRes?.let {
            builder.subtitle(getString(it))
        }
        builder.profilePicture(uiState.profilePicture)
        builder.isVetted(uiState.isVetted)
        builder.isEditAllowed(uiState.isEditAllowed)
        showUploadProfileImageFragment(builder.build())
    }

    /**
     * This makes the CTA visible but does not set its text, so the button keeps the text from the
     * last uiState that was rendered.
     */
    private fun showNoPictureUploadedState(uiAction: ChangeProfilePhotoViewModel.UIAction.NoPictureUploaded) {
        binding?.changeProfilePhotoMainCta?.visible()
        val builder = UploadProfileImageFragment.Builder()
        uiAction.titleStringRes?.let {
            builder.title(getString(it))
        }
        showUploadProfileImageFragment(builder.build())
    }

    /**
     * Each call replaces the content of R.id.container and pushes a new entry onto the child back
     * stack. uploadImageView always points at the newest child.
     */
    private fun showUploadProfileImageFragment(fragment: UploadProfileImageFragment) {
        uploadImageView = fragment
        childFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container, fragment).commit()
    }

    /**
     * Drops the view references so nothing keeps the destroyed view hierarchy alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        profileView = null
    }

    /**
     * The view model decides what back does, and its result is returned as the BackProvider
     * answer.
     */
    override fun onBack() =
        changeProfilePhotoViewModel.onBackButtonClicked()

    /**
     * The wrapper callbacks from here down forward the child's phase changes unchanged; the view
     * model turns them into uiState and uiAction.
     */
    override fun onTakingPictureWithCameraUI() {
        changeProfilePhotoViewModel.onTakingPictureWithCameraUI()
    }

    override fun onEditingImageUI() {
        changeProfilePhotoViewModel.onEditingImageUI()
    }

    override fun onValidatingImageUI() {
        changeProfilePhotoViewModel.onValidatingImageUI()
    }

    override fun onErrorValidatingImageUI() {
        changeProfilePhotoViewModel.onValidatingImageErrorUI()
    }

    override fun onValidatingImageSuccessUI() {
        changeProfilePhotoViewModel.onValidatingImageSuccessUI()
    }

    override fun onVettedImageUI() {
        changeProfilePhotoViewModel.onVettedImageUI()
    }

    override fun onUploadingImageUI() {
        changeProfilePhotoViewModel.onUploadingImageUI()
    }

    override fun onUploadFailed(errorMessage: String?) {
        // A null error from the child is replaced with the default error string, so the view model
        // always receives a message.
        changeProfilePhotoViewModel.uploadFailed(errorMessage ?: getString(R.string.error_default))
    }

    override fun onUploadSucceed() {
        changeProfilePhotoViewModel.uploadSucceeded()
    }

    override fun onUploadPictureInitialUI() {
        changeProfilePhotoViewModel.onUploadPictureInitialUI()
    }

    companion object {
        /**
         * Used as the Logger tag when an unhandled Loading state is reported.
         */
        const val TAG = "ChangeProfilePhotoFragment"
    }
}

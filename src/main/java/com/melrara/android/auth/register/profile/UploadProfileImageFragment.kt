/*
 * Lets a user supply a profile picture by camera or device picker, adjust it, and follow its
 * validation and upload, inside a parent fragment. Clicks are forwarded to
 * UploadProfileImageViewModel, and results from the permission request, the media picker and photo
 * capture also go back to it. The ViewModel answers on two channels: uiState, a flow collected
 * through UIStateCollector and matched by the internal show*UI methods taking each UIState
 * subtype, and uiAction, one-shot LiveData events that trigger side effects such as starting the
 * camera or capturing. The parent fragment, when it is an UploadProfilePictureWrapper, is told of
 * each UI phase, the upload outcome and analytics events. preview and imageCapture exist only
 * after startCamera has bound the camera, so a capture must follow a StartCamera action.
 */
package com.melrara.android.auth.register.profile

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.auth.domain.AuthRepository
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentUploadProfileImageBinding
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.setText
import com.melrara.android.extensions.visible
import com.melrara.android.service.ApiManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import androidx.core.view.drawToBitmap
import com.melrara.android.ui.TouchEditableImageView

class UploadProfileImageFragment : BaseFragment(), UploadProfileImageView {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through binding?, so UI
     * updates arriving between views change nothing.
     */
    private var binding: FragmentUploadProfileImageBinding? = null
    /**
     * Null until the first camera permission request; shut down in onDestroy, which follows the
     * fragment rather than the view.
     */
    private var cameraExecutor: ExecutorService? = null
    /**
     * Assigned only inside the startCamera listener, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preview: Preview
    /**
     * Read by captureImage, which therefore needs a completed startCamera; a later startCamera
     * replaces it with a fresh instance.
     */
    private lateinit var imageCapture: ImageCapture
    /**
     * Created lazily on first access; the factory is handed this fragment's arguments bundle, so
     * the values written by Builder.build reach the ViewModel.
     */
    private val viewModel: UploadProfileImageViewModel by viewModels {
        UploadProfileImageViewModel.Factory(
            args = arguments,
            authRepository = AuthRepository(authService = ApiManager.authService),
        )
    }

    companion object {
        const val TAG: String = "UploadProfileImageFragment"

        /**
         * Bundle keys written by Builder.build; the same arguments bundle is the one passed to the
         * ViewModel factory.
         */
        object Keys {
            const val Title = "title"
            const val Subtitle = "subtitle"
            const val ProfilePicture = "profilePicture"
            const val IsVetted = "isVetted"
            const val IsEditAllowed = "isEditAllowed"
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is created; uri is null when the user backs out, and it is passed on unchanged for
     * the ViewModel to handle.
     */
    private val pickImageLauncher =
        registerForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            viewModel.onImagePickedFromDevice(context = requireContext(), uri = uri)
        }

    /**
     * The callback receives true only when the CAMERA permission was granted.
     */
    private val askCameraPermission =
        registerForActivityResult(contract = ActivityResultContracts.RequestPermission()) {
            viewModel.onCameraPermissionResult(permissionIsGranted = it)
        }

    /**
     * Collects optional arguments; build writes only values that were set, so an unset option
     * leaves its key absent from the bundle rather than storing null or false.
     */
    class Builder {
        var title: String? = null
        var subtitle: String? = null
        var profilePicture: String? = null
        var isVetted: Boolean? = null
        var isEditAllowed: Boolean? = null

        fun title(title: String) = apply { this.title = title }

        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }

        fun profilePicture(profilePicture: String) =
            apply { this.profilePicture = profilePicture }

        fun isVetted(isVetted: Boolean) = apply { this.isVetted = isVetted }

        fun isEditAllowed(isEditAllowed: Boolean) = apply { this.isEditAllowed = isEditAllowed }

        /**
         * Each call creates a new fragment with its own bundle, so one Builder can produce several
         * independent fragments.
         */
        fun build(): UploadProfileImageFragment {
            val fragment = UploadProfileImageFragment()
            val bundle =
                Bundle().apply {
                    title?.let { putString(Keys.Title, it) }
                    subtitle?.let { putString(Keys.Subtitle, it) }
                    profilePicture?.let { putString(Keys.ProfilePicture, it) }
                    isVetted?.let { putBoolean(Keys.IsVetted, it) }
                    isEditAllowed?.let { putBoolean(Keys.IsEditAllowed, it) }
                }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflates without attaching to container, since the fragment manager attaches the returned
     * root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentUploadProfileImageBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // clipToOutline makes each view clip its content to its outline, so camera frames and
            // images follow the background's shape instead of spilling past it.
            previewView.clipToOutline = true
            personSubtract.clipToOutline = true
            editableSelectedImageView.clipToOutline = true
            capturedImageView.clipToOutline = true
            openCamera.setOnClickListener {
                viewModel.onOpenCameraClicked()
            }
            takeNewPhoto.setOnClickListener {
                viewModel.onTakeNewPhotoClicked()
            }
            switchCamera.setOnClickListener {
                viewModel.onSwitchCameraClicked()
            }
            // The icon and the text next to it open the same picker path.
            selectFromDevice.setOnClickListener {
                viewModel.onSelectFromDeviceClicked()
            }
            selectFromDeviceText.setOnClickListener {
                viewModel.onSelectFromDeviceClicked()
            }
            permissionErrorRetry.setOnClickListener {
                viewModel.onRetryPermissionClicked()
            }
            // The bitmap is rendered from the editable view at click time, so it holds whatever
            // pan or zoom the user applied, not the source image.
            doneEditing.setOnClickListener {
                val finalBitmap = editableSelectedImageView.getEditedImage()
                viewModel.onDoneEditingClicked(editedImage = finalBitmap)
            }
            // Subtitle, its icon and the validation error badge all open the same info modal.
            subtitleInfoIcon.setOnClickListener {
                viewModel.onInfoIconClicked()
            }
            subtitle.setOnClickListener {
                viewModel.onInfoIconClicked()
            }
            validationErrorResultIconBackground.setOnClickListener {
                viewModel.onInfoIconClicked()
            }
            retakeOrSelectFromDeviceText.setOnClickListener {
                viewModel.onRetakeOrSelectFromDeviceClicked()
            }
            // retakePhoto goes to onRetryClicked, a different handler from
            // retakeOrSelectFromDeviceText, which calls onRetakeOrSelectFromDeviceClicked.
            retakePhoto.setOnClickListener {
                viewModel.onRetryClicked()
            }
            val retakeIcon =
                ResourcesCompat.getDrawable(resources, R.drawable.ic_retry, null)
            retakeIcon?.let {
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the
                // bounds already set on the drawable, so without this 24dp square the icon would
                // have empty bounds and not show.
                it.setBounds(
                    0,
                    0,
                    requireContext().dpToPx(24),
                    requireContext().dpToPx(24),
                )
                it.setTint(resources.getColor(R.color.white, null))
                // The third argument places the icon after the text, on the right side.
                retakePhoto.setCompoundDrawables(null, null, it, null)
            }
        }
        // Runs on every new view, because each observer is tied to viewLifecycleOwner and is
        // dropped with the old view.
        listenToObservables()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        cameraExecutor?.shutdown()
        super.onDestroy()
    }

    private fun listenToObservables() {
        // Collects on the view lifecycle's scope, so collection stops when the view is destroyed
        // and starts again with the next view. Updates that arrive while the view is gone are dropped by binding?.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(UIStateCollector(this@UploadProfileImageFragment))
        }
        // One-shot side effects; actions meant for the parent are dropped silently when the parent
        // is not an UploadProfilePictureWrapper.
        viewModel.uiAction.observe(viewLifecycleOwner) {
            when (it) {
                UIAction.AskForCameraPermission -> startCameraAfterWithPermissionRequest()
                UIAction.ShowSelectPictureNativeModal -> showSelectPictureNativeModal()
                UIAction.ErrorSelectingPicture -> showSelectPictureError()
                is UIAction.StartCamera -> startCamera(cameraSelector = it.cameraSelector)
                UIAction.CaptureCameraImage -> captureImage()
                UIAction.ShowPermissionSettings -> showPermissionSettings()
                is UIAction.ShowSuccessAnimation -> showSuccessAnimation(resource = it.animationResource)
                UIAction.ShowUploadPictureInfoModal -> showUploadPictureInfoModal()
                is UIAction.UploadFailed ->
                    (parentFragment as? UploadProfilePictureWrapper)?.onUploadFailed(
                        errorMessage = it.errorMessage,
                    )
                UIAction.UploadSucceed ->
                    (parentFragment as? UploadProfilePictureWrapper)?.onUploadSucceed()
            }
        }
        // Null events are skipped and the others go only to a wrapper parent.
        viewModel.analyticsEvent.observe(viewLifecycleOwner) { event ->
            event?.let {
                (parentFragment as? UploadProfilePictureWrapper)?.onAnalyticEvent(event = it)
            }
        }
    }

    private fun showUploadPictureInfoModal() {
        val dialog =
            UploadPictureInfoBottomSheetDialog.newInstance()
        // Shown through childFragmentManager, so the sheet belongs to this fragment rather than to
        // the activity.
        dialog.show(this.childFragmentManager, TAG)
    }

    /**
     * Fills the placeholder of never_ask_again_msg with "Camera"; the snackbar action labelled
     * with R.string.settings runs launchAppSettings.
     */
    private fun showPermissionSettings() {
        val msg =
            String.format(
                resources.getString(
                    R.string.never_ask_again_msg,
                ),
                "Camera",
            )
        showSnackbar(text = msg, actionLabel = getString(R.string.settings)) {
            launchAppSettings()
        }
    }

    private fun showSelectPictureNativeModal() {
        // ImageOnly limits the system picker to images; the chosen uri arrives in
        // pickImageLauncher's callback.
        pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun showSelectPictureError() {
        showLongToast("Error selecting picture. Please try again.")
    }

    /**
     * The camera is not started here: the permission result goes to
     * viewModel.onCameraPermissionResult, and binding happens only when a later StartCamera action
     * arrives.
     */
    private fun startCameraAfterWithPermissionRequest() {
        cameraExecutor = Executors.newSingleThreadExecutor()

        requestCameraPermissions()
    }

    /**
     * Each show*UI method sets the visibility of every view it manages, so the screen does not
     * depend on which state came before; invisible keeps a view's space while gone frees it.
     * updateBaseInfo runs first so that the subtitle visibility below acts on text that is already
     * set.
     */
    internal fun showInitialUI(uiState: UIState.Init) {
        (parentFragment as? UploadProfilePictureWrapper)?.onUploadPictureInitialUI()

        updateBaseInfo(uiState = uiState)

        binding?.run {
            openCamera.visible()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.visible()
            capturedImageView.invisible()
            previewView.visible()
            selectFromDevice.visible()
            selectFromDeviceText.gone()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            // With no subtitle the view stays as updateBaseInfo left it, invisible, keeping its
            // space.
            if (uiState.subtitle != null) subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    internal fun showTakingPictureWithCameraUI(uiState: UIState.TakingPictureWithCamera) {
        (parentFragment as? UploadProfilePictureWrapper)?.onTakingPictureWithCameraUI()

        updateBaseInfo(uiState = uiState)

        binding?.run {
            openCamera.gone()
            // Live camera mode: the preview shows behind the person overlay, while
            // selectFromDeviceText offers the picker as an alternative.
            switchCamera.visible()
            takeNewPhoto.visible()
            personSubtract.visible()
            personOutline.visible()
            personIcon.gone()
            capturedImageView.invisible()
            previewView.visible()
            selectFromDevice.gone()
            selectFromDeviceText.visible()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            if (uiState.subtitle != null) subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    /**
     * Unlike the other states it neither notifies the parent nor calls updateBaseInfo, so title
     * and subtitle keep their last text while the error views and the device picker stay
     * reachable.
     */
    internal fun showPermissionErrorUI() {
        binding?.run {
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.invisible()
            previewView.visible()
            selectFromDevice.visible()
            selectFromDeviceText.gone()
            loadingViews.gone()
            permissionErrorViews.visible()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    internal fun showEditingImageUI(uiState: UIState.EditingImage) {
        (parentFragment as? UploadProfilePictureWrapper)?.onEditingImageUI()

        updateBaseInfo(uiState = uiState)

        binding?.run {
            // Both sources are optional; when both are set, the bitmap shows first and the
            // asynchronous Glide load replaces it, and when neither is set the view keeps its
            // previous image.
            uiState.bitmap?.let { editableSelectedImageView.setImageBitmap(it) }
            uiState.imageUrl?.let {
                // Glide.with(root) ties the request to the lifecycle of the view's host, so the
                // load stops when that host is destroyed.
                Glide.with(root).load(it).into(editableSelectedImageView)
            }
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.visible()
            personOutline.visible()
            personIcon.gone()
            capturedImageView.invisible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.gone()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.visible()
            editImageInstructions.visible()
            doneEditing.visible()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            if (uiState.subtitle != null) subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    internal fun showValidatingImageUI(uiState: UIState.ValidatingImage) {
        (parentFragment as? UploadProfilePictureWrapper)?.onValidatingImageUI()

        // The still image is set before the views change, and updateBaseInfo is not called, so the
        // title and subtitle shown earlier remain.
        displayCapturedImage(imageBitmap = uiState.finalCapturedImage)

        binding?.run {
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.visible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.gone()
            loadingText.setText(R.string.analyzing_your_photo)
            loadingViews.visible()
            permissionErrorViews.gone()
            capturedImageViewForeground.visible()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    /**
     * Matches the validating layout with different loading text, but sets no image, so
     * capturedImageView keeps the one shown during validation.
     */
    internal fun showUploadingImageUI() {
        (parentFragment as? UploadProfilePictureWrapper)?.onUploadingImageUI()

        binding?.run {
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.visible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.gone()
            loadingText.setText(R.string.uploading_your_photo)
            loadingViews.visible()
            permissionErrorViews.gone()
            capturedImageViewForeground.visible()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            validationResultText.gone()
            subtitle.visible()
            subtitleInfoIcon.visible()
        }
    }

    internal fun showErrorValidatingImageUI() {
        (parentFragment as? UploadProfilePictureWrapper)?.onErrorValidatingImageUI()

        binding?.run {
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.visible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.visible()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.visible()
            validationErrorResultViews.visible()
            validationSuccessResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            // The subtitle turns invisible rather than gone so the result views below do not jump
            // up into its space.
            subtitle.invisible()
            subtitleInfoIcon.gone()
            validationResultText.setText(R.string.error_validating_profile_picture)
            validationResultText.visible()
        }
    }

    internal fun showValidatingImageSuccessUI(uiState: UIState.ValidatingImageSuccess) {
        (parentFragment as? UploadProfilePictureWrapper)?.onValidatingImageSuccessUI()

        binding?.run {
            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.visible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.gone()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            // Shown in both branches below, so the user can always start over from here.
            retakeOrSelectFromDeviceText.visible()
            subtitle.invisible()
            subtitleInfoIcon.gone()

            // Without the success label, validationResultText and the success views stay
            // invisible, so the layout does not shift.
            if (uiState.showSuccessLabel) {
                validationSuccessResultViews.visible()
                validationResultText.setText(R.string.success_validating_profile_picture)
                validationResultText.visible()
            } else {
                validationSuccessResultViews.invisible()
                validationResultText.invisible()
            }
        }
    }

    /**
     * The stored image is loaded by URL into capturedImageView; isEditable decides whether the
     * success badge and text are shown.
     */
    internal fun showVettedImageUI(uiState: UIState.VettedImage) {
        (parentFragment as? UploadProfilePictureWrapper)?.onVettedImageUI()

        updateBaseInfo(uiState = uiState)

        binding?.run {
            uiState.imageUrl?.let {
                Glide.with(root).load(it).into(capturedImageView)
            }

            openCamera.gone()
            switchCamera.gone()
            takeNewPhoto.gone()
            personSubtract.gone()
            personOutline.gone()
            personIcon.gone()
            capturedImageView.visible()
            previewView.invisible()
            selectFromDevice.gone()
            selectFromDeviceText.gone()
            loadingViews.gone()
            permissionErrorViews.gone()
            capturedImageViewForeground.gone()
            editableSelectedImageView.gone()
            editImageInstructions.gone()
            doneEditing.gone()
            retakePhoto.gone()
            validationErrorResultViews.gone()
            retakeOrSelectFromDeviceText.gone()
            if (uiState.isEditable) {
                validationSuccessResultViews.visible()
                validationResultText.visible()
            } else {
                validationSuccessResultViews.gone()
                validationResultText.gone()
            }
            subtitleInfoIcon.gone()
            // The text is set whatever the branch above chose, so it is ready if the view becomes
            // visible later.
            validationResultText.setText(R.string.success_validating_profile_picture)
        }
    }

    private fun showSuccessAnimation(resource: String) {
        // The String overload of setAnimation loads a Lottie file by its asset name before it is
        // played.
        binding?.lottieCelebration?.setAnimation(resource)
        binding?.lottieCelebration?.playAnimation()
    }

    // Hides the subtitle when the state has none to show.
    private fun updateBaseInfo(uiState: UIState) {
        // When a subtitle exists only its text is set; its visibility is left to the calling
        // show*UI method.
        uiState.subtitle?.let { subtitle ->
            binding?.subtitle?.let {
                it.setText(subtitle)
            }
        } ?: run {
            binding?.subtitle?.invisible()
        }
        binding?.title?.setText(uiState.title)
    }

    private fun requestCameraPermissions() {
        askCameraPermission.launch(Manifest.permission.CAMERA)
    }

    /**
     * Called only from the StartCamera action with the ViewModel's selector; the front camera
     * default applies only to calls made without one.
     */
    private fun startCamera(cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        // The provider is ready only once the future completes; the listener runs on the main
        // thread, where the view and binding are touched.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            preview =
                Preview.Builder()
                    .build()
                    .also { it.setSurfaceProvider(binding?.previewView?.surfaceProvider) }
            val imageAnalysis = ImageAnalysis.Builder().build()
            // The target size is given in dp converted to pixels, so the requested resolution
            // grows with screen density; CameraX then picks a supported size close to it.
            imageCapture =
                ImageCapture.Builder()
                    .setTargetResolution(
                        Size(
                            requireContext().dpToPx(dp = 343),
                            requireContext().dpToPx(dp = 350),
                        ),
                    )
                    .build()
            try {
                // Clears earlier bindings so that a restart, such as switching camera, binds the
                // fresh use cases created above.
                cameraProvider.unbindAll()
                // Bound to the fragment view's lifecycle, so the camera stays open until the view
                // stops or the next unbindAll runs.
                cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis,
                )
            } catch (exc: Exception) {
                viewModel.onErrorStartingCamera()
                Toast.makeText(
                    requireContext(),
                    "Error starting camera",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }, ContextCompat.getMainExecutor(requireActivity()))
    }

    private fun captureImage() {
        // Saved in the app's own external Pictures folder under a name of eight date digits, an
        // underscore and six time digits plus .jpg; the name changes once per second, so two
        // captures within one second share a path.
        val photoFile =
            File(
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault(),
                ).format(System.currentTimeMillis()) + ".jpg",
            )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Callbacks run on the main thread, so they may reach the ViewModel and show toasts
        // directly.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    viewModel.onErrorSavingImage()
                    // The callback can fire after the fragment has detached, so context is checked
                    // instead of calling requireContext.
                    context?.let {
                        Toast.makeText(it, "Error capturing image", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // A saved file without an attached context is reported as an error instead of
                    // as a captured image.
                    context?.let { viewModel.onImageSaved(context = it, photoFile = photoFile) }
                        ?: viewModel.onErrorSavingImage()
                }
            },
        )
    }

    private fun displayCapturedImage(imageBitmap: Bitmap?) {
        // A null bitmap clears the image, but the view is made visible either way.
        binding?.capturedImageView?.run {
            setImageBitmap(imageBitmap)
            visible()
        }
    }

    /**
     * Lets the owner of this fragment start a retake through the same path as the on-screen retake
     * text.
     */
    override fun retakePicture() {
        viewModel.onRetakeOrSelectFromDeviceClicked()
    }

    /**
     * Lets the owner trigger the upload; the ViewModel decides what is uploaded.
     */
    override fun uploadValidatedImage() {
        viewModel.uploadImage()
    }
}

/**
 * Renders the view's current drawing at its laid-out size, including the user's adjustments;
 * drawToBitmap throws if the view has not been laid out yet.
 */
internal fun TouchEditableImageView.getEditedImage(): Bitmap {
  return drawToBitmap()
}

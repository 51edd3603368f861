/*
 * Hosts one registration profile step: the screen key passed to init picks a presenter-supplied
 * layout that is inflated into the profile container. Clicks and upload-picture callbacks go to
 * ProfilePresenter, and the presenter drives the UI back through the ProfilePresentation methods.
 * The fragment also owns two permission launchers, the progress dialog, the consent sheet and the
 * child fragment for the profile picture. The presenter lives from onCreate to onDestroy, while
 * the view holder lives only from onCreateView to onDestroyView.
 */
package com.melrara.android.auth.register.profile

import android.Manifest
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.melrara.android.R
import com.melrara.android.app.domain.GoogleFitManager
import com.melrara.android.app.ui.consent.DisclaimerConsentBottomSheetDialog
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.PermissionUtils
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.provider.UserProvider
import com.melrara.android.view.SegmentedProgressBar

class ProfileFragment : BaseFragment(), ProfilePresentation, UploadProfilePictureWrapper {

    /**
     * The launcher callback enables Google Fit through physicalActivityPermissionGranted.
     * askForGFitPermission also goes there directly when no request is needed.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        Manifest.permission.ACTIVITY_RECOGNITION, "Physical Activity",
    ) {
        physicalActivityPermissionGranted()
    }

    /**
     * The launcher callback only forwards to the presenter through notificationsEnabled.
     */
    private val notifRequestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        Manifest.permission.POST_NOTIFICATIONS, "Notifications",
    ) {
        notificationsEnabled()
    }

    companion object {
        protected const val KEY_SCREEN = "k_scr"
        /**
         * Stores the screen as a Serializable argument so onCreate can rebuild the presenter from
         * arguments whenever the fragment is recreated.
         */
        fun init(screen: AuthenticationScreen): ProfileFragment {
            return ProfileFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_SCREEN, screen)
                }
            }
        }
    }

    private var presenter: ProfilePresenter? = null
    private var views: Views? = null

    /**
     * Caches the view lookups from fragment_profile, so the layout must contain every id listed
     * here.
     */
    private class Views(root: View) {
        val rootContainer: ViewGroup = root.findViewById(R.id.root)
        val container: ViewGroup = root.findViewById(R.id.container_profile)
        val continueButton: TextView = root.findViewById(R.id.btnNext)
        val progressBar: SegmentedProgressBar = root.findViewById(R.id.segmentedPbFlow)
        val tvSkip: AppCompatButton = root.findViewById(R.id.tvSkip)


        /**
         * Built with the root view's context, so the dialog belongs to the inflated view and is
         * rebuilt with each new Views.
         */
        val progressDialog: ProgressDialog = ProgressDialog(root.context)

        init {
            progressDialog.setMessage("Loading...")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or missing argument reaches the presenter as a null screen. A host activity
        // without AuthProvider or UserProvider fails as BadParentException naming that interface.
        // The TopNavigationBarController cast has no such catch and throws ClassCastException.
        presenter = ProfilePresenter(
            screen = arguments?.getSerializable(
                KEY_SCREEN,
            ) as AuthenticationScreen?,
            authProvider = try {
                activity as AuthProvider
            } catch (e: ClassCastException) {
                throw BadParentException(AuthProvider::class.java)
            },
            userProvider = try {
                activity as UserProvider
            } catch (e: ClassCastException) {
                throw BadParentException(UserProvider::class.java)
            },
            topNavigationBarController = requireActivity() as TopNavigationBarController,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // views must be assigned before presenter.onCreateView, because the presentation methods
        // below dereference it with !!.
        views = Views(view)
        // The screen layout is attached into container_profile (attachToRoot true). If the
        // presenter returns null, the container stays empty.
        presenter?.getLayoutForScreen()?.let { layoutResId ->
            views?.container?.let { container ->
                inflater.inflate(layoutResId, container, true)
            }
        }
        setupListeners()
        presenter?.onCreateView(this)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Dismisses a dialog opened by showProgress(true) so it is not left showing while the
        // fragment is paused.
        views?.progressDialog?.dismiss()
    }

    override fun onAnalyticEvent(event: AnalyticsEvent) {
        presenter?.onUploadProfilePhotoAnalyticEvent(event)
    }

    //region Setup
    private fun setupListeners() {
        views?.continueButton?.setOnClickListener {
            presenter?.onNextClick()
        }
        views?.tvSkip?.setOnClickListener {
            presenter?.onSkipClick()
        }
    }
    //endregion


    override fun onDestroyView() {
        // The presenter is told first, while views is still set. After that, the !! methods throw
        // and the ?. methods do nothing.
        presenter?.onDestroyView()
        views = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter = null
        super.onDestroy()
    }

    //==============================================================================================
    // region ProfilePresentation
    //==============================================================================================
    override fun getViewContainer(): View? {
        // Throws if called outside the onCreateView–onDestroyView window.
        return views!!.container
    }

    override fun showContinueButtonText(text: String) {
        views!!.continueButton.setText(text)
    }

    override fun disableContinueButton() {
        views?.continueButton?.isEnabled = false
    }

    override fun enableContinueButton() {
        views?.continueButton?.isEnabled = true
    }

    override fun hideContinueButton() {
        views!!.continueButton.visibility = View.GONE
    }

    override fun showSkipButtonText(text: String) {
        views!!.tvSkip.setText(text)
    }

    override fun showSkipButton() {
        views!!.tvSkip.visibility = View.VISIBLE
    }

    override fun hideSkipButton() {
        views!!.tvSkip.visibility = View.GONE
    }

    override fun showProgressBar() {
        views!!.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        views!!.progressBar.visibility = View.GONE
    }

    override fun setProgressBar(progress: Int, steps: Int) {
        views!!.progressBar.setup(progress, steps)
    }

    override fun showProgress(show: Boolean) {
        when (show) {
            true -> views!!.progressDialog.show()
            else -> views!!.progressDialog.dismiss()
        }
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic error string resource.
        if (message == null) showSnackbar(R.string.error_default)
        else showSnackbar(message)
    }

    override fun showError(message: Int) {
        // Resolves the resource id, then reuses the String overload.
        showError(getString(message))
    }

    override fun hideKeyboard() {
        hideKeyboard(context, view)
    }

    //endregion

    fun onBackPressed() {
        presenter?.onBackPressed()
    }

    //==============================================================================================
    // region UploadProfilePictureWrapper
    //==============================================================================================

    override fun onUploadPictureInitialUI() {
        presenter?.onUploadPictureInitialUI()
    }

    override fun onTakingPictureWithCameraUI() {
        presenter?.onTakingPictureWithCameraUI()
    }

    override fun onEditingImageUI() {
        presenter?.onEditingImageUI()
    }

    override fun onValidatingImageUI() {
        presenter?.onValidatingImageUI()
    }

    override fun onErrorValidatingImageUI() {
        presenter?.onErrorValidatingImageUI()
    }

    override fun onValidatingImageSuccessUI() {
        presenter?.onValidatingImageSuccessUI()
    }

    override fun onVettedImageUI() {
    }

    override fun askForNotificationPermission() {
        notifRequestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onUploadingImageUI() {
        presenter?.onUploadingImageUI()
    }

    override fun onUploadFailed(errorMessage: String?) {
        presenter?.onUploadFailed(errorMessage)
    }

    override fun onUploadSucceed() {
        presenter?.onUploadSucceed()
    }

    override fun askForGFitPermission() {
        // ACTIVITY_RECOGNITION is a runtime permission only above API 28. For example, on API 28
        // or with the permission already held, Fit is enabled at once without a prompt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !PermissionUtils.hasSelfPermissions(
                context, Manifest.permission.ACTIVITY_RECOGNITION,
            )
        ) {
            requestPermissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            physicalActivityPermissionGranted()
        }
    }

    private fun physicalActivityPermissionGranted() {
        GoogleFitManager.enable(activity as AppCompatActivity)
    }

    private fun notificationsEnabled() {
        presenter?.onNotificationsEnabled()
    }

    // endregion


    //==============================================================================================
    // region Upload Picture
    //==============================================================================================


    override fun showProfilePictureFragment(): UploadProfileImageView {
        // Replaces whatever sits in container_profile, including the screen layout inflated in
        // onCreateView, and records the change on the child back stack.
        val fragment = UploadProfileImageFragment.Builder().build()
        childFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container_profile, fragment).commit()
        // The consent sheet goes on the parent's fragment manager, and its checkbox result is
        // passed to the presenter.
        val bottomSheet =
            DisclaimerConsentBottomSheetDialog.newInstance("registration") { isChecked ->
                presenter?.onConsentStatusSet(isChecked)
            }
        bottomSheet.show(parentFragmentManager, null)
        // commit() is asynchronous, so the returned fragment may not have its views yet when the
        // caller receives it.
        return fragment
    }

    // endregion
}

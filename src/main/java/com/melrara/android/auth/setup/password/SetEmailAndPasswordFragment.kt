/*
 * Collects an email and password during account setup, checks both as the user types, and passes
 * them to SetEmailAndPasswordPresenter when Next is tapped. Debounced text-change streams set the
 * isValidEmail and isValidPassword flags. validateInput combines those flags with the terms
 * checkbox to enable Next. The presenter is handed this fragment as its
 * SetEmailAndPasswordPresentation and reports back through the progress, error and success
 * callbacks. The view binding and the disposable container are created in onCreateView, used from
 * onViewCreated onward and released in onDestroyView, so listeners and view access belong only to
 * that span.
 */
package com.melrara.android.auth.setup.password

import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.AuthUtilHelper
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentSetEmailAndPasswordBinding
import com.melrara.android.extensions.containsAnyDigit
import com.melrara.android.extensions.containsLowercase
import com.melrara.android.extensions.containsUppercase
import com.melrara.android.extensions.isEmail
import com.melrara.android.extensions.isLengthInRange
import com.melrara.android.model.User
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.view.ViewUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit

class SetEmailAndPasswordFragment : BaseFragment(), SetEmailAndPasswordPresentation {

    /**
     * Created in onViewCreated and given this fragment as its view before any listener can call
     * onSubmitPassword.
     */
    private lateinit var presenter: SetEmailAndPasswordPresenter
    /**
     * Holds the two text-change subscriptions; cleared in onDestroyView so they stop touching a
     * released binding.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Replaced by each showProgress call and null until the first one.
     */
    private var progressDialog: ProgressDialog? = null
    var isMember: Boolean = false
    var isUpdateDialogAlreadyShown: Boolean = false

    private var enterNameAndEmailDialog: AlertDialog? = null

    /**
     * Written only by the debounced text-change handlers and read by validateInput; both start
     * false, so the first validateInput call disables Next until each field has passed its check.
     */
    var isValidEmail: Boolean = false
    var isValidPassword: Boolean = false

    private var _binding: FragmentSetEmailAndPasswordBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val newBinding = FragmentSetEmailAndPasswordBinding.inflate(inflater, container, false)
        _binding = newBinding
        compositeDisposable = CompositeDisposable()
        return newBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the arguments (member or guest) from the bundle
        isMember = arguments?.getBoolean(KEY_IS_MEMBER) ?: false
        // Missing arguments read as false, both when the bundle lacks the key and when no bundle
        // was set.
        isUpdateDialogAlreadyShown = arguments?.getBoolean(KEY_IS_UPDATE_DIALOG_SHOWN_ALREADY) ?: false

        presenter = SetEmailAndPasswordPresenter()
        // The view is attached before setupListeners, so a Next tap always reaches a presenter
        // that already has its view.
        presenter.onCreateView(this)
        // Listeners are attached before populateScreen, so the suggested username written into the
        // email field there emits a text change and is validated after the debounce.
        setupListeners()
        populateScreen()
        AuthAnalytics.onSignInEmailPassword()

        val context = context
        // The update modal is set up only when the caller reports it was not shown yet; a null
        // context skips it.
        if (context != null && !isUpdateDialogAlreadyShown) {
            AuthUtilHelper().setUpdateModalDialog(context)
        }

        (requireActivity() as TopNavigationBarController).showTopNavigationBar(true)
    }

    override fun onPause() {
        super.onPause()
        // Drops a visible progress dialog when the fragment leaves the foreground.
        progressDialog?.dismiss()
    }

    private fun populateScreen() {
        // Null when the fragment is detached, which leaves my24 null.
        val authActivity = activity as AuthActivity?
        val my24 = authActivity?.getUser()?.my24
        val authenticationScreenData =
            AuthenticationScreenDataProvider.authenticationScreenData

        // The suggested username is written only when the screen data defines a chooseUsername
        // entry, and the suggestion itself may still be null.
        if (authenticationScreenData?.signIn?.chooseUsername != null) {
            binding.tilEmail.editText?.setText(my24?.suggestedUsername)
        }

        val confirmTermsAndPrivacy =
            authenticationScreenData?.signIn?.confirmYourInfo?.disclaimerLabel

        // Format the Terms & Conditions and Privacy Policy links
        if (confirmTermsAndPrivacy != null) {
            binding.tvConfirmTerms.movementMethod = LinkMovementMethod.getInstance()
            // The overload with flags exists from Android N; older releases only have the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tvConfirmTerms.text = Html.fromHtml(
                    getDisclaimerText(confirmTermsAndPrivacy),
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                binding.tvConfirmTerms.text =  Html.fromHtml(
                    getDisclaimerText(confirmTermsAndPrivacy)
                )
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            btnNext.setOnClickListener {
                presenter.onSubmitPassword(etEmail.text.toString(), etPassword.text.toString())
            }

            // skipInitialValue drops the text emitted on subscription. debounce emits once typing
            // pauses for 500 ms, on a background scheduler, so observeOn returns to the main
            // thread before views are touched.
            etEmail.textChanges().skipInitialValue().debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        validateInput()
                        // Text that passes isEmail clears the field error and sets the flag; any
                        // other text clears the flag and shows the default invalid-email message.
                        if (it.toString().isEmail()) {
                            hideInvalidUsernameError()
                            isValidEmail = true
                            validateInput()
                        } else {
                            isValidEmail = false
                            validateInput()
                            showInvalidUsernameError(null)
                        }
                    },
                    {}
                ).addTo(compositeDisposable)

            etPassword.textChanges().skipInitialValue().debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // The password error is cleared first; showInvalidPasswordError does
                        // nothing here, so failed rules show only as red requirement labels.
                        hideInvalidPasswordError()

                        updatePasswordValidationStatus()
                        validateInput()
                        if (!isValidPassword) {
                            validateInput()
                            showInvalidPasswordError()
                        }
                    },
                    {}
                ).addTo(compositeDisposable)

            // Ticking or unticking the terms box rechecks Next at once, with no debounce.
            cbConfirmTerms.setOnCheckedChangeListener { _, _ ->
                validateInput()
            }

            tvConfirmTerms.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun validateInput() {
        binding.apply {
            // Example: a valid email and a valid password with the box unticked leave Next
            // disabled.
            btnNext.isEnabled = isValidEmail && isValidPassword && cbConfirmTerms.isChecked
        }
    }

    // Show the progress dialog
    override fun showProgress() {
        // A new dialog is created on each call, and the reference kept is the one hideProgress
        // cancels.
        progressDialog =
            ViewUtil.createProgressDialog(requireContext(), getString(R.string.logging_in))
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.cancel()
    }

    override fun showInvalidUsernameError(error: String?) {
        // A null error falls back to the generic invalid-email string.
        binding.tilEmail.error = error ?: getString(R.string.error_invalid_email)
    }

    override fun showEmptyUsernameError() {
        binding.tilEmail.error = getString(R.string.error_invalid_email)
    }

    override fun hideInvalidUsernameError() {
        binding.tilEmail.error = null
    }

    override fun showEmptyPasswordError() {
        // nop
    }

    override fun showInvalidPasswordError() {
        // nop
    }

    override fun hideInvalidPasswordError() {
        binding.tilPassword.error = null
    }

    private fun updatePasswordValidationStatus() {
        // Starts true and any failed rule flips it to false, so the result is the AND of four
        // checks. "abcDEF1234" (10 chars) turns every label green and stays valid. "abcdefgh"
        // fails the uppercase and digit rules, so those label pairs turn red and the flag ends
        // false.
        isValidPassword = true
        val green = ContextCompat.getColor(requireContext(), R.color.brand_dark_green)
        val red = ContextCompat.getColor(requireContext(), R.color.brand_light_red)
        if (binding.etPassword.text.toString().containsLowercase()) {
            binding.tvRequirementLowercaseExample.setTextColor(green)
            binding.tvRequirementLowercaseTitle.setTextColor(green)

        } else {
            isValidPassword = false
            binding.tvRequirementLowercaseExample.setTextColor(red)
            binding.tvRequirementLowercaseTitle.setTextColor(red)
        }

        if (binding.etPassword.text.toString().containsUppercase()) {
            binding.tvRequirementUppercaseExample.setTextColor(green)
            binding.tvRequirementUppercaseTitle.setTextColor(green)

        } else {
            isValidPassword = false
            binding.tvRequirementUppercaseExample.setTextColor(red)
            binding.tvRequirementUppercaseTitle.setTextColor(red)
        }

        if (binding.etPassword.text.toString().containsAnyDigit()) {
            binding.tvRequirementNumberExample.setTextColor(green)
            binding.tvRequirementNumberTitle.setTextColor(green)

        } else {
            isValidPassword = false
            binding.tvRequirementNumberExample.setTextColor(red)
            binding.tvRequirementNumberTitle.setTextColor(red)
        }

        // The length rule passes 8 and 14 as the bounds to isLengthInRange.
        if (binding.etPassword.text.toString().isLengthInRange(8, 14)) {
            binding.tvRequirementCharsAmountExample.setTextColor(green)
            binding.tvRequirementCharsAmountTitle.setTextColor(green)

        } else {
            isValidPassword = false
            binding.tvRequirementCharsAmountExample.setTextColor(red)
            binding.tvRequirementCharsAmountTitle.setTextColor(red)
        }
    }

    override fun onUserSuccessfullyUpdated(user: User) {
        val authActivity = requireActivity() as AuthActivity
        authActivity.onUpdateSuccess(user)

        // Users already set up go to the account-updated screen; others go on to profile setup
        // with the updated user.
        if (user.isSetUp) {
            authActivity.navigateUpToAccountUpdatedScreen()
        } else {
            authActivity.navigateUpToProfileSetUp(user)
        }
    }

    override fun showErrorDialog(body: String?) {
        val errorTitle = AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_unable_log_you))
        // A null or blank body, such as "  ", is replaced by the provider's message built from the
        // general connection-error retry string.
        val errorBody = if (body.isNullOrBlank()) {
            AuthenticationScreenDataProvider.getErrorMessage(
            getString(R.string.connection_error_general_message_retry))
        } else { body }
            showAlert(
        AlertData(
            message = errorBody,
            titleStr = errorTitle,
            positiveButtonText = R.string.positive_button)
            )
    }

    override fun getApiContext(): Context = requireContext()

    override fun showSpecificError(title: String?, message: String?) {
        // A null message falls back to the provider's default error text; the alert title is left
        // empty.
        val errorBody = message ?: AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_default))
        showAlert(
        AlertData(
            message = errorBody,
            titleStr = "",
            positiveButtonText = R.string.positive_button)
            )
    }

    override fun showGenericError() {
        val errorTitle = AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_default))
        showAlert(
        AlertData(
            message = errorTitle,
            positiveButtonText = R.string.positive_button))
    }

    /**
     * Swaps the placeholder tokens for anchor tags so fromHtml and LinkMovementMethod make them
     * tappable. For example, "Accept <Terms & Conditions>" becomes an anchor wrapping " Terms &
     * Conditions " that points at the terms_link string.
     */
    private fun getDisclaimerText(disclaimerText: String): String {
        return disclaimerText.replace(
            "<Privacy Policy>",
            "<a href=${getString(R.string.privacy_policy_link)}> Privacy Policy </a>"
        ).replace(
            "<Terms & Conditions>",
            "<a href=${getString(R.string.terms_link)}> Terms & Conditions </a>"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the text-change subscriptions before the binding is nulled, so a pending
        // debounced emission cannot reach a dropped binding.
        compositeDisposable.clear()
        _binding = null
    }

    companion object {
        private const val KEY_IS_MEMBER = "key_is_member"
        private const val KEY_IS_UPDATE_DIALOG_SHOWN_ALREADY = "key_is_update_dialog_shown_already"

        @JvmStatic
        fun newInstance(isMember: Boolean , isUpdateDialogAlreadyShown: Boolean): SetEmailAndPasswordFragment {
            val fragment = SetEmailAndPasswordFragment()
            val args = Bundle().apply {
                putBoolean(KEY_IS_MEMBER, isMember)
                putBoolean(KEY_IS_UPDATE_DIALOG_SHOWN_ALREADY, isUpdateDialogAlreadyShown)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

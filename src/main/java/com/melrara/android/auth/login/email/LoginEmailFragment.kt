/*
 * Runs the email-and-password sign-in screen: it fills labels from server-provided screen data,
 * validates the two fields as the user types, and hands valid credentials to LoginEmailPresenter,
 * which reports back through the LoginEmailPresentation callbacks to show progress, errors or a
 * successful login. The binding, presenter and input subscriptions are set up in onViewCreated and
 * torn down in onDestroyView, and the subscriptions are cleared before the binding is dropped. A
 * hidden gesture, five taps on the title followed by a long press on the sign-in button, lets the
 * user pick an Environment and restart the app.
 */
package com.melrara.android.auth.login.email

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.AuthUtilHelper
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentLoginEmailBinding
import com.melrara.android.environment.Environment
import com.melrara.android.extensions.restartApp
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.utils.FragmentChange
import com.melrara.android.view.ViewUtil
import com.melrara.android.web.WebFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.concurrent.TimeUnit

class LoginEmailFragment : BaseFragment(), LoginEmailPresentation {
    /**
     * Holds the view binding only while the view exists; binding throws through checkNotNull if it
     * is read after onDestroyView has set this to null.
     */
    private var _binding: FragmentLoginEmailBinding? = null
    private val binding
        get() = checkNotNull(_binding)

    private lateinit var presenter: LoginEmailPresenter
    private lateinit var progressDialog: ProgressDialog
    /**
     * Counts taps on the title; reaching five unlocks the environment picker, and a long press
     * before that resets the count to zero.
     */
    private var counterClicks: Int = 0
    private var isTitleClicked = false
    /**
     * Created once in onCreate and only cleared, not disposed, in onDestroyView, so it still
     * accepts new subscriptions when the view is recreated.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    companion object {
        var TAG: String = LoginEmailFragment::class.java.simpleName
        const val KEY_SCREEN = "key_screen"
        const val INPUT_DEBOUNCE = 500L

        @JvmStatic
        fun newInstance(screen: AuthenticationScreen?) = LoginEmailFragment().apply {
            // The screen goes into the arguments Bundle through putSerializable; a null screen is
            // stored as null.
            arguments = Bundle().apply { putSerializable(KEY_SCREEN, screen) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is attached to this view before the listeners are installed, so a sign-in
        // click always finds it ready.
        presenter = LoginEmailPresenter()
        presenter.onCreateView(this)
        populateScreen()

        setupListeners()

        (requireActivity() as AuthActivity).logOnLoginStarted()

        (requireActivity() as TopNavigationBarController).showTopNavigationBar(true)

        // Built last; onPause dismisses it, which relies on onViewCreated having run first because
        // the field is lateinit.
        progressDialog = ViewUtil.createProgressDialog(requireContext(), getString(R.string.logging_in))
    }

    override fun onPause() {
        super.onPause()
        progressDialog.dismiss()
    }

    override fun showLoginWithDobCta(show: Boolean) {
        binding.landingSignInClubTextView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun populateScreen() {
        // If any link in this chain is null the layout keeps its own text; otherwise each field
        // falls back to a string resource when its server value is null.
        AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.initialSignIn?.let {
            binding.btnSingIn.text = it.signInButton ?: getString(R.string.log_in)
            binding.tilUsername.hint = it.usernameLabel ?: getString(R.string.username_or_email)
            binding.tilPassword.hint = it.passwordLabel ?: getString(R.string.your_password)
            binding.landingSignInTextView.text = it.title ?: getString(R.string.landing_sign_in)
            binding.landingForgotUsernameTextView.text =
                it.forgotUsernameLink ?: getString(R.string.forgot_username)
            binding.landingResetPasswordTextView.text =
                it.forgotPasswordLink ?: getString(R.string.forgot_password)
            binding.landingSignInClubTextView.text =
                it.clubInfoLink ?: getString(R.string.sign_in_with)
        }
    }

    private fun setupListeners() {
        // Validation runs 500 ms after the last keystroke; skipInitialValue keeps errors from
        // showing before the user types, and observeOn returns to the main thread because debounce
        // emits on a background scheduler. Stream errors are ignored.
        binding.etUsername.textChanges()
            .skipInitialValue()
            .debounce(INPUT_DEBOUNCE, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ validateInput() }, {})
            .addTo(compositeDisposable)

        binding.etPassword.textChanges()
            .skipInitialValue()
            .debounce(INPUT_DEBOUNCE, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ validateInput() }, {})
            .addTo(compositeDisposable)

        binding.btnSingIn.setOnClickListener {
            // Validated again on click because the debounced check may not yet have run for the
            // latest input.
            if (validateInput()) {
                presenter.login(
                        binding.etUsername.text.toString(),
                        binding.etPassword.text.toString()
                )
            }
        }

        // After the title has been tapped five times, a long press opens the environment picker
        binding.btnSingIn.setOnLongClickListener {
            if (isTitleClicked) showEnvironmentDialog()
            else counterClicks = 0
            // Returning true consumes the long press, so no normal click follows it.
            true
        }

        binding.landingSignInTextView.setOnClickListener {
            // Keeps counting past five, so each further tap shows the toast again.
            counterClicks++
            if (counterClicks >= 5) {
                isTitleClicked = true
                // A disabled button receives no long clicks, so it is enabled here even if the
                // fields are empty, letting the long press reach showEnvironmentDialog.
                enableSignInButton()
                Toast.makeText(
                    context,
                    "You are about to change the environment",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.landingForgotUsernameTextView.setOnClickListener {
            (activity as AuthActivity).onForgotUsername()
        }
        binding.landingResetPasswordTextView.setOnClickListener {
            (activity as AuthActivity).onForgotPassword()
        }
        binding.landingSignInClubTextView.setOnClickListener {
            (activity as AuthActivity).onStartCheckInLogin()
        }
    }

    private fun showEnvironmentDialog() {
        context?.let { context ->
            val environments = Environment.values().map { it.name }
            val dialog = AlertDialog.Builder(context)
                .setTitle("Choose an Environment")
                .setItems(environments.toTypedArray()) { dialog, which ->
                    val selectedEnvironment = Environment.values()[which]
                    // Saved immediately; the restart itself waits until the user confirms the
                    // dialog shown by restartApp.
                    PreferencesManager.saveSelectedEnvironment(selectedEnvironment)

                    val restartMessage = getString(R.string.restart_to_environment, selectedEnvironment)
                    restartApp(restartMessage)
                }
                .create()

            dialog.show()
        }
    }

    private fun enableSignInButton(enable: Boolean = true) {
        binding.btnSingIn.isEnabled = enable
    }

    fun showWebFragment(fragment: WebFragment, tag: String) {
        activity?.let {
            FragmentChange.show(fragment, tag, it)
        }
    }

    /**
     * Both errors are cleared first and the checks stop at the first failure, so at most one field
     * shows an error; for example, a blank username with a too-short password shows only the
     * username error. The result also enables or disables the sign-in button.
     */
    private fun validateInput(): Boolean {
        var isInputValid = true
        binding.tilUsername.error = null
        binding.tilPassword.error = null

        if (binding.etUsername.text?.toString()?.isBlank() == true) {
            binding.tilUsername.error = getString(R.string.error_invalid_username)
            isInputValid = false
        } else if (binding.etPassword.text?.isBlank() == true) {
            binding.tilPassword.error = getString(R.string.error_login_empty_password)
            isInputValid = false
        } else if (!AuthUtilHelper().isPasswordLengthValid(binding.etPassword.text.toString())) {
            binding.tilPassword.error = getString(R.string.error_register_password_length)
            isInputValid = false
        }

        enableSignInButton(isInputValid)
        return isInputValid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
        // Cleared before the binding is nulled so a pending debounced emission cannot call
        // validateInput and fail in checkNotNull.
        compositeDisposable.clear()
        _binding = null
    }

    /**
     * Asks for confirmation first; only the positive button triggers the Context.restartApp
     * extension.
     */
    private fun restartApp(msg: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setPositiveButton(getString(R.string.positive_button)) { dialog, _ ->
                dialog.dismiss()
                requireContext().restartApp()
            }
            .create()
            .show()
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun hideProgress() {
        // hide keeps the dialog instance so showProgress can show it again, whereas onPause
        // dismisses it.
        progressDialog.hide()
    }

    /**
     * Safe cast: if the host activity is not an AuthProvider, nothing happens on success.
     */
    override fun onSuccessfulLogin(user: User) {
        (activity as? AuthProvider)?.onLoginSuccess(user)
    }

    override fun showGenericError() {
        (activity as? AuthActivity)?.onSignInError()
    }

    override fun showSpecificError(title: String?, message: String?) {
        // A null title or message from the caller is replaced by the provider's text, with the
        // string resource passed as its default.
        val errorTitle = title ?: AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_unable_log_you))
        val errorMessage = message ?: AuthenticationScreenDataProvider.getErrorMessage(getString(R.string.error_incorrect_credentials))
        android.app.AlertDialog.Builder(context)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(getString(R.string.positive_button)) { _, _ -> }
            .show()
    }
}

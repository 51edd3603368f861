/*
 * Shows a screen for recovering a forgotten username, password or member number and passes the
 * user's input to a presenter. The screen model and reset action travel in the fragment arguments;
 * onCreate reads them and builds the presenter, which onCreateView attaches to this fragment as
 * its view. Screen texts come from the data provider when all four are non-blank, otherwise from
 * local string resources chosen by the reset action. Typing is debounced into validation calls,
 * the send button submits, and the presenter drives errors, progress and alerts through the
 * presentation methods.
 */
package com.melrara.android.auth.login.reset

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentResetPasswordBinding
import com.melrara.android.extensions.setViewForEditorAction
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.view.ViewUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.concurrent.TimeUnit

class CredentialsResetFragment : BaseFragment(), CredentialsResetPresentation {

    /**
     * Holds the binding only between onCreateView and onDestroyView, which sets it back to null so
     * the fragment keeps no views.
     */
    private var _binding: FragmentResetPasswordBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentResetPasswordBinding
        get() = _binding!!

    companion object {
        const val TAG = "LoginResetFragment"
        private const val KEY_SCREEN = "k_scr"
        private const val KEY_RESET = "k_reset"

        /**
         * Stores both values as serializable arguments, so they come back when the system
         * recreates the fragment; either may be null.
         */
        @JvmStatic
        fun init(
            screen: AuthenticationScreen?,
            resetAction: ResetAction?
        ): CredentialsResetFragment {
            return CredentialsResetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_SCREEN, screen)
                    putSerializable(KEY_RESET, resetAction)
                }
            }
        }
    }

    private var presenter: CredentialsResetPresenter? = null

    private lateinit var compositeDisposable: CompositeDisposable
    private var resetAction: ResetAction? = null
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host activity that does not implement AuthProvider raises ClassCastException, reported
        // as BadParentException; a null activity gives a null parent, and then no presenter is
        // built.
        val parent: AuthProvider? = try {
            activity as AuthProvider?
        } catch (e: ClassCastException) {
            throw BadParentException(AuthProvider::class.java)
        }
        val screen = arguments?.getSerializable(KEY_SCREEN) as AuthenticationScreen?
        resetAction = arguments?.getSerializable(KEY_RESET) as ResetAction?
        presenter = parent?.let { CredentialsResetPresenter(screen, it, resetAction) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentResetPasswordBinding.inflate(inflater, container, false)

        // A fresh container for each view; onDestroyView clears it, dropping the text-change
        // subscription made in setupListeners.
        compositeDisposable = CompositeDisposable()

        // Hands over this fragment before onViewCreated adds listeners, so input callbacks reach a
        // presenter that already has its view.
        presenter?.onCreateView(this)
        AuthAnalytics.onResetPasswordScreen()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etEmail.setViewForEditorAction(binding.btnSend)
        setupListeners()
        populateScreen()
        (requireActivity() as TopNavigationBarController).showTopNavigationBar()
        // Only showProgress and hideProgress show and dismiss the dialog, apart from the
        // dismissals in onPause and onStop.
        progressDialog = ViewUtil.createProgressDialog(
            requireContext(),
            getString(R.string.logging_in)
        )
    }

    override fun onPause() {
        super.onPause()
        progressDialog?.dismiss()
    }

    private fun populateScreen() {
        // Provider texts are used only when isValid finds all four non-blank. For example, a
        // screen with a blank body makes all four views use local strings, not just the subtitle.
        val screen = AuthenticationScreenDataProvider.getCredentialForgottenScreen(resetAction)
        if (screen.isValid()) {
            binding.tvTitle.text = screen?.title
            binding.tvSubtitle.text = screen?.body
            binding.tilEmail.hint = screen?.inputLabel
            binding.btnSend.text = screen?.submitBtnLabel
        } else {
            populateScreeFromLocalResources()
        }
    }

    private fun populateScreeFromLocalResources() {
        // A null reset action falls to the else branch and leaves the views' texts unchanged.
        when (resetAction) {
            ResetAction.USERNAME -> {
                binding.tvTitle.text =
                    getString(R.string.reset_credential_forgot_username_title)
                binding.tvSubtitle.text =
                    getString(R.string.reset_credential_forgot_username_body)
                binding.tilEmail.hint =
                    getString(R.string.reset_credential_forgot_username_input_label)
                binding.btnSend.text =
                    getString(R.string.reset_credential_forgot_username_submit_btn_label)
            }
            ResetAction.PASSWORD -> {
                binding.tvTitle.text =
                    getString(R.string.reset_credential_forgot_password_title)
                binding.tvSubtitle.text =
                    getString(R.string.reset_credential_forgot_password_body)
                binding.tilEmail.hint =
                    getString(R.string.reset_credential_forgot_password_input_label)
                binding.btnSend.text =
                    getString(R.string.reset_credential_forgot_password_submit_btn_label)
            }
            ResetAction.MEMBER_NUMBER -> {
                binding.tvTitle.text =
                    getString(R.string.reset_credential_forgot_member_number_title)
                binding.tvSubtitle.text =
                    getString(R.string.reset_credential_forgot_member_number_body)
                binding.tilEmail.hint =
                    getString(R.string.reset_credential_forgot_member_number_input_label)
                binding.btnSend.text =
                    getString(R.string.reset_credential_forgot_member_number_submit_btn_label)
            }
            else -> {
                //do nothing
            }
        }
    }

    private fun setupListeners() {
        binding.ivBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        // skipInitialValue stops the current text from being validated at subscription time, and
        // debounce passes on a change only after 500 ms without typing. debounce delivers on
        // RxJava's computation scheduler, so observeOn moves the value back to the main thread
        // before the presenter updates views. The empty error handler ignores stream errors.
        binding.etEmail.textChanges()
            .skipInitialValue()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenter?.validateInput("$it")
            }, {})
            .addTo(compositeDisposable)

        binding.btnSend.setOnClickListener {
            hideKeyboard(context, view)
            // Submits the current text at once, without waiting for the debounce, after hiding the
            // keyboard.
            presenter?.onSubmit("${binding.etEmail.text}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached and subscriptions are cleared before the binding is nulled, so
        // a pending debounced value cannot reach a released binding.
        presenter!!.onDestroyView()
        compositeDisposable.clear()
        _binding = null
    }

    override fun showTitle(title: CharSequence) {
        binding.tvTitle.text = title
    }

    override fun showSubTitle(subtitle: CharSequence) {
        binding.tvSubtitle.text = subtitle
    }

    override fun showEmptyEmailError() {
        binding.tilEmail.error = getString(R.string.error_login_empty_email)
    }

    override fun showInvalidEmailError() {
        binding.tilEmail.error = getString(R.string.error_invalid_email)
    }

    override fun hideEmailError() {
        binding.tilEmail.error = null
    }

    override fun showError(message: String?) {
        // A null message falls back to the default error string.
        val msg = message ?: getString(R.string.error_default)
        showAlert(
            AlertData(
                message = msg,
                positiveButtonText = R.string.positive_button
            )
        )
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun setButtonState(isEnable: Boolean) {
        binding.btnSend.isEnabled = isEnable
    }

    override fun showSuccessMessage(title: String?, message: String?) {
        // A null message uses this built-in English text; the positive button then triggers a back
        // press through the activity's dispatcher.
        val msg: String = message
            ?: "OK! We sent you an email with instructions on how to reset your password."
        showAlert(
            AlertData(
                titleStr = title,
                message = msg,
                positiveButtonText = R.string.positive_button,
                positiveButtonAction = {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            )
        )
    }

    override fun onStop() {
        // Dismisses the dialog before the fragment stops, in addition to the dismissal in onPause.
        hideProgress()
        super.onStop()
    }
}

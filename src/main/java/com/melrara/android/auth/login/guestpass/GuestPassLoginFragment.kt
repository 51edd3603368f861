/*
 * Screen where a guest signs in with a confirmation code and a last name. Views are reached
 * through a nullable binding that lives from onCreateView to onDestroyView. onViewCreated creates
 * the presenter, wires the text watchers and the continue button, and builds the progress dialog.
 * Each edit clears that field's error and enables the button only when both fields hold non-blank
 * text. A tap passes both strings to the presenter, which calls back into the presentation methods
 * here. The host activity is cast to TopNavigationBarController and AuthProvider, so it must
 * implement both.
 */
package com.melrara.android.auth.login.guestpass

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melrara.android.R
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentGuestPassLoginBinding
import com.melrara.android.model.user.GuestUser
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.view.ViewUtil

import io.reactivex.rxjava3.disposables.CompositeDisposable

class GuestPassLoginFragment : BaseFragment(), GuestPassLoginPresentation {
    private lateinit var presenter: GuestPassLoginPresenter
    private lateinit var compositeDisposable: CompositeDisposable

    private var _binding: FragmentGuestPassLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Null until onViewCreated builds it, so showProgress and hideProgress do nothing before then.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuestPassLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = GuestPassLoginPresenter()
        // Hands this fragment to the presenter as the presentation that its callbacks report to.
        presenter.onCreateView(this)
        setupListeners()
        (requireActivity() as TopNavigationBarController).showTopNavigationBar(helpIcon = true)
        progressDialog = ViewUtil.createProgressDialog(requireContext(), getString(R.string.logging_in))
    }

    override fun onPause() {
        super.onPause()
        // Dismissed rather than hidden, so the dialog does not stay attached once the screen
        // leaves the foreground.
        progressDialog?.dismiss()
    }


    private fun setupListeners() {
        with(binding) {
            etConfirmationCode.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Clearing the error on each keystroke removes a stale message as soon as the
                    // user edits the field.
                    etConfirmationCode.error = null
                    validateInput()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {}
            })

            etLastName.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    etLastName.error = null
                    validateInput()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {}
            })

            btnContinue.setOnClickListener {
                // Sends the raw field text; the only gate is whether validateInput left the button
                // enabled.
                presenter.loginAsGustPass(
                    etConfirmationCode.text.toString(),
                    etLastName.text.toString()
                )
            }
        }
    }

    fun validateInput(): Boolean {
        // A field that is null, empty or only whitespace makes the input invalid. For example,
        // code "AB12" with last name "  " gives false and disables the button.
        val valid = !(binding.etConfirmationCode.text?.toString().isNullOrBlank() || binding.etLastName.text?.toString().isNullOrBlank())
        binding.btnContinue.isEnabled = valid
        return valid
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear keeps the CompositeDisposable usable, since it is created once in onCreate but the
        // view may be recreated.
        compositeDisposable.clear()
        // Releases the view hierarchy; binding must not be read after this point.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): GuestPassLoginFragment {
            return GuestPassLoginFragment()

        }
        var TAG = GuestPassLoginFragment::class.java.simpleName
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun hideProgress() {
        // Hidden, not dismissed, so the same dialog can be shown again on the next attempt.
        progressDialog?.hide()
    }

    override fun onSuccessfulLogin(user: GuestUser) {
        (activity as AuthProvider).onGuestPassLoginSuccess(user)
    }

    override fun showGenericError() {
        val errorMessage = getString(R.string.error_guest_pass_login_default)
        AlertDialog.Builder(context)
            .setMessage(errorMessage)
            .setPositiveButton(getString(R.string.positive_button)) { _ , _ ->

            }
            .show()
    }

    override fun showSpecificError(title: String?, message: String?) {
        // Each null argument is replaced by AuthenticationScreenDataProvider.getErrorTitle, given
        // a local string resource.
        val errorTitle = title ?: AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_unable_log_you))
        val errorMessage = message ?: AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_guest_pass_login_default))
        AlertDialog.Builder(context)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(getString(R.string.positive_button)) { _ , _ ->

            }
            .show()
    }
}

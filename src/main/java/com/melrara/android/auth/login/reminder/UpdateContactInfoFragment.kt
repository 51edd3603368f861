/*
 * Shows the current user's email and phone on an auth screen, lets them edit both in a dialog, and
 * then continues to the next screen. Values are read from AuthActivity's user and checked locally.
 * Valid input is sent as a My24 to UpdateContactInfoPresenter, which reports back through the
 * UpdateContactInfoPresentation methods to toggle progress, show errors or refresh the screen.
 * Those callbacks find their views inside the dialog held in alert, so they assume onUpdateInfo
 * has already shown one. Continue goes to the go screen or to profile setup, depending on the
 * user's isSetUp flag.
 */
package com.melrara.android.auth.login.reminder

import android.app.AlertDialog
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentUpdateContactInfoBinding
import com.melrara.android.model.My24

class UpdateContactInfoFragment : BaseFragment(), UpdateContactInfoPresentation {

    private lateinit var presenter: UpdateContactInfoPresenter
    /**
     * Replaced each time onUpdateInfo opens a dialog, so presenter callbacks always act on the
     * most recently shown one.
     */
    private lateinit var alert: AlertDialog
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentUpdateContactInfoBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUpdateContactInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created and handed this fragment before setupListeners runs, so a save
        // click always reaches a ready presenter.
        presenter = UpdateContactInfoPresenter()
        presenter.onCreateView(this)

        (requireActivity() as TopNavigationBarController).showTopNavigationBar()

        populateScreen()
        setupListeners()
        AuthAnalytics.onSignInUpdateInfo()
    }

    private fun populateScreen() {
        // A missing user or a null field shows as empty text rather than failing.
        binding.tvEmail.text = (activity as AuthActivity).getUser()?.email ?: ""
        binding.tvPhoneNumber.text = (activity as AuthActivity).getUser()?.phone ?: ""
    }

    private fun setupListeners() {
        binding.btnUpdateInfo.setOnClickListener { onUpdateInfo() }
        binding.btnContinue.setOnClickListener { onContinue() }
    }

    private fun onUpdateInfo() {
        // Inflated with a null parent because the AlertDialog supplies the container when setView
        // is called.
        val dialogView = layoutInflater.inflate(R.layout.dialog_update_account_information, null)
        val dialogEmailTextInputLayout = dialogView.findViewById<TextInputLayout>(R.id.dialogEmailTextInputLayout)
        val dialogPhoneTextInputLayout = dialogView.findViewById<TextInputLayout>(R.id.dialogPhoneNumberTextInputLayout)
        val dialogSaveButton = dialogView.findViewById<AppCompatButton>(R.id.dialogSaveButton)
        val dialogErrorTextView = dialogView.findViewById<AppCompatTextView>(R.id.dialogErrorTextView)
        dialogErrorTextView.text = ""
        dialogErrorTextView.visibility = View.GONE
        // Prefills both fields with the current values so the user edits rather than retypes them.
        dialogEmailTextInputLayout.editText?.setText((activity as AuthActivity).getUser()?.email ?: "")
        dialogPhoneTextInputLayout.editText?.setText((activity as AuthActivity).getUser()?.phone ?: "")
        // show() returns the dialog; keeping it in alert lets the presenter callbacks look up the
        // same views later.
        alert = AlertDialog.Builder(context)
            .setView(dialogView).show()

        dialogSaveButton.setOnClickListener {
            // Clears errors from the previous attempt so only messages for this submission remain.
            dialogErrorTextView.text = ""
            dialogErrorTextView.visibility = View.GONE
            dialogEmailTextInputLayout.error = null
            dialogPhoneTextInputLayout.error = null
            // Reaching the call implies both editTexts exist, because validateInputFields treats a
            // missing editText as empty text and returns false.
            if (validateInputFields(dialogEmailTextInputLayout, dialogPhoneTextInputLayout)) {
                presenter.updateMy24(
                    My24(
                        email = dialogEmailTextInputLayout.editText!!.text.toString(),
                        phone = dialogPhoneTextInputLayout.editText!!.text.toString()
                    )
                )
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, marking only that field. Empty email is
     * checked first, then empty phone, then phone format, then email format.
     */
    private fun validateInputFields(emailTextInputLayout: TextInputLayout, phoneTextInputLayout: TextInputLayout): Boolean {
        if (emailTextInputLayout.editText?.text.isNullOrEmpty()) {
            emailTextInputLayout.error = getString(R.string.error_confirm_empty_email)
            return false
        } else if (phoneTextInputLayout.editText?.text.isNullOrEmpty()) {
            phoneTextInputLayout.error = getString(R.string.error_confirm_empty_phone_number)
            return false
        }

        val email = emailTextInputLayout.editText?.text.toString()
        val phone = phoneTextInputLayout.editText?.text.toString()
        // Requires 10 or 11 characters that parse as a number. For example, "5551234567" passes,
        // while "555-123-4567" (12 characters) fails on length.
        if (phone.length < 10 || phone.length > 11 || !tryParseInt(phone)) {
            phoneTextInputLayout.error = getString(R.string.error_confirm_invalid_phone_number)
            return false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailTextInputLayout.error = getString(R.string.error_invalid_email)
            return false
        }

        return true
    }

    /**
     * Uses toLong rather than toInt, because an 11-digit value exceeds the Int range and would
     * otherwise always fail.
     */
    private fun tryParseInt(value: String): Boolean {
        try {
            value.toLong()
            return true
        } catch (e: NumberFormatException) {
            return false
        }
    }

    private fun onContinue() {
        // Requires the user to be non-null; otherwise this throws.
        if ((activity as AuthActivity).getUser()!!.isSetUp) {
            (activity as AuthActivity).navigateUpToGoScreen()
        } else {
            (activity as AuthActivity).navigateUpToProfileSetUp((activity as AuthActivity).getUser()!!)
        }
    }

    override fun showUpdateNonSpecificError(error: String?) {
        val dialogErrorTextView = alert.findViewById<AppCompatTextView>(R.id.dialogErrorTextView)
        // A null error falls back to the generic default message.
        dialogErrorTextView.text = error ?: getString(R.string.error_default)
        dialogErrorTextView.visibility = View.VISIBLE
    }

    override fun showProgress() {
        val dialogSaveButton = alert.findViewById<AppCompatButton>(R.id.dialogSaveButton)
        val dialogProgressBar = alert.findViewById<ProgressBar>(R.id.dialogProgressBar)
        // INVISIBLE keeps the button's space in the layout, so the dialog does not resize while
        // the progress bar shows.
        dialogSaveButton.visibility = View.INVISIBLE
        dialogProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        val dialogSaveButton = alert.findViewById<AppCompatButton>(R.id.dialogSaveButton)
        val dialogProgressBar = alert.findViewById<ProgressBar>(R.id.dialogProgressBar)
        dialogSaveButton.visibility = View.VISIBLE
        dialogProgressBar.visibility = View.GONE
    }

    /**
     * Shows the values the user submitted, then closes the dialog.
     */
    override fun onUserSuccessfullyUpdated(userEmail: String, userPhone: String) {
        binding.tvEmail.text = userEmail
        binding.tvPhoneNumber.text = userPhone
        alert.dismiss()
    }

    override fun showEmailAlreadyTakenError(error: String) {
        val dialogEmailTextInputLayout = alert.findViewById<TextInputLayout>(R.id.dialogEmailTextInputLayout)
        // A blank server message falls back to the local "email taken" string.
        dialogEmailTextInputLayout.error = error.ifBlank { getString(R.string.error_email_taken) }
    }

    override fun showSpecificError(title: String?, message: String?) {
        val dialogEmailTextInputLayout = alert.findViewById<TextInputLayout>(R.id.dialogEmailTextInputLayout)
        val dialogPhoneTextInputLayout = alert.findViewById<TextInputLayout>(R.id.dialogPhoneNumberTextInputLayout)

        when {
            // This is a case-sensitive substring match. "mail" is tested first, so a message
            // mentioning both words goes to the email field; anything else goes to the dialog's
            // general error text as "title. message".
            !message.isNullOrBlank() && message.contains("mail") -> dialogEmailTextInputLayout.error = message
            !message.isNullOrBlank() && message.contains("phone") -> dialogPhoneTextInputLayout.error = message
            else -> showUpdateNonSpecificError("$title. $message")
        }
    }

    override fun showEmailError(message: String?) {
        val dialogEmailTextInputLayout = alert.findViewById<TextInputLayout>(R.id.dialogEmailTextInputLayout)
        // A null or blank message falls back to the local invalid-email string.
        if (message.isNullOrBlank()) {
            dialogEmailTextInputLayout.error = getString(R.string.error_invalid_email)
        } else {
            dialogEmailTextInputLayout.error = message
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so views are not held past the view lifecycle.
        _binding = null
    }
}

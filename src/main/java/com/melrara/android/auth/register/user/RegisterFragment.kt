/*
 * Collects a first name, last name, birthday, email and password for registration, and enables
 * Continue only when every field passes its check and the terms box is ticked. The fragment is the
 * view side of RegisterUserPresenter: clicks, focus changes and picked dates go to the presenter,
 * which calls back into the show and hide methods here. Field validity lives in five boolean flags
 * that text watchers and Rx streams update, and validateInput folds them together with the
 * checkbox into the button state. The presenter is created in onCreate and bound in onViewCreated
 * before populateScreen runs, and the binding exists only between onCreateView and onDestroyView.
 */
package com.melrara.android.auth.register.user

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.CustomDatePicker
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentRegisterBinding
import com.melrara.android.extensions.containsAnyDigit
import com.melrara.android.extensions.containsLowercase
import com.melrara.android.extensions.containsUppercase
import com.melrara.android.extensions.isEmail
import com.melrara.android.extensions.isLengthInRange
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.user.GuestUser
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.view.ViewUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate

class RegisterFragment : BaseFragment(), RegisterUserPresentation {

    companion object {
        const val TAG = "RegisterUserTag"
        private const val KEY_SCREEN = "k_scn"

        /**
         * Argument keys for the optional guest prefill; populateScreen reads them back and skips
         * any value that is null or blank.
         */
        private const val KEY_FIRST_NAME = "com.melrara.android.auth.register.user.firstName"
        private const val KEY_LAST_NAME = "com.melrara.android.auth.register.user.lastName"
        private const val KEY_DATE = "com.melrara.android.auth.register.user.date"
        private const val KEY_EMAIL = "com.melrara.android.auth.register.user.mail"

        /**
         * Packs the screen and the guest's fields into the arguments Bundle. With a null
         * guestUser, all four strings are stored as null, so nothing is prefilled.
         */
        fun init(screen: AuthenticationScreen?, guestUser: GuestUser? = null): RegisterFragment {
            return RegisterFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_SCREEN, screen)
                    putString(KEY_FIRST_NAME, guestUser?.firstName)
                    putString(KEY_LAST_NAME, guestUser?.lastName)
                    putString(KEY_DATE, guestUser?.birthday)
                    putString(KEY_EMAIL, guestUser?.email)
                }
            }
        }
    }

    private var _binding: FragmentRegisterBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws a
     * NullPointerException, including from late callbacks.
     */
    private val binding get() = _binding!!

    /**
     * Holds the last-name editor-action and password subscriptions so onDestroyView can cut them
     * off before the binding is nulled.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private var presenter: RegisterUserPresenter? = null
    /**
     * Assigned in onViewCreated, so showProgress or onPause before that point would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Each flag records whether its field last passed its check; validateInput reads all five, and
     * only the watchers, showBirthday and populateScreen write them.
     */
    var isValidName = false
    var isValidLastname = false
    var isValidEmail = false
    var isValidPassword = false
    var isValidDate = false
    /**
     * True while the password field keeps the focus it gained after the one-time scroll to the
     * bottom of the form.
     */
    var isContainerScrolled = false


    /**
     * Leaves the screen unchanged; tvTitle gets its text in populateScreen instead.
     */
    override fun showTitle(title: CharSequence) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must implement AuthProvider; any other activity fails here with
        // BadParentException.
        val authProvider = try {
            activity as AuthProvider
        } catch (e: ClassCastException) {
            throw BadParentException(AuthProvider::class.java)
        }
        // A fragment built without init has no arguments, so the presenter gets a null screen.
        val screen = if (arguments != null) {
            requireArguments().getSerializable(KEY_SCREEN) as AuthenticationScreen?
        } else {
            null
        }

        presenter = RegisterUserPresenter(screen, authProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        compositeDisposable = CompositeDisposable()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = ViewUtil.createProgressDialog(
            requireContext(),
            getString(R.string.progress_register)
        )
        (requireActivity() as TopNavigationBarController).showTopNavigationBar()
        // Listeners are attached before populateScreen, so prefilled names and email pass through
        // their TextWatchers. A prefilled email that fails isEmail ends up invalid despite the
        // flag set in populateScreen. The prefilled birthday goes to the presenter, which needs
        // its view first.
        setupListeners()
        presenter!!.onCreateView(this)
        populateScreen()
        // Starts the form fully transparent and fades it in over 300 ms.
        binding.layout.alpha = 0F
        binding.layout.animate().alpha(1F).setDuration(300)

        AuthAnalytics.onRegisterScreen("email_pw")
        AuthAnalytics.onSignInCreateMy24()
        (requireActivity() as TopNavigationBarController?)?.showTopNavigationBar(true)
    }

    /**
     * Fills remote copy and the guest prefill. Blank strings are treated like missing ones, so a
     * guest whose last name is "  " leaves that field empty and its flag false.
     */
    private fun populateScreen() {
        binding.apply {
            AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.register?.let {
                tvTitle.text = it.title
            }
            requireArguments().getString(KEY_FIRST_NAME)?.let {
                if (it.isNotBlank()) {
                    isValidName = true
                    etFirstName.setText(requireArguments().getString(KEY_FIRST_NAME))
                }
            }
            requireArguments().getString(KEY_LAST_NAME)?.let {
                if (it.isNotBlank()) {
                    isValidLastname = true
                    etLastName.setText(requireArguments().getString(KEY_LAST_NAME))
                }
            }
            requireArguments().getString(KEY_DATE)?.let {
                if (it.isNotBlank()) {
                    // Joda months run 1 to 12 while onDateSet takes the zero-based month used by
                    // the date picker, so "1990-03-15" becomes onDateSet(1990, 2, 15).
                    // LocalDate.parse throws on text that is not an ISO date.
                    LocalDate.parse(it).run { presenter!!.onDateSet(year, monthOfYear - 1, dayOfMonth) }
                }
            }
            requireArguments().getString(KEY_EMAIL)?.let {
                if (it.isNotBlank()) {
                    isValidEmail = true
                    etEmail.setText(requireArguments().getString(KEY_EMAIL))
                }
            }
            // The disclaimer text is turned into anchors by getDisclaimerText before parsing.
            // Android N and later use the platform Html.fromHtml with a mode flag, and older
            // versions go through HtmlCompat.
            AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.register?.disclaimer?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.tvConfirmTerms.text = Html.fromHtml(
                        getDisclaimerText(it),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    binding.tvConfirmTerms.text = HtmlCompat.fromHtml(
                        getDisclaimerText(it),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }
            }
            AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.register?.registerButton?.let {
                binding.btnContinue.text = it
            }
        }
    }

    override fun showInvalidNameError() {
        binding.tilFirstName.error = getString(R.string.error_register_name)
    }

    override fun hideInvalidNameError() {
        binding.tilFirstName.error = null
    }

    override fun showInvalidPasswordError() {
        binding.tilPassword.error = getString(R.string.error_register_password_length)
    }

    override fun showInvalidLastNameError() {
        binding.tilLastName.error = getString(R.string.error_register_name)
    }

    override fun hideInvalidLastNameError() {
        binding.tilLastName.error = null
    }

    override fun showInvalidEmailError() {
        binding.tilEmail.error = getString(R.string.error_register_email)
    }

    override fun hideInvalidEmailError() {
        binding.tilEmail.error = null
    }

    override fun showEmptyPasswordError() {
        binding.tilPassword.error = getString(R.string.set_password_error_empty_password)
    }

    override fun hideInvalidPasswordError() {
        binding.tilPassword.error = null
    }

    override fun showInvalidBirthdayError() {
        binding.tilBirthOfDate.error = getString(R.string.error_register_birthday)
    }

    override fun hideInvalidBirthdayError() {
        binding.tilBirthOfDate.error = null
    }

    /**
     * hideKeyboard comes from BaseFragment and is handed the current context and root view.
     */
    override fun hideKeyboardOnRegistration() {
        hideKeyboard(context, view)
    }

    /**
     * The date chosen in the picker goes back to the presenter rather than straight into the
     * field, so the presenter decides what reaches showBirthday.
     */
    override fun showDateDialog(year: Int, month: Int, day: Int) {
        CustomDatePicker().pickBirthday(year, month, day, context) { _, fYear, fMonth, fDay ->
            presenter!!.onDateSet(fYear, fMonth, fDay)
        }
    }

    /**
     * The only path that sets isValidDate, and nothing here clears it again. Focus then moves on
     * to the email field.
     */
    override fun showBirthday(date: String) {
        isValidDate = true
        binding.etBirthOfDate.setText(date)
        binding.etEmail.requestFocus()
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic registration failure text.
        showSnackbar(message ?: getString(R.string.error_registration_fail))
    }

    override fun showProgress(show: Boolean) {
        if (show) progressDialog.show() else progressDialog.dismiss()
    }

    private fun setupListeners() {
        binding.apply {
            // Sends the raw text of all five fields; the validity flags are not passed, so the
            // presenter does its own checking.
            btnContinue.setOnClickListener {
                presenter!!.onNextClick(
                    etFirstName.text.toString(),
                    etLastName.text.toString(),
                    etEmail.text.toString(),
                    etPassword.text.toString(),
                    etBirthOfDate.text.toString()
                )
            }

            etBirthOfDate.setOnClickListener {
                presenter!!.onDateOfBirthClick()
            }
            // The presenter hears every focus change along with the current password text. The
            // form then scrolls to the bottom only on the first focus gain after a loss.
            etPassword.setOnFocusChangeListener { _, hasFocus ->

                presenter!!.onPasswordFocusChange(hasFocus, etPassword.text.toString())

                if (hasFocus && !isContainerScrolled) {
                    svFormContainer.fullScroll(View.FOCUS_DOWN)
                    isContainerScrolled = true
                    // ScrollView.fullScroll moves focus to the bottom-most focusable view, so
                    // focus is handed back to the password field.
                    binding.etPassword.requestFocus()
                }
                if (!hasFocus) {
                    // Resetting on blur lets the next focus on the password field scroll again.
                    isContainerScrolled = false
                }
            }
            etEmail.setOnFocusChangeListener { _, hasFocus ->
                presenter!!.onEmailFocusChange(hasFocus, etEmail.text.toString())
            }
            etFirstName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Whitespace-only input such as "   " counts as blank, so the flag goes false and
                // the name error shows.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    hideInvalidNameError()
                    if (s.isNotBlank()) {
                        hideInvalidNameError()
                        isValidName = true
                        validateInput()
                    } else {
                        isValidName = false
                        showInvalidNameError()
                        validateInput()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            etLastName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotBlank()) {
                        hideInvalidLastNameError()
                        isValidLastname = true
                        validateInput()
                    } else {
                        isValidLastname = false
                        showInvalidLastNameError()
                        validateInput()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            // The "next" action on the last name opens the birthday picker
            etLastName.editorActions() {
                // rxbinding consumes the action and emits it only when this lambda returns true.
                // Only IME_ACTION_NEXT passes, and the keyboard handles every other action as
                // usual.
                when (it) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        presenter?.onDateOfBirthClick()
                        true
                    }
                    else -> false
                }
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    validateInput()
                }, {
                })
                .addTo(compositeDisposable)

            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                // Validity here comes only from isEmail, so setText in populateScreen lands here
                // and can undo the flag set just before it.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Every change refreshes the Continue button here.
                    if (s.toString().isEmail()) {
                        hideInvalidEmailError()
                        isValidEmail = true
                        validateInput()
                    } else {
                        isValidEmail = false
                        showInvalidEmailError()
                        validateInput()
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            // skipInitialValue drops the text present at subscription. The debounce waits until
            // 500 ms pass with no change, so typing "abc" quickly yields one check. It emits off
            // the main thread, and observeOn moves the view work back onto it.
            etPassword.textChanges()
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clears any error from the presenter, then recomputes the rule flags and
                    // colours before the button state is refreshed.
                    hideInvalidPasswordError()
                    updatePasswordValidationStatus()
                    validateInput()
                    if (!isValidPassword) {
                        validateInput()
                    }
                }, {
                })
                .addTo(compositeDisposable)

            // Ticking or unticking the terms box refreshes the button, because the checkbox state
            // is read live and is not stored in a flag.
            cbConfirmTerms.setOnCheckedChangeListener { _, _ ->
                validateInput()
            }
            // Without LinkMovementMethod, the anchors built by getDisclaimerText would render but
            // not respond to taps.
            tvConfirmTerms.movementMethod = LinkMovementMethod.getInstance()

        }
    }


    /**
     * Swaps the literal placeholder tokens for anchors pointing at the string resources, so "Read
     * <Privacy Policy>" becomes "Read <a href=…> Privacy Policy</a>". Text without the exact
     * tokens passes through unchanged.
     */
    private fun getDisclaimerText(disclaimerText: String): String {
        val privacyLink = getString(R.string.privacy_policy_link)
        val termsLink = getString(R.string.terms_link)
        return disclaimerText.replace("<Privacy Policy>", "<a href=$privacyLink> Privacy Policy</a>")
            .replace("<Terms & Conditions>", "<a href=$termsLink> Terms & Conditions</a>")
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any progress dialog still showing when the fragment pauses.
        progressDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscriptions but keeps the container usable; a new one is made in
        // the next onCreateView anyway.
        compositeDisposable.clear()
        _binding = null
    }

    /**
     * All five flags and the checkbox must hold. For example, with every field valid but the terms
     * unticked, Continue stays disabled.
     */
    fun validateInput() {
        binding.btnContinue.isEnabled =
            isValidName && isValidLastname && isValidDate && isValidEmail && isValidPassword && binding.cbConfirmTerms.isChecked
    }

    /**
     * Starts from valid and lets each failed rule flip the flag. All four rules are checked every
     * time, so every label gets a fresh colour. With "abcdefg1", the lowercase and digit labels
     * turn green, the uppercase labels red, and isValidPassword ends false.
     */
    fun updatePasswordValidationStatus() {
        isValidPassword = true
        binding.apply {
            val green = ContextCompat.getColor(requireContext(), R.color.brand_dark_green)
            val red = ContextCompat.getColor(requireContext(), R.color.brand_light_red)
            if (etPassword.text.toString().containsLowercase()) {
                tvRequirementLowercaseExample.setTextColor(green)
                tvRequirementLowercaseTitle.setTextColor(green)

            } else {
                isValidPassword = false
                tvRequirementLowercaseExample.setTextColor(red)
                tvRequirementLowercaseTitle.setTextColor(red)
            }
            if (etPassword.text.toString().containsUppercase()) {
                tvRequirementUppercaseExample.setTextColor(green)
                tvRequirementUppercaseTitle.setTextColor(green)
            } else {
                isValidPassword = false
                tvRequirementUppercaseExample.setTextColor(red)
                tvRequirementUppercaseTitle.setTextColor(red)
            }
            if (etPassword.text.toString().containsAnyDigit()) {
                tvRequirementNumberExample.setTextColor(green)
                tvRequirementNumberTitle.setTextColor(green)
            } else {
                isValidPassword = false
                tvRequirementNumberExample.setTextColor(red)
                tvRequirementNumberTitle.setTextColor(red)
            }
            // Length is checked against 8 and 14 through isLengthInRange. The outcome colours the
            // character-count labels in the same green/red scheme as the other rules.
            if (etPassword.text.toString().isLengthInRange(8, 14)) {
                tvRequirementCharsAmountExample.setTextColor(green)
                tvRequirementCharsAmountTitle.setTextColor(green)
            } else {
                isValidPassword = false
                tvRequirementCharsAmountExample.setTextColor(red)
                tvRequirementCharsAmountTitle.setTextColor(red)
            }
        }
    }
}

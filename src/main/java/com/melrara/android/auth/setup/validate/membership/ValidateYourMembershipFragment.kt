/*
 * Shows the membership validation screen, which has a member number field and a birthday picker,
 * and acts as the presentation for a ValidateYourMembershipPresenter. onViewCreated creates and
 * attaches the presenter, restores a previously picked birthday from the arguments, fills labels
 * from AuthenticationScreenDataProvider and installs listeners. onDestroyView detaches the
 * presenter and drops the binding. Next checks the birthday, then the member number, and only then
 * asks the presenter to validate. The presenter calls back to show progress, alerts or the
 * birthday, and on success the fragment hands the user to AuthActivity and navigates on.
 */
package com.melrara.android.auth.setup.validate.membership

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.AuthUtilHelper
import com.melrara.android.auth.CustomDatePicker
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentValidateMembershipBinding
import com.melrara.android.extensions.setViewForEditorAction
import com.melrara.android.model.User
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.view.ViewUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ValidateYourMembershipFragment : BaseFragment(), ValidateYourMembershipPresentation {

    private lateinit var presenter: ValidateYourMembershipPresenter

    private var _binding: FragmentValidateMembershipBinding? = null

    /**
     * The binding is usable only between onCreateView and onDestroyView; reading it outside that
     * window throws from the !! on the null backing field.
     */
    private val binding: FragmentValidateMembershipBinding get() = _binding!!
    private var enterNameAndEmailDialog: AlertDialog? = null
    private var progressDialog: ProgressDialog? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentValidateMembershipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is made for each view, attached here and detached in onDestroyView. The
        // picked birthday is kept in the arguments, so a new presenter gets it again.
        presenter = ValidateYourMembershipPresenter().also {
            it.onCreateView(this)
            // The IntArray is destructured into component1..3, which match the year, month and day
            // order written by showDateDialog.
            arguments?.getIntArray(KEY_BIRTHDATE)?.let { (year, month, day) -> it.onDateSet(year, month, day) }
        }

        populateScreen()

        context?.let {
            // A missing arguments bundle and a false flag both make this check pass, so the update
            // modal is shown unless the screen was opened for a new registration.
            if (arguments?.getBoolean(KEY_IS_NEW_REGISTRATION) != true) {
                AuthUtilHelper().setUpdateModalDialog(context = it)
            }
        }

        (requireActivity() as TopNavigationBarController).showTopNavigationBar(true)

        setupListeners()

        AuthAnalytics.onSignInValidateMembership()
    }
    override fun onPause() {
        super.onPause()
        // The dialog is dismissed so it does not stay up over a paused screen, whereas
        // dismissProgress cancels it.
        progressDialog?.dismiss()
    }
    private fun populateScreen() {
        // If any link of this chain is null, the hint keeps whatever the layout sets.
        AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.validateMembership?.let { validateMembership ->
            binding.validateYourMembershipMemberTextInputLayout.hint = validateMembership.memberNumberLabel
        }
        binding.validateYourMembershipMemberNumberEditText.setViewForEditorAction(binding.btnNext)
    }

    private fun setupListeners() {
        binding.validateYourMembershipMemberDateTextView.setOnClickListener {
            presenter.onDateClicked()
            // Tapping the date field clears the empty-birthday error before a date is picked.
            hideEmptyDOBError()
        }

        binding.validateYourMembershipMemberNumberEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the empty-number error at once.
                hideEmptyTextError()
            }

            override fun afterTextChanged(editable: Editable?) { }
        })

        binding.btnNext.setOnClickListener {
            disposables.clear()
            val enteredCheckInNumber =
                binding.validateYourMembershipMemberTextInputLayout.editText?.editableText?.toString()
            val memberDOB =
                binding.validateYourMembershipMemberDateTextViewLayout.editText?.editableText?.toString()
            // The birthday is checked first, so when both fields are empty only the birthday error
            // is shown.
            if (memberDOB.isNullOrEmpty()) {
                showEmptyDOBError()
            } else {
                // A number made only of whitespace counts as empty.
                if (enteredCheckInNumber == null || enteredCheckInNumber.isBlank()) {
                    showEmptyTextError()
                } else {
                    presenter.onValidateMembership(enteredCheckInNumber)
                }
            }
        }

        binding.validateYourMembershipMemberNumberTextView.setOnClickListener {
            (activity as AuthActivity).onForgotMemberNumber()
        }
    }

    override fun updateUserAndNavigateToConfirmInformationScreen(user: User) {
        (activity as AuthActivity).run {
            // The user is stored on the activity before navigation starts.
            onUpdateSuccess(user)
            navigateUpToSetPasswordScreen(
                isMember = true,
                isUpdateDialogAlreadyShown = true
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached before the binding is cleared.
        presenter.onDestroyView()
        _binding = null
    }

    override fun showDateDialog(year: Int, month: Int, day: Int) {
        CustomDatePicker()
            .pickBirthday(year, month, day, context) { _, year, month, dayOfMonth ->
                arguments?.putIntArray(KEY_BIRTHDATE, intArrayOf(year, month, dayOfMonth))
                presenter.onDateSet(year, month, dayOfMonth)
            }
    }

    override fun showBirthday(date: String) {
        // The field is looked up by id on the current view; once the view is gone, view is null
        // and nothing is set.
        view?.findViewById<AppCompatEditText>(R.id.validateYourMembershipMemberDateTextView)?.setText(date)
    }

    override fun getApiContext(): Context = requireContext()

    override fun showProgress(){
        // Each call replaces the stored reference, and the returned dialog may be null, hence the
        // safe call on show.
        progressDialog = ViewUtil.createProgressDialog(
            requireContext(),
            getString(R.string.logging_in)
        ).also { it?.show() }
    }

    override fun dismissProgress() {
        progressDialog?.cancel()
    }

    private fun showEmptyTextError() {
        binding.validateYourMembershipMemberTextInputLayout.error =
            getString(R.string.error_login_empty_check_in)
    }

    private fun hideEmptyTextError() {
        binding.validateYourMembershipMemberTextInputLayout.error = null
    }

    private fun showEmptyDOBError() {
        binding.validateYourMembershipMemberDateTextViewLayout.error =
            getString(R.string.error_login_empty_dob)
    }

    private fun hideEmptyDOBError() {
        binding.validateYourMembershipMemberDateTextViewLayout.error = null
    }

    override fun showLoginError() {
        // The title and message stay null when the screen data or either alert field is missing.
        val title =
            AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.clubInfoSignIn?.errorAlertTitle?.let { AuthenticationScreenDataProvider.getErrorTitle(it) }
        val message =
            AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.clubInfoSignIn?.errorAlertBody?.let { AuthenticationScreenDataProvider.getErrorMessage(it) }
        showAlert(AlertData(
            message = message,
            titleStr = title,
            positiveButtonText = R.string.positive_button
        ))
    }
    override fun showSpecificError(title: String?, message: String?) {
        showAlert(AlertData(
            message = message ?: AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_default)),
            titleStr = title ?: "",
            positiveButtonText = R.string.positive_button
        ))
    }
    companion object {
        private const val KEY_IS_NEW_REGISTRATION = "key_is_new_registration"
        /**
         * Holds the birthday as an IntArray of year, month and day; it is absent until a date is
         * picked.
         */
        private const val KEY_BIRTHDATE = "key_birthdate"

        @JvmStatic
        fun newInstance(isNewRegistration: Boolean): ValidateYourMembershipFragment {
            return ValidateYourMembershipFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_NEW_REGISTRATION, isNewRegistration)
                }
            }
        }
    }
}

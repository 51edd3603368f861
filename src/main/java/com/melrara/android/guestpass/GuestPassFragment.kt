/*
 * Shows the guest pass sign-up form and hands every user action to a GuestPassPresenter, which
 * calls back through GuestPassPresentation to fill fields, show errors, open dialogs and toggle
 * loading. onCreateView builds the presenter from the hosting activity's providers and the
 * fragment arguments, and onViewCreated wires the click handlers. It also attaches a
 * FormCompletionWatcher that greys out or enables the submit area as the six text fields fill.
 * onDestroyView tears these down in reverse, and the view-setting callbacks assume the binding is
 * still set.
 */
package com.melrara.android.guestpass

import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.melrara.android.R
import com.melrara.android.auth.CustomDatePicker
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentGuestPassBinding
import com.melrara.android.extensions.txt
import com.melrara.android.guestpass.clubselection.ClubSelectionFragment
import com.melrara.android.guestpass.clubselection.ClubSelectionListener
import com.melrara.android.model.Club
import com.melrara.android.model.guestpass.Lead
import com.melrara.android.provider.GuestPassProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.provider.UserProvider
import com.melrara.android.ui.alert.AlertData

class GuestPassFragment: BaseFragment(), GuestPassPresentation, ClubSelectionListener {

    /**
     * Recreated on every onCreateView, so it belongs to one view lifetime and not to the fragment
     * instance.
     */
    private lateinit var presenter: GuestPassPresenter

    private var formCompletionWatcher: FormCompletionWatcher? = null

    private var _binding: FragmentGuestPassBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * The hosting activity must implement both UserProvider and GuestPassProvider; otherwise the
     * casts below throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGuestPassBinding.inflate(inflater, container, false)

        val userProvider = (activity as UserProvider)
        val guestPassProvider = (activity as GuestPassProvider)

        presenter = GuestPassPresenter(userProvider, guestPassProvider)
        // Arguments are the query parameters copied in by init, or an empty bundle.
        presenter.onCreateView(this, arguments)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewCreated()
        // Starts greyed out, because the completion watcher only reports after an edit and is
        // attached further down.
        enableSubmitButton(false)
        binding.apply{
            guestPassClubLayout.setOnClickListener {
                presenter.onClubButtonClicked()
            }

            guestPassDobInput.setOnClickListener{
                presenter.onDateOfBirthInputClicked()
            }

            guestPassAgreeToTC.setOnClickListener{
                presenter.onTermsAndConditionsClick()
            }

            // Raw field text and the SMS checkbox state are handed over unvalidated; the presenter
            // decides which show*Error callbacks to fire.
            guestPassBottomLayout.setOnClickListener{
                presenter.onFinishButtonClick(
                    guestPassFirstNameInput.txt,
                    guestPassLastNameInput.txt,
                    guestPassEmailInput.txt,
                    guestPassDobInput.txt,
                    guestPassPhoneInput.txt,
                    guestPassZipcodeInput.txt,
                    guestPassSmsCheckbox.isChecked
                )
            }

            // Reformats the phone text as the user types, so the presenter may receive separators
            // as well as digits.
            guestPassPhoneInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())

            // Needed so links inside the consent text respond to taps.
            guestPassConsentText.movementMethod = LinkMovementMethod.getInstance()

            // Date of birth is filled by setDateOfBirth after the picker closes, and that text
            // change also counts toward completion.
            formCompletionWatcher = FormCompletionWatcher(
                listOf(
                guestPassFirstNameInput,
                guestPassLastNameInput,
                guestPassEmailInput,
                guestPassDobInput,
                guestPassPhoneInput,
                guestPassZipcodeInput),
                object : FormCompletionWatcher.FormCompletionListener{
                override fun onCompletionStatusChanged(isComplete: Boolean) {
                    enableSubmitButton(isComplete)
                }

            })
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The watcher is disposed before the binding is cleared, so a late text change cannot reach
     * enableSubmitButton and dereference a null binding.
     */
    override fun onDestroyView() {
        formCompletionWatcher?.dispose()
        formCompletionWatcher = null
        presenter.onDestroyView()
        _binding = null
        super.onDestroyView()
    }

    override fun setClubName(name: String){
        binding.guestPassClubName.setText(name)
    }

    override fun setFirstName(name: String){
        binding.guestPassFirstNameInput.setText(SpannableStringBuilder(name))
    }

    override fun setLastName(name: String){
        binding.guestPassLastNameInput.setText(SpannableStringBuilder(name))
    }

    override fun setEmailAddress(email: String){
        binding.guestPassEmailInput.setText(SpannableStringBuilder(email))
    }

    override fun setDateOfBirth(printedDate: String){
        binding.guestPassDobInput.setText(SpannableStringBuilder(printedDate))
    }

    /**
     * The picker's view argument is ignored; only year, month and day go back to the presenter,
     * which then calls setDateOfBirth.
     */
    override fun showDateDialog(year: Int, month: Int, day: Int) {
        val datePicker = CustomDatePicker()
        datePicker.pickBirthday(year, month, day, context){ view, year, month, day ->
            presenter.onDateSet(year, month, day)
        }
    }

    override fun setPhoneNumber(phone: String){
        binding.guestPassPhoneInput.setText(SpannableStringBuilder(phone))
    }

    /**
     * If the fragment is not attached there is no fragment manager, and the waiver dialog is
     * silently skipped.
     */
    override fun showTermsAndConditions(stateCode: String?){
        fragmentManager?.let{
            WaiverDialog.init(stateCode).show(it, "WaiverDialog")
        }
    }

    /**
     * Back only closes the dialog; Exit asks the activity to go back, and does nothing if the
     * activity is not a NavProvider.
     */
    override fun showUnderageError(){
        context?.let{
            AlertDialog.Builder(it)
                .setTitle(R.string.you_must_be_18)
                .setMessage(R.string.please_visit_club)
                .setNegativeButton(R.string.back){ dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.exit){ _, _ ->
                    (activity as? NavProvider)?.goBack()
                }
                .show()
        }
    }

    override fun showFirstNameError() {
        // Setting error shows the message on the field itself; it stays until the text changes or
        // it is replaced.
        binding.guestPassFirstNameInput.error = "Please enter your name"
    }

    override fun showLastNameError() {
        binding.guestPassLastNameInput.error = "Please enter your name"
    }

    override fun showEmailError() {
        binding.guestPassEmailInput.error = "Please enter a valid email"
    }

    override fun showPhoneError() {
        binding.guestPassPhoneInput.error = "Please enter a valid phone no. (numbers only)"
    }

    override fun showZipCodeError() {
        binding.guestPassZipcodeInput.error = "Please enter a 5 digit zipcode"
    }

    override fun showClubSelectionError(){
        val alertData = AlertData(
            messageRes = R.string.you_must_select_club,
            positiveButtonText = R.string.positive_button
        )
        showAlert(alertData)
    }

    /**
     * The pass code and email from the returned lead go back to the presenter, which handles the
     * confirmation step.
     */
    override fun showSuccessfulPass(lead: Lead, clubId: Long?) {
        presenter.showGuestPassConfirmation(lead.passCode, lead.email, clubId)
    }

    /**
     * Exactly one of the button and its progress spinner is visible at a time.
     */
    override fun showLoadingButton(show: Boolean) {
        binding.apply {
            guestPassBottomButton.visibility = if (show) View.GONE else View.VISIBLE
            guestPassButtonProgress.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun showErrorMessage(message: String?) {
       // A null message, or a detached fragment with no context, shows no dialog at all.
       message?.let{
           context?.let{
               AlertDialog.Builder(it).setMessage(message)
                   .setPositiveButton("ok"){ dialog, _ ->
                       dialog.dismiss()
                   }.show()
           }
       }
    }

    /**
     * Disabling changes clickability and colour only; the click listener stays attached.
     */
    private fun enableSubmitButton(enable: Boolean){
        binding.guestPassBottomLayout.apply{
            isClickable = enable
            setBackgroundResource(if (enable) R.color.aqua else R.color.phoebe_50)
        }
    }
    

    /**
     * The dialog uses the activity's fragment manager, and the listener is set so the chosen club
     * arrives in onClubSelected.
     */
    override fun showClubSelectionFragment() {
        val clubSelectionFragment = ClubSelectionFragment.init(null)
        clubSelectionFragment.listener = this
        clubSelectionFragment.show(requireActivity().supportFragmentManager, "ClubSelectionFragment")
    }

    override fun onClubSelected(club: Club) {
        presenter.onClubSelected(club)
    }

    companion object {
        const val TAG = "GuestPassFragment"

        /**
         * Copies each query parameter of the URL into the arguments under its own name, so
         * "x?club=5&name=Al" gives club="5" and name="Al". A null URL gives an empty bundle, and a
         * repeated key keeps the value getQueryParameter returns.
         */
        fun init(url: String? = null): GuestPassFragment {
            val fragment = GuestPassFragment()
            val args = Bundle()
            url?.let {
                with(Uri.parse(it)) {
                    queryParameterNames.forEach { key ->
                        args.putString(key, getQueryParameter(key))
                    }
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}

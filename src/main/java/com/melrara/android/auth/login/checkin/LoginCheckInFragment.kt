/*
 * Runs a sign-in screen where the user enters a date of birth and a member number or code, and
 * hands each input and click to a LoginCheckInPresenter that makes the decisions and calls back
 * through LoginCheckInPresentation. onCreate builds the presenter from the serialized screen
 * argument and the host activity. onCreateView attaches the fragment to it, and onDestroyView
 * detaches it. Labels come from AuthenticationScreenDataProvider, with string resources as
 * fallbacks. Text subscriptions live in a CompositeDisposable cleared with the view, and open
 * dialogs are dismissed on pause.
 */
package com.melrara.android.auth.login.checkin

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.jakewharton.rxbinding4.widget.textChanges
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.auth.AuthActivity
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.CustomDatePicker
import com.melrara.android.controller.BadParentException
import com.melrara.android.controller.BaseFragment
import com.melrara.android.databinding.FragmentLoginCheckinBinding
import com.melrara.android.extensions.setViewForEditorAction
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.view.ViewUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

class LoginCheckInFragment : BaseFragment(), LoginCheckInPresentation {
	private var _binding: FragmentLoginCheckinBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
	 * the null backing field.
	 */
	private val binding get() = _binding!!

	private lateinit var compositeDisposable: CompositeDisposable

	var progressDialog: ProgressDialog? = null

	private var presenter: LoginCheckInPresenter? = null

	private var dialog: AlertDialog? = null

	private var dialogMember: AlertDialog? = null

	companion object {
		const val KEY_SCREEN = "key_screen"

		var TAG: String = LoginCheckInFragment::class.java.simpleName

		@JvmStatic
		fun newInstance(screen: AuthenticationScreen?): LoginCheckInFragment {
			return LoginCheckInFragment().apply {
				arguments = Bundle().apply {
					putSerializable(KEY_SCREEN, screen)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A null activity casts to null and fails at host!! below; an activity that is not an
		// AuthProvider becomes a BadParentException.
		val host: AuthProvider? = try {
			activity as AuthProvider?
		} catch (e: ClassCastException) {
			throw BadParentException(AuthProvider::class.java)
		}
		val screen : AuthenticationScreen? = if (arguments != null) requireArguments().getSerializable(
			KEY_SCREEN) as AuthenticationScreen? else null
		presenter = LoginCheckInPresenter(screen, host!!)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentLoginCheckinBinding.inflate(inflater, container, false)
		// The binding is inflated before the presenter is attached, so any callback the presenter
		// makes while attaching can already reach the views.
		presenter?.onCreateView(this)
		compositeDisposable = CompositeDisposable()
		AuthAnalytics.onLoginScreen("dob_checkin")
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		populateScreen()
		setupListeners()

		AuthAnalytics.onSignInClubInfo()

		progressDialog = ViewUtil.createProgressDialog(requireContext(), getString(R.string.logging_in))
	}

	private fun populateScreen(){
		// All of these assignments, the editor-action link included, run only when the provider
		// has sign-in data; otherwise the layout's own texts stay.
		AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.clubInfoSignIn?.let {
			with(binding) {
				tvTitle.text = it.title ?: getString(R.string.sign_in_to_continue)
				tilDateOfBirth.hint = it.birthdayLabel ?: getString(R.string.date_of_birth)
				tilMemberCode.hint = it.memberNumberLabel ?: getString(R.string.member_number_or_code)
				etMemberCode.setViewForEditorAction(btnSingIn)
				btnSingIn.text = it.signInButton ?: getString(R.string.log_in)
				findMyNumberTextView.text = it.findMemberNumberLink ?: getString(R.string.find_my_number)
			}
		}
	}

	private fun setupListeners() {
		with(binding) {
			etDateOfBirth.setOnClickListener { presenter?.onDateOfBirthClick() }

			// Only the member code is watched. skipInitialValue stops a validation on subscribe,
			// and debounce waits for a 500 ms pause, so typing "1234" quickly triggers one check.
			// Debounce emits off the main thread, hence observeOn before the views are read.
			etMemberCode.textChanges()
				.skipInitialValue()
				.debounce(500, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					presenter?.validateInput(
							binding.etDateOfBirth.text.toString(),
							binding.etMemberCode.text.toString())
				}, {})
				.addTo(compositeDisposable)

			// Casts to AuthActivity, so this click throws if the host is any other activity.
			findMyNumberTextView.setOnClickListener {
				(activity as AuthActivity).onForgotMemberNumber()
			}

			btnSingIn.setOnClickListener {
				hideKeyboard(context, view)
				presenter!!.onLogin(etDateOfBirth.text.toString(), etMemberCode.text.toString())
			}
		}
	}

	/**
	 * Dismissing here keeps no dialog showing once the screen leaves the foreground; dialogs built
	 * in showError are not tracked and are left open.
	 */
	override fun onPause() {
		super.onPause()
		dialog?.dismiss()
		progressDialog?.dismiss()
		dialogMember?.dismiss()
	}

	override fun onDestroyView() {
		// The presenter is detached first. Subscriptions are cleared before the binding is nulled,
		// so a pending debounced event cannot read a null binding.
		presenter!!.onDestroyView()
		super.onDestroyView()
		compositeDisposable.clear()
		_binding = null
	}

	/**
	 * progressDialog exists only after onViewCreated; earlier calls do nothing.
	 */
	override fun showProgress(show: Boolean) {
		if (show) {
			progressDialog?.show()
		} else {
			progressDialog?.dismiss()
		}
	}

	override fun showEmptyDobError() {
		binding.tilDateOfBirth.error = getString(R.string.error_login_empty_dob)
	}

	override fun showEmptyCheckInError() {
		binding.tilMemberCode.error = getString(R.string.error_login_empty_check_in)
	}

	override fun hideInvalidDobError() {
		binding.tilDateOfBirth.error = null
	}

	override fun hideInvalidMemberCodeError() {
		binding.tilMemberCode.error = null
	}

	/**
	 * Sets the error on the edit text, not on its layout, so hideInvalidMemberCodeError does not
	 * clear it.
	 */
	override fun showShortCheckInWarning() {
		binding.etMemberCode.error = getString(R.string.error_login_empty_check_in)
	}

	override fun showDateDialog(year: Int, month: Int, day: Int) {
		// The picked values go straight to presenter.onDateSet, and this method does not format or
		// store the date.
		CustomDatePicker().pickBirthday(
			year, month, day, context
		) { view, year_, month_, dayOfMonth ->
			presenter!!.onDateSet(year_, month_, dayOfMonth)
		}
	}

	override fun showBirthday(date: String) {
		binding.etDateOfBirth.setText(date)
		// The date field has no text watcher, so validation is run here each time a birthday is
		// shown.
		presenter?.validateInput(
				binding.etDateOfBirth.text.toString(),
				binding.etMemberCode.text.toString()
		)
	}

	override fun setTitle(title: String) {
		binding.tvTitle.setText(title)
	}

	override fun setButtonText(textRes: Int) {
		binding.btnSingIn.setText(textRes)
	}

	/**
	 * Shows a non-cancelable prompt used to retry login with a last name. An empty entry only
	 * hides progress and shows a snackbar; Cancel also just hides progress.
	 */
	override fun showLastNamePrompt(title: String?, message: String?) {
		val layoutInflater = requireActivity().layoutInflater
		val view: View = layoutInflater.inflate(R.layout.dialog_last_name, null)
		val text = view.findViewById<EditText>(R.id.input)

		val title_ = title ?: getString(R.string.please_enter_last_name)
		val message_ = message ?: getString(R.string.last_name_dialog_message)

		val context = activity
		// When detached, no prompt is shown and progress is left as it was.
		if (context != null) {
			dialog = AlertDialog.Builder(context)
					.setView(view)
					.setTitle(title_)
					.setMessage(message_)
					.setCancelable(false)
					.setPositiveButton("Done") { _: DialogInterface?, _: Int ->
						val lastName = text.text.toString()
						if (lastName.isEmpty()) {
							showProgress(false)
							showSnackbar(R.string.error_login_empty_last_name)
						} else {
							onLastNameFound(lastName)
						}
				}.setNegativeButton(
					"Cancel"
				) { dialogInterface: DialogInterface, _: Int ->
					dialogInterface.dismiss()
						showProgress(false)
				}
				.create()
			dialog?.show()
	}
}

	override fun setEmailTextsStyle(style: Int) {
		binding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
	}

	override fun setButtonState(isEnabled: Boolean) {
		binding.btnSingIn.isEnabled = isEnabled
	}

	/**
	 * The host gets onUpdateSuccess before onLoginSuccess, in that order.
	 */
	override fun onLoginSuccess(user: User) {
		try {
			val host = activity as AuthProvider?
			host!!.onUpdateSuccess(user)
			host.onLoginSuccess(user)
		} catch (e: ClassCastException) {
			throw BadParentException(AuthProvider::class.java)
		}
	}

	override fun onInvalidNextAction() {
		val host = activity as AuthProvider?
		host!!.showWelcomeScreen()
	}

	override fun showError(title: String?, message: String?) {

		// A null or blank argument falls back to the configured alert text, which may itself be
		// null; showError() with no arguments therefore shows both configured texts.
		val newTitle = if (title.isNullOrBlank())  AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.clubInfoSignIn?.errorAlertTitle
		else title

		val newMessage = if (message.isNullOrBlank())  AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.clubInfoSignIn?.errorAlertBody
		else message

		val context = context
		if (context != null) {
			val dialog = AlertDialog.Builder(context)
				.setTitle(newTitle)
				.setMessage(newMessage)
				.setPositiveButton(getString(R.string.positive_button)) { _,_ -> }
				.create()
			dialog.show()
		}
	}

	/**
	 * Reads the current field values, so edits made while the prompt was open are the ones sent
	 * with the last name.
	 */
	private fun onLastNameFound(lastName: String) {
		hideKeyboard(context, view)
		presenter!!.onLogin(binding.etDateOfBirth.text.toString(), binding.etMemberCode.text.toString(), lastName)
	}
}

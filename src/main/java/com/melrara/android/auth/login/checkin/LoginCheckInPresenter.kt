/*
 * Drives a check-in login screen. It checks the entered member ident and date of birth, sends an
 * auth request through the shared API service and passes the result back to the view. The
 * birthdate chosen in the date dialog is kept in presenter state, and that value is what the
 * request sends, as year-month-day. A tryingToLogin flag stops a second request from starting
 * while one is in flight; both callbacks clear it. A 401 error marked with prompt asks the view
 * for a last name, and onLogin can then be called again with it.
 */
package com.melrara.android.auth.login.checkin

import com.melrara.android.R
import com.melrara.android.auth.AuthProvider
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import com.melrara.android.utils.NetworkUtil

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCheckInPresenter(private val registrationScreen: AuthenticationScreen?,
                            private val authProvider: AuthProvider) : BasePresenter<LoginCheckInPresentation>() {


    /**
     * Set in onCreateView when the screen ident contains "register"; it only changes the email
     * text style.
     */
    private var isRegistration: Boolean = false
    private var tryingToLogin = false

    /**
     * Starts thirty years before now, so the date dialog opens there until onDateSet replaces it.
     */
    private var birthdate: DateTime = DateTime().minusYears(30)

    override fun onCreateView(view: LoginCheckInPresentation) {
        super.onCreateView(view)

        registrationScreen?.let { registrationScreen ->

            isRegistration = registrationScreen.ident?.let { it.contains("register") } ?: false

            if (isRegistration) {
                presentation.setEmailTextsStyle(R.style.RegistrationLinkCustom)
            }
        }

    }

    /**
     * Java callers also get a two-argument form, where lastName is null.
     */
    @JvmOverloads
    fun onLogin(dob: String, checkIn: String, lastName: String? = null) {
        if (presentation == null) return
        // The dob text only needs to be non-empty; the request sends the stored birthdate.
        if (dob.isEmpty()) {
            presentation.showEmptyDobError()
            return
        }
        presentation.hideInvalidDobError()

        if (checkIn.isEmpty()) {
            presentation.showEmptyCheckInError()
            return
        }
        // An ident of 17 or more characters stops here with a warning, so only 1 to 16 characters
        // reach the request.
        if (checkIn.length >= CUSTOMER_NUMBER_MAX_LENGTH) {
            presentation.showShortCheckInWarning()
            return
        }

        if (tryingToLogin) return
        tryingToLogin = true
        presentation.showProgress(true)
        val authRequest = AuthRequest.Builder()
                .birthday(DateTimeFormat.forPattern("yyyy-MM-dd").print(birthdate))
                .memberIdent(checkIn)
                .lastName(lastName)
                .build()
        ApiManager.service.authClubInfo(authRequest).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                presentation.showProgress(false)
                tryingToLogin = false
                if (response.isSuccessful) {
                    if (isValidNextAction(response.body())) {
                        onLoginSuccess(response.body()!!)
                    } else {
                        presentation.onInvalidNextAction()
                    }
                } else {
                    val errorResponse = NetworkUtil.getErrorResponse(response.errorBody())
                    // Only a 401 whose parsed error body sets prompt to true asks for a last name.
                    // Any other failure goes to showError with whatever fields were parsed, or
                    // null when the body could not be read.
                    if (errorResponse != null && errorResponse.prompt == true && response.code() == 401) {
                        presentation.showLastNamePrompt(errorResponse.error, errorResponse.message)
                    } else {
                        presentation.showError(errorResponse?.error, errorResponse?.message)
                    }

                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                presentation.showProgress(false)
                tryingToLogin = false
                Logger.e(TAG, "Login Failed" + t.message)
                presentation.showError()
            }
        })
    }

    /**
     * A user is accepted only when nextAction is set and is not NONE.
     */
    private fun isValidNextAction(user: User?): Boolean {
        return user!!.nextAction != null && user.nextAction != NextAction.NONE
    }

    private fun onLoginSuccess(user: User) {
        if (presentation == null) return
        presentation.onLoginSuccess(user)
    }

    fun onDateOfBirthClick() {
        if (presentation == null) return
        presentation.hideInvalidDobError()
        // Joda numbers months 1 to 12 and the dialog uses 0 to 11, so March is passed as 2;
        // onDateSet adds the one back.
        presentation.showDateDialog(birthdate.year, birthdate.monthOfYear - 1, birthdate.dayOfMonth)
    }

    fun onDateSet(year: Int, month: Int, day: Int) {
        if (presentation == null) return

        // Midnight of the chosen day; month 2 from the dialog becomes March.
        birthdate = DateTime(year, month + 1, day, 0, 0)

        val dateOfBirthString = DateTimeFormat.forPattern(DATE_TIME_FORMAT_UI).print(birthdate)
        presentation.showBirthday(dateOfBirthString)

    }

    /**
     * A null or blank member code shows the empty error. The button is enabled only when both
     * fields hold non-blank text.
     */
    fun validateInput(dateOfBirth: String?, memberCode: String?) {
        val hasMemberCode = memberCode?.let {
            !it.isBlank()
        } ?: false

        if (hasMemberCode) {
            presentation.hideInvalidMemberCodeError()
        } else {
            presentation.showEmptyCheckInError()
        }
        presentation.setButtonState(dateOfBirth?.let { !it.isBlank() } ?: false && hasMemberCode)
    }

    companion object {
        private val TAG = "LoginCheckInPresenter"
        private val CUSTOMER_NUMBER_MAX_LENGTH = 17

        /**
         * Formats a date such as March 05, 1990.
         */
        private val DATE_TIME_FORMAT_UI = "MMMM dd, yyyy"
    }
}

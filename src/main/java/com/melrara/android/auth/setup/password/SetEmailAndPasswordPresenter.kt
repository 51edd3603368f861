/*
 * Checks an email and password locally and, if both pass, sends them to the server through
 * createMy24, reporting each outcome to the attached presentation. onSubmitPassword stops at the
 * first failed check, so each submit shows only one error. The request runs asynchronously through
 * Retrofit's enqueue, and both callbacks first hide the progress shown before the call. On an
 * unsuccessful response the error body is read as a UserErrorResponse to choose between an
 * invalid-email message, a titled specific error and a generic error.
 */
package com.melrara.android.auth.setup.password

import android.util.Patterns
import com.google.gson.Gson
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.fromJsonOrNull
import com.melrara.android.model.My24
import com.melrara.android.model.User
import com.melrara.android.model.user.UserErrorResponse
import com.melrara.android.service.ApiManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetEmailAndPasswordPresenter : BasePresenter<SetEmailAndPasswordPresentation>() {

    val TAG = "SetEmailAndPassPres"

    /**
     * The order of the branches is the order of the checks: a blank username reports the empty
     * error rather than the pattern error, and the password is examined only once the username
     * passes.
     */
    fun onSubmitPassword(username: String, password: String) {
        when {
            username.isBlank() -> presentation.showEmptyUsernameError()
            // Null is passed because a local pattern failure has no server message to show.
            !Patterns.EMAIL_ADDRESS.matcher(username).matches() -> presentation.showInvalidUsernameError(
                null
            )
            password.isBlank() -> presentation.showEmptyPasswordError()
            !isPasswordValid(password) -> presentation.showInvalidPasswordError()
            else -> {
                presentation.showProgress()
                val userRequest = My24(password = password, email = username)
                ApiManager.service.createMy24(userRequest).enqueue(object : Callback<User> {
                    override fun onResponse(call: Call<User>, response: Response<User>) {
                        presentation.hideProgress()
                        if (response.isSuccessful && response.body() != null) {
                            // The body was already checked for null, so the elvis return only
                            // satisfies the type of the repeated body() call.
                            presentation.onUserSuccessfullyUpdated(response.body() ?: return)
                        } else {
                            // When errorResponse is null, both of the checks below fail and the
                            // generic error is shown.
                            val errorResponse: UserErrorResponse? =
                                Gson().fromJsonOrNull(
                                    response.errorBody()?.string(),
                                    UserErrorResponse::class.java
                                )
                            when {
                                // The invalid-email flag is tested first, so it wins even when the
                                // response also carries an error field.
                                errorResponse?.isEmailInvalid == true -> presentation.showInvalidUsernameError(
                                    errorResponse.error
                                )
                                errorResponse?.error != null -> presentation.showSpecificError(
                                    errorResponse.error,
                                    errorResponse.message
                                )
                                else -> presentation.showGenericError()
                            }
                        }
                    }

                    // No HTTP response arrived here, so there is no error body to inspect.
                    override fun onFailure(call: Call<User>, t: Throwable) {
                        presentation.hideProgress()
                        presentation.showErrorDialog("")
                    }
                })
            }
        }
    }

    /**
     * All three rules must hold. For example, "Abcdefg1" passes, "abcdefg1" fails the case rule
     * and "Abcdefgh" fails the digit rule.
     */
    private fun isPasswordValid(password: String): Boolean {
        return isPasswordLengthValid(password) && isUpperAndLoweCaseOnPassword(password) && isAnyDigitOnPassword(
            password = password
        )
    }

    private fun isPasswordLengthValid(password: String): Boolean {
        // The range is inclusive: 8 and 14 characters pass, while 7 or 15 fail.
        return password.length in 8..14
    }

    private fun isUpperAndLoweCaseOnPassword(password: String): Boolean {
        // matches must cover the whole string, so each pattern is wrapped in .* to find one
        // character anywhere.
        return password.matches(".*[A-Z].*".toRegex()) && password.matches(".*[a-z].*".toRegex())
    }

    private fun isAnyDigitOnPassword(password: String): Boolean {
        return password.matches(".*\\d.*".toRegex())
    }
}

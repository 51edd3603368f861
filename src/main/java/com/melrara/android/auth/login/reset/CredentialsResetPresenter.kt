/*
 * Presenter for a credential recovery form that checks an email, sends one of three recovery
 * requests chosen by resetAction, and reports the result to the attached presentation.
 * validateInput runs on each edit: it enables the button and shows or clears the inline error.
 * onSubmit repeats the checks, shows progress and enqueues a Retrofit call. Each callback ends in
 * onSuccess or onFailed, and both hide the progress again. onSubmit uses !! on presentation, so a
 * presentation must already be attached when it runs.
 */
package com.melrara.android.auth.login.reset

import android.util.Patterns
import com.melrara.android.auth.AuthProvider
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.isEmail
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.request.ForgotMemberNumberRequest
import com.melrara.android.model.request.ForgotPasswordRequest
import com.melrara.android.model.request.ForgotUsernameRequest
import com.melrara.android.model.result.ForgotMemberNumberResult
import com.melrara.android.model.result.ForgotPasswordResult
import com.melrara.android.model.result.ForgotUsernameResult
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * screen supplies optional header text, and resetAction picks the endpoint; a null resetAction
 * means submit sends nothing.
 */
class CredentialsResetPresenter(
    private val screen: AuthenticationScreen?,
    private val authProvider: AuthProvider,
    private val resetAction: ResetAction?
) : BasePresenter<CredentialsResetPresentation>() {

    override fun onCreateView(presentation: CredentialsResetPresentation) {
        super.onCreateView(presentation)

        // When screen, its title or its subtitle is null, the matching show call is skipped.
        screen?.let {
            it.title?.let { title -> this.presentation!!.showTitle(title = title) }
            it.subtitle?.let { subtitle -> this.presentation!!.showSubTitle(subtitle = subtitle) }
        }
    }

    /**
     * The empty check runs before the pattern check, so "" gets the empty-field error while "abc"
     * gets the invalid-format error.
     */
    fun onSubmit(email: String) {
        if (email.isEmpty()) {
            presentation!!.showEmptyEmailError()
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            presentation!!.showInvalidEmailError()
            return
        }

        // Progress is shown before the branch, and every branch, null included, eventually hides
        // it.
        presentation!!.showProgress()
        when (resetAction) {
            ResetAction.USERNAME -> {
                // enqueue returns at once, and the result arrives later in one of the two
                // callbacks below.
                ApiManager.service.forgotUsername(ForgotUsernameRequest(email))
                    .enqueue(object : Callback<ForgotUsernameResult> {
                        override fun onResponse(
                            call: Call<ForgotUsernameResult>,
                            response: Response<ForgotUsernameResult>
                        ) {
                            // isSuccessful means an HTTP 2xx status; a missing body still counts
                            // as success and passes null title and message.
                            if (response.isSuccessful) {
                                onSuccess(title = response.body()?.title, message = response.body()?.message)
                            } else {
                                // For a non-2xx status, the message that ErrorHelper extracts from
                                // the response is shown.
                                onFailed(ErrorHelper.getErrorMessage(response))
                            }
                        }

                        // Transport or conversion failures have no server text, so the error is
                        // shown with a null message.
                        override fun onFailure(call: Call<ForgotUsernameResult>, t: Throwable) {
                            onFailed()
                        }
                    })
            }
            // Same response handling as the username branch, sent to the password endpoint.
            ResetAction.PASSWORD -> {
                ApiManager.service.forgotPassword(ForgotPasswordRequest(email))
                    .enqueue(object : Callback<ForgotPasswordResult> {
                        override fun onResponse(
                            call: Call<ForgotPasswordResult>,
                            response: Response<ForgotPasswordResult>
                        ) {
                            if (response.isSuccessful) {
                                onSuccess(title = response.body()?.title, message = response.body()?.message)
                            } else {
                                onFailed(ErrorHelper.getErrorMessage(response))
                            }
                        }

                        override fun onFailure(call: Call<ForgotPasswordResult>, t: Throwable) {
                            onFailed()
                        }
                    })
            }
            ResetAction.MEMBER_NUMBER -> {
                ApiManager.service.forgotMemberNumber(ForgotMemberNumberRequest(email))
                    .enqueue(object : Callback<ForgotMemberNumberResult> {
                        override fun onResponse(
                            call: Call<ForgotMemberNumberResult>,
                            response: Response<ForgotMemberNumberResult>
                        ) {
                            if (response.isSuccessful) {
                                onSuccess(title = response.body()?.title, message = response.body()?.message)
                            } else {
                                onFailed(ErrorHelper.getErrorMessage(response))
                            }
                        }

                        override fun onFailure(call: Call<ForgotMemberNumberResult>, t: Throwable) {
                            onFailed()
                        }
                    })
            }
            // With no action there is no request, so only the progress shown above is undone.
            null -> presentation?.hideProgress()
        }
    }

    /**
     * Safe calls mean that if presentation is null when a callback arrives, the update is skipped
     * instead of throwing.
     */
    private fun onSuccess(title: String?, message: String?) {
        presentation?.hideProgress()
        presentation?.showSuccessMessage(title = title, message = message)
    }

    private fun onFailed(message: String? = null) {
        presentation?.hideProgress()
        presentation?.showError(message = message)
    }

    /**
     * The button is enabled exactly when isEmail() holds; otherwise emptiness picks the message,
     * e.g. "a@" shows the invalid-format error.
     */
    fun validateInput(email: String) {
        presentation?.setButtonState(email.isEmail())
        if (email.isEmail()) {
            presentation?.hideEmailError()
        } else {
            if (email.isEmpty()) {
                presentation?.showEmptyEmailError()
            } else {
                presentation?.showInvalidEmailError()
            }
        }
    }
}

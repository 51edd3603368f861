/*
 * Signs a user in with a username and password and reports the outcome to a
 * LoginEmailPresentation. onCreateView reads the date-of-birth sign-in flag from the shared screen
 * data and passes it to the view. login builds an AuthRequest and enqueues it on ApiManager's
 * service. The callback first hides progress, then chooses one result: a User success, a specific
 * error with error and message, or a generic error.
 */
package com.melrara.android.auth.login.email

import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.model.result.AuthResult
import com.melrara.android.service.ApiManager
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.utils.NetworkUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class LoginEmailPresenter: BasePresenter<LoginEmailPresentation>() {

    override fun onCreateView(presentation: LoginEmailPresentation) {
        super.onCreateView(presentation)
        // Any missing link in the chain yields false, so the date-of-birth option stays hidden
        // until screen data carrying the flag is available.
        val isLoginWithDOBEnabled = AuthenticationScreenDataProvider.authenticationScreenData?.signIn?.isSignWithDobEnabled ?: false
        presentation.showLoginWithDobCta(isLoginWithDOBEnabled)
    }

    fun login(username: String, password: String) {
        presentation?.showProgress()

        val authRequest = AuthRequest.Builder()
            .username(username)
            .password(password)
            .build()

        val auth = ApiManager.service.auth(authRequest)
        auth.enqueue(object: Callback<AuthResult> {
            override fun onResponse(call: Call<AuthResult>, response: Response<AuthResult>) {
                presentation?.hideProgress()
                // The body is typed as AuthResult, and only a User instance counts as signed in;
                // any other body falls through to the error branches.
                if (response.isSuccessful && response.body() is User) {
                    Timber.d("Successful ${response.body()}")
                    presentation?.onSuccessfulLogin(response.body() as User)
                } else if ((response.body()?.error.isNullOrBlank() == false) && (response.body()?.message.isNullOrBlank() == false)) {
                    presentation?.showSpecificError(response.body()?.error, response.body()?.message)
                    Timber.d("fail ${response.body()}")
                    return
                } else {
                    // The error body can only be read once
                    val errorResponse = NetworkUtil.getErrorResponse(response.errorBody())
                    if (errorResponse != null) {
                        Timber.d("fail ${response.body()}")
                        presentation?.showSpecificError(errorResponse.error, errorResponse.message)
                    } else {
                        // Reached when the error body is absent or NetworkUtil cannot turn it into
                        // an error response.
                        presentation?.showGenericError()
                    }
                }
            }

            override fun onFailure(call: Call<AuthResult>, t: Throwable) {
                presentation?.hideProgress()
                // Network and conversion failures carry no server text, so only the generic error
                // is shown.
                presentation?.showGenericError()
            }
        })
    }
}

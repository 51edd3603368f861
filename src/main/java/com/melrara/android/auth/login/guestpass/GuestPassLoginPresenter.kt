/*
 * Sends a guest pass login request built from a confirmation code and last name, then reports the
 * result to a GuestPassLoginPresentation. The callback hides progress first. It then chooses
 * success, a specific error taken from the body or the parsed error body, or a generic error.
 */
package com.melrara.android.auth.login.guestpass

import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.request.GuestPassRequest
import com.melrara.android.model.user.GuestUser
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.NetworkUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GuestPassLoginPresenter: BasePresenter<GuestPassLoginPresentation>() {
    fun loginAsGustPass(confirmationCode: String, lastName: String) {
        // The presentation is called directly, without a safe call, here and in both callbacks.
        presentation.showProgress()
        val request = GuestPassRequest(confirmationCode, lastName)
        ApiManager.service.loginAsGuestPass(request).enqueue(object: Callback<GuestUser> {
            override fun onResponse(call: Call<GuestUser>, response: Response<GuestUser>) {
                presentation.hideProgress()
                // A successful response with a body is treated as a signed-in GuestUser. The let
                // repeats the null check so that a non-null value is passed on.
                if (response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        presentation.onSuccessfulLogin(it)
                    }
                } else if ((response.body()?.error.isNullOrBlank() == false) && (response.body()?.message.isNullOrBlank() == false)) {
                    presentation.showSpecificError(response.body()?.error, response.body()?.message)
                } else {
                    // The error body can only be read once
                    val errorResponse = NetworkUtil.getErrorResponse(response.errorBody())
                    if (errorResponse != null) {
                        presentation.showSpecificError(errorResponse.error, errorResponse.message)
                    } else {
                        // Reached when there is no error body or NetworkUtil cannot parse one.
                        presentation.showGenericError()
                    }
                }
            }

            override fun onFailure(call: Call<GuestUser>, t: Throwable) {
                presentation.hideProgress()
                // Transport failures carry no server text, so only the generic error is shown.
                presentation.showGenericError()
            }
        })
    }
}

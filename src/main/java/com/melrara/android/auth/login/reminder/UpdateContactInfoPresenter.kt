/*
 * Sends edited contact details to the API and turns the result into calls on the presentation.
 * showProgress runs before the request, and hideProgress runs first in every response or failure
 * branch. A successful response reports the submitted values. An error body is parsed into
 * UserErrorResponse and routed by its fields.
 */
package com.melrara.android.auth.login.reminder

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

class UpdateContactInfoPresenter : BasePresenter<UpdateContactInfoPresentation>() {

    fun updateMy24(my24: My24) {
        presentation.showProgress()
        ApiManager.service.updateMy24(my24).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                presentation.hideProgress()
                if (response.isSuccessful) {
                    // A successful response with a null body calls nothing further, so the dialog
                    // stays open with the save button restored.
                    if (response.body() != null) {
                        // Reports the submitted values, not the fields of the returned User.
                        presentation.onUserSuccessfullyUpdated(my24.email.toString(), my24.phone.toString())
                    }

                } else {
                    val gson = Gson()
                    // An unparseable or empty error body yields null, which falls through to the
                    // generic error.
                    val error = gson.fromJsonOrNull(response.errorBody()?.string(), UserErrorResponse::class.java)
                    if (error?.isEmailInvalid == true) {
                        presentation.showEmailError(error.error)
                    } else if (error?.error != null) {
                        // error.error is passed as the title and error.message as the text that is
                        // checked for "mail" or "phone".
                        presentation.showSpecificError(error.error, error.message)
                    } else {
                        presentation.showUpdateNonSpecificError(null)
                    }
                }
            }

            // Network or conversion failures give only the generic error.
            override fun onFailure(call: Call<User>, t: Throwable) {
                presentation.hideProgress()
                presentation.showUpdateNonSpecificError(null)
            }
        })
    }
}

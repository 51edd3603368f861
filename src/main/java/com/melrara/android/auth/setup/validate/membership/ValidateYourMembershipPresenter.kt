/*
 * Sends a member identifier and a chosen birthdate to the club-info auth call and reports the
 * outcome to whatever presentation is attached. The birthdate is held here: onDateClicked hands
 * its parts to a date dialog, onDateSet stores the pick and shows it formatted, and
 * onValidateMembership sends it as yyyy-MM-dd. Every presentation call is null-safe, so results
 * arriving after the view detaches are dropped.
 */
package com.melrara.android.auth.setup.validate.membership

import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.User
import com.melrara.android.model.request.AuthRequest
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.NetworkUtil
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidateYourMembershipPresenter: BasePresenter<ValidateYourMembershipPresentation>() {

    /**
     * Starts thirty years before construction time and is sent unchanged if the user never picks a
     * date.
     */
    private var birthdate = DateTime().minusYears(30)

    private val DATE_TIME_FORMAT_UI = "MMMM dd, yyyy"

    fun onValidateMembership(memberIdent: String) {
        presentation?.showProgress()
        ApiManager.service.authClubInfoSingle(AuthRequest.Builder()
            .birthday(birthdate.toString(DateTimeFormat.forPattern("yyyy-MM-dd")))
            .memberIdent(memberIdent).build())
            .enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    presentation?.dismissProgress()
                    // A 2xx with an empty body only dismisses progress; nothing else is shown.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            presentation?.updateUserAndNavigateToConfirmInformationScreen(it)
                        }
                    } else {
                        // Non-2xx: if the error body parses, its error and message are shown,
                        // otherwise the generic login error.
                        val errorResponse = NetworkUtil.getErrorResponse(response.errorBody())
                        errorResponse?.let {
                            presentation?.showSpecificError(it.error, it.message)
                        } ?: presentation?.showLoginError()
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    presentation?.dismissProgress()
                    presentation?.showLoginError()
                }

            }
            )
    }

    fun onDateClicked() {
        val year = birthdate.year
        val month = birthdate.monthOfYear
        val day = birthdate.dayOfMonth

        // Joda months run 1-12 while the dialog takes a 0-based month, so March (3) is passed as
        // 2.
        presentation?.showDateDialog(year, month - 1, day)
    }

    fun onDateSet(year: Int, month: Int, day: Int) {
        // With no presentation attached the pick is discarded and the stored birthdate is kept.
        if (presentation == null) return

        // Reverses the 0-based month from the dialog (2 becomes March) and fixes the time at
        // midnight in the default zone.
        birthdate = DateTime(year, month + 1, day, 0, 0)
        val birthdateString = birthdate.toString(DateTimeFormat.forPattern(DATE_TIME_FORMAT_UI))
        presentation?.showBirthday(birthdateString)
    }
}

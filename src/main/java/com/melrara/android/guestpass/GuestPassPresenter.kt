/*
 * Drives the guest pass form. On view creation it either loads a club by the id in the arguments
 * or asks the view to show club selection, then fills in name, email, phone and birthday from the
 * user provider. The selected club and the date of birth are held as state: setting the club
 * pushes its name to the view, and the birth date produces both the display text and the API date
 * text. On finish, the fields are checked in a fixed order that stops at the first error, then a
 * pass request is sent and its result or error is shown on the main thread. Subscriptions go into
 * a CompositeDisposable that onCreateView creates and onDestroyView disposes, so onCreateView must
 * run before any call that subscribes.
 */
package com.melrara.android.guestpass

import android.os.Bundle

import com.melrara.android.analytics.GuestPassAnalytics
import com.melrara.android.controller.BasePresenter
import com.melrara.android.extensions.isNotEmail
import com.melrara.android.extensions.isZipCodeFormat
import com.melrara.android.model.Club
import com.melrara.android.model.guestpass.GuestPassRequest
import com.melrara.android.provider.GuestPassProvider
import com.melrara.android.provider.UserProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import kotlin.properties.Delegates

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import retrofit2.HttpException

/**
 * Presenter class to handle business logic for Guest Pass views
 */
class GuestPassPresenter(
    val userProvider: UserProvider?,
    val guestPassProvider: GuestPassProvider
) :
    BasePresenter<GuestPassPresentation>() {

    companion object {
        const val TAG = "GuestPassPresenter"
    }

    /**
     * Observable delegate: each non-null assignment, from onClubSelected or fetchClubData, sends
     * the club name to the view, while null leaves the view unchanged.
     */
    private var selectedClub: Club? by Delegates.observable<Club?>(null) { _, _, new ->
        if (new != null) {
            presentation?.setClubName(new.name)
        }
    }

    /**
     * Assigned in onCreateView; any subscribing call made before that throws because the lateinit
     * is still unset.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Defaults to the current time, so until the user or profile sets a birthday, isUnderage
     * reports true and submission is blocked.
     */
    private var selectedDateOfBirth: DateTime = DateTime()

    /**
     * For example, 1990-03-07 prints as "March 07, 1990" for the form field.
     */
    private val readableDate: String
        get() = DateTimeFormat.forPattern("MMMM dd, yyyy").print(selectedDateOfBirth)

    /**
     * The same date prints as "1990-03-07" for the request body.
     */
    private val dateWithApiFormat: String
        get() = DateTimeFormat.forPattern("yyyy-MM-dd").print(selectedDateOfBirth)

    /**
     * Called after view is created
     * It initializes observables.
     */
    fun onCreateView(
        passPresentation: GuestPassPresentation,
        params: Bundle?
    ) {
        Logger.d(TAG, "onCreateView with data: $params")

        super.onCreateView(passPresentation)

        disposables = CompositeDisposable()

        // A missing club_id gives -1 through the elvis, so missing, zero and negative ids all go
        // to manual club selection.
        if (params?.getString("club_id")
                ?.toLong() ?: -1 > 0
        ) {
            // Read again for the call; the condition above already showed it is present and
            // positive.
            val clubId = params?.getString("club_id")
                ?.toLong()
            fetchClubData(clubId!!)
        } else {
            GuestPassAnalytics.onGuestPassStart(null)
            onClubButtonClicked()
        }
    }

    /**
     * Called after view is created and available
     */
    fun onViewCreated() {
        loadUserData()
    }

    /**
     * Called when view layout is destroyed
     * It clears the observables subscriptions
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    fun onDateOfBirthInputClicked() {
        with(selectedDateOfBirth) {
            // Joda months run 1 to 12 and the dialog takes 0-based months, so March (3) is passed
            // as 2; onDateSet adds the 1 back.
            presentation?.showDateDialog(
                year,
                monthOfYear - 1,
                dayOfMonth
            )
        }
    }

    fun onTermsAndConditionsClick() {
        presentation?.showTermsAndConditions(selectedClub?.addressState)
    }

    fun onDateSet(
        year: Int,
        month: Int,
        day: Int
    ) {
        // Builds the date at midnight in the default time zone, since only the day matters.
        selectedDateOfBirth =
            DateTime(
                year,
                month + 1,
                day,
                0,
                0
            )
        presentation?.setDateOfBirth(readableDate)
        // The date is kept even when underage; checkValidityOfFields blocks submission later on
        // the same test.
        if (isUnderage(selectedDateOfBirth)) {
            presentation?.showUnderageError()
        }
    }

    fun onClubButtonClicked() {
        presentation?.showClubSelectionFragment()
    }

    fun onClubSelected(club: Club) {
        Logger.d(TAG, "Selected club: ${club.id} ${club.name}")
        GuestPassAnalytics.onClubSelected(club.id)
        selectedClub = club
    }

    fun onFinishButtonClick(
        first: String,
        last: String,
        email: String,
        dob: String,
        phone: String,
        zip: String,
        sms: Boolean
    ) {
        // Only the trimmed phone is checked, while the request below carries the phone as entered.
        if (checkValidityOfFields(
                first,
                last,
                email,
                phone.trim(),
                zip
            )
        ) {
            GuestPassAnalytics.onGuestPassSubmit(
                sms,
                selectedClub?.id
            )
            // The non-null assertions hold because validation has already rejected a missing club
            // or club id.
            ApiManager
                .clubsService
                .addGuestPass(
                    GuestPassRequest(
                        selectedClub!!.id!!,
                        first,
                        last,
                        email,
                        phone,
                        dateWithApiFormat,
                        zip,
                        sms
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { presentation?.showLoadingButton(true) }
                .doFinally { presentation?.showLoadingButton(false) }
                .subscribe(
                    { result ->
                        presentation?.showSuccessfulPass(
                            result,
                            selectedClub?.id
                        )
                    },
                    {
                        // Fallback text, replaced when the failure is an HTTP error with a
                        // response and ErrorHelper returns a message.
                        var message = "There seems to be an error, please try again"

                        if (it is HttpException && it.response() != null) {
                            message = ErrorHelper
                                .getErrorMessage(it.response()!!) ?: message
                        }

                        presentation?.showErrorMessage(message)
                        Logger.e(
                            TAG,
                            it.message ?: "",
                            it
                        )
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * @param passCode the code to use the pass
     * @param email pass requester's email address
     * @param clubId the pass club id
     */
    fun showGuestPassConfirmation(
        passCode: String,
        email: String?,
        clubId: Long?
    ) {
        // The provider shows the confirmation, then analytics records the created pass with its
        // code.
        guestPassProvider.showGuestPassConfirmation(
            passCode,
            email
        )
        GuestPassAnalytics.onGuestPassCreated(
            clubId,
            passCode
        )
    }

    private fun isUnderage(dob: DateTime): Boolean {
        // The cutoff is the current instant minus 18 years, so a birth date even one day after
        // that cutoff counts as underage.
        return dob.isAfter(DateTime().minusYears(18))
    }

    private fun fetchClubData(clubId: Long) {
        Logger.d(TAG, "Fetching club data for id $clubId")
        ApiManager
            .clubsService
            .getClub(clubId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { selectedClub = it },
                {
                    // If the club can't be loaded, the user is sent to pick one by hand.
                    onClubButtonClicked()
                    Logger.e(
                        TAG,
                        it.message ?: "",
                        it
                    )
                }
            )
            .addTo(disposables)
    }

    private fun checkValidityOfFields(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        zipCode: String
    ): Boolean = when {
        // The branches run in order and stop at the first failure, so each tap shows at most one
        // error, with the club checked first.
        selectedClub?.id == null -> {
            presentation?.showClubSelectionError()
            false
        }
        firstName.isBlank() -> {
            presentation?.showFirstNameError()
            false
        }
        lastName.isBlank() -> {
            presentation?.showLastNameError()
            false
        }
        email.isNotEmail() -> {
            presentation?.showEmailError()
            false
        }
        // Uses the stored date set by the picker or profile, not a text field.
        isUnderage(selectedDateOfBirth) -> {
            presentation?.showUnderageError()
            false
        }
        phone.isBlank() -> {
            presentation?.showPhoneError()
            false
        }
        // For example, "1234" fails here and "12345" passes.
        phone.length < 5 -> {
            presentation?.showPhoneError()
            false
        }
        !zipCode.isZipCodeFormat() -> {
            presentation?.showZipCodeError()
            false
        }
        else -> {
            true
        }
    }

    /**
     * Load user data
     */
    private fun loadUserData() {
        // With a null provider nothing is loaded and the form keeps whatever it already shows.
        userProvider
            ?.fetchUser()
            ?.subscribe(
                { user ->
                    user.birthday?.run {
                        // The profile birthday replaces the default of now, so a profile with a
                        // birthday can pass the age check without the picker.
                        selectedDateOfBirth = DateTime.parse(this)
                        presentation?.setDateOfBirth(readableDate)
                    }

                    presentation?.setFirstName(user.firstName.orEmpty())
                    presentation?.setLastName(user.lastName.orEmpty())
                    presentation?.setEmailAddress(user.email.orEmpty())

                    // The phone is set only when the profile has one, so the field is otherwise
                    // left as it is.
                    user.phone?.let { presentation?.setPhoneNumber(it) }
                },
                {
                    Logger.e(
                        TAG,
                        it.message.orEmpty(),
                        it
                    )
                }
            )
            ?.addTo(disposables)
    }
}

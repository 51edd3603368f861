/*
 * Lists the callbacks a guest pass presenter uses to drive its view: filling form fields, opening
 * the date, waiver and club pickers, showing per-field and general errors, toggling loading and
 * reporting a created lead.
 */
package com.melrara.android.guestpass

import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.guestpass.Lead

interface GuestPassPresentation: BasePresentation {
    fun setClubName(name: String)

    fun setFirstName(name: String)

    fun setLastName(name: String)

    fun setEmailAddress(email: String)

    fun setDateOfBirth(printedDate: String)

    /**
     * The values seed the picker; the chosen date comes back through the view's own handling, not
     * through this interface.
     */
    fun showDateDialog(year: Int, month: Int, day: Int)

    fun setPhoneNumber(phone: String)

    fun showTermsAndConditions(stateCode: String?)

    fun showUnderageError()

    fun showFirstNameError()

    fun showLastNameError()

    fun showEmailError()

    fun showPhoneError()

    fun showZipCodeError()

    fun showClubSelectionError()

    fun showClubSelectionFragment()

    /**
     * clubId may be null, and it is passed on unchanged with the lead.
     */
    fun showSuccessfulPass(lead: Lead, clubId: Long?)

    fun showLoadingButton(show: Boolean)

    fun showErrorMessage(message: String?)
}

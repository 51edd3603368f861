/*
 * Contract through which the presenter pushes the pass code and optional email into the view.
 */
package com.melrara.android.guestpass.confirmation

import com.melrara.android.controller.BasePresentation

interface GuestPassConfirmationPresentation : BasePresentation {

    fun setEmailAddress(email: String)

    fun setPassCode(passCode: String)

    fun hideEmailAddress()

}

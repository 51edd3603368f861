/*
 * Holds the pass code and email taken from the fragment's arguments and, once the view exists,
 * pushes them to the presentation. The done click is forwarded to the provider. onCreateView must
 * run before onViewCreated, because the latter reads passCode.
 */
package com.melrara.android.guestpass.confirmation

import android.os.Bundle
import com.melrara.android.controller.BasePresenter
import com.melrara.android.provider.GuestPassProvider
import com.melrara.android.utils.Logger

class GuestPassConfirmationPresenter(
    val guestPassPresentation: GuestPassConfirmationPresentation?,
    val provider: GuestPassProvider
) : BasePresenter<GuestPassConfirmationPresentation>() {

    /**
     * Must be assigned in onCreateView before onViewCreated reads it, or reading it throws.
     */
    private lateinit var passCode: String
    private var email: String? = null

    fun onCreateView(
        passPresentation: GuestPassConfirmationPresentation,
        params: Bundle?
    ) {
        Logger.d(TAG, "onCreateView with data: $params")
        super.onCreateView(passPresentation)

        params?.let {
            if (params.containsKey(GuestPassConfirmationFragment.guestPassCodeKey)) {
                // getString with a default returns "" when the key maps to null.
                passCode = params.getString(GuestPassConfirmationFragment.guestPassCodeKey, "")
            }
            email = params.getString(GuestPassConfirmationFragment.emailKey)
        }
    }

    fun onViewCreated() {
        // Uses the constructor's presentation, not the one passed to onCreateView. When it is
        // null, nothing is shown.
        guestPassPresentation?.let {
            it.setPassCode(passCode)

            // If email is here then show it else hide
            email?.let { emailString ->
                it.setEmailAddress(emailString)
            } ?: run {
                it.hideEmailAddress()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onConfirmationClick() {
        // Completion is left to the host activity through the provider.
        provider.onConfirmationFinish()
    }

    companion object {
        // Used to identify logs coming from this class
        const val TAG = "GuestPassConfirmationPresenter"
    }
}

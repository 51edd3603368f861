/*
 * Shows a guest pass confirmation and signals when that confirmation is done.
 */
package com.melrara.android.provider

interface GuestPassProvider {
    fun showGuestPassConfirmation(passCode: String, email: String?)
    fun onConfirmationFinish()
}

package com.melrara.android.auth.login.reset

/**
 * Copy for the forgot-credential screen; any field may be null or blank.
 */
interface CredentialForgottenScreen {
    val title: String?
    val body: String?
    val inputLabel: String?
    val submitBtnLabel: String?
}

/*
 * Describes the four texts of a forgotten-credential screen and checks that a possibly null
 * instance has every one of them non-blank.
 */
package com.melrara.android.auth.login.reset

interface CredentialForgottenScreen {
    val title: String?
    val body: String?
    val inputLabel: String?
    val submitBtnLabel: String?
}

fun CredentialForgottenScreen?.isValid(): Boolean {

    return if (this == null ||
        title.isNullOrBlank() ||
        body.isNullOrBlank() ||
        inputLabel.isNullOrBlank() ||
        submitBtnLabel.isNullOrBlank()
    ) false
    else true
}

@file:JvmName("CredentialForgottenScreenKt")

package com.melrara.android.auth.login.reset

/**
 * False for a null receiver or when any one field is null or blank.
 */
fun CredentialForgottenScreen?.isValid(): Boolean {

    return if (this == null ||
        title.isNullOrBlank() ||
        body.isNullOrBlank() ||
        inputLabel.isNullOrBlank() ||
        submitBtnLabel.isNullOrBlank()
    ) false
    else true
}

/*
 * Holds the text a TextInputView returns as its selected value.
 */
package com.melrara.android.auth.register.profile.view

data class TextInputData(
    val text: String?
)

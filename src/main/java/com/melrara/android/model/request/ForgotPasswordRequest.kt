/*
 * Gson request body carrying only the email for password recovery.
 */
package com.melrara.android.model.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
        @SerializedName("email") val email: String?
)

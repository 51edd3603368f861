/*
 * Gson request body carrying only the email for username recovery.
 */
package com.melrara.android.model.request

import com.google.gson.annotations.SerializedName

data class ForgotUsernameRequest(
        @SerializedName("email") val email: String?
)

/*
 * Gson request body carrying only the email for member-number recovery.
 */
package com.melrara.android.model.request

import com.google.gson.annotations.SerializedName

data class ForgotMemberNumberRequest(
        @SerializedName("email") val email: String?
)

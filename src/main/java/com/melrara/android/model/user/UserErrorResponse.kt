/*
 * Carries a user request's error details, parsed by Gson; unset text defaults to null and both
 * flags default to false.
 */
package com.melrara.android.model.user

import com.google.gson.annotations.SerializedName

data class UserErrorResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("is_username_taken") val isUsernameTaken: Boolean? = false,
    @SerializedName("is_email_invalid") val isEmailInvalid: Boolean? = false,
)

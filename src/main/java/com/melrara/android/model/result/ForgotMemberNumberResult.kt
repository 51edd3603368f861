/*
 * Gson response for member-number recovery with a nullable title and message.
 */
package com.melrara.android.model.result

import com.google.gson.annotations.SerializedName

data class ForgotMemberNumberResult(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String?
)

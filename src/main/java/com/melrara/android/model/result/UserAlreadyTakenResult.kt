/*
 * Gson maps a title and message pair, and either may be null.
 */
package com.melrara.android.model.result

import com.google.gson.annotations.SerializedName

data class UserAlreadyTakenResult(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?
)

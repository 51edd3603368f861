/*
 * Gson-mapped error body whose error, message and prompt fields are all nullable, so missing keys
 * stay null.
 */
package com.melrara.android.model.result

import com.google.gson.annotations.SerializedName

data class TwentyFourGoErrorResponse(
    @SerializedName("error")
    val error: String?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("prompt")
    val prompt: Boolean?
)

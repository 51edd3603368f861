package com.melrara.android.utils

import com.google.gson.Gson
import com.melrara.android.extensions.fromJsonOrNull
import com.melrara.android.model.result.TwentyFourGoErrorResponse
import okhttp3.ResponseBody

object NetworkUtil {

    /**
     * Reads a failed call's error body as the API's error JSON (error, message, prompt). A missing
     * or unparsable body gives null. The body can only be read once.
     */
    fun getErrorResponse(errorBody: ResponseBody?): TwentyFourGoErrorResponse? =
        Gson().fromJsonOrNull(errorBody?.string(), TwentyFourGoErrorResponse::class.java)
}

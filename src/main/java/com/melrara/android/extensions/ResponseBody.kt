package com.melrara.android.extensions

import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Returns the "error" field of a JSON response body, or null if it can't be parsed.
 */
fun ResponseBody?.getErrorMsg(): String? {
    // Reading consumes the body stream, so it can't be read again afterward.
    return this?.charStream()?.readText()?.run {
        try {
            JSONObject(this).getStringOrNull("error")
        } catch (ex: Exception) {
            null
        }
    }
}

/*
 * Reads optional JSON keys, returning null when the key is absent instead of throwing.
 */
package com.melrara.android.extensions

import org.json.JSONObject

fun JSONObject.getStringOrNull(key: String): String? {
    return if (has(key)) {
        getString(key)
    } else {
        null
    }
}

fun JSONObject.getBooleanOrNull(key: String): Boolean? {
    return if (has(key)) {
        getBoolean(key)
    } else {
        null
    }
}

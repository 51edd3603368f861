/*
 * Parses JSON with Gson and returns null instead of throwing on any failure.
 */
package com.melrara.android.extensions

import com.google.gson.Gson

fun <T> Gson.fromJsonOrNull(jsonString: String?, classType: Class<T>): T? {
    return try {
        fromJson(jsonString, classType)
    } catch (e: Exception) {
        null
    }
}

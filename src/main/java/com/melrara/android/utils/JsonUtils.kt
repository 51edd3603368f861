package com.melrara.android.utils

object JsonUtils {

    /** The body of a users/me update: the one user property [key] set to [value]. */
    fun buildQueryBody(key: String, value: Any): Map<String, Any> = mapOf(key to value)
}

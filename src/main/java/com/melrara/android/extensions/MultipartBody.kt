/*
 * Adds each map entry as a form-data text part and returns the builder for chaining.
 */
package com.melrara.android.extensions

import okhttp3.MultipartBody

fun MultipartBody.Builder.addAll(values: HashMap<String, String>): MultipartBody.Builder {
    values.forEach {
        addFormDataPart(it.key, it.value)
    }
    return this@addAll
}

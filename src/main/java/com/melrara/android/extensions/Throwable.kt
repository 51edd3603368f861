/*
 * Classifies failures: cancellation by message text, and user-facing text from an HTTP error body
 * with a fixed fallback.
 */
package com.melrara.android.extensions

import java.util.Locale
import retrofit2.HttpException

fun Throwable.isCanceled(): Boolean = this.message?.lowercase(Locale.ROOT)?.contains("canceled") ?: false

fun Throwable.isNotCanceled(): Boolean = !isCanceled()

fun Throwable.getErrorMessage(): String {
    val body = (this as? HttpException)?.response()?.errorBody()
    val message = body.getErrorMsg()
    return message ?: "There was a problem connecting to 24GO. Try again in a few seconds."
}

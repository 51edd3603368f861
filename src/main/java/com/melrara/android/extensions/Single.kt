/*
 * Suspends a coroutine until an RxJava Single emits, resuming with its value or rethrowing its
 * error.
 */
package com.melrara.android.extensions

import io.reactivex.rxjava3.core.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T : Any> Single<T>.toCoroutine(): T = suspendCancellableCoroutine { continuation ->
    subscribe(
        { continuation.resume(it) },
        { continuation.resumeWithException(it) })
        .run {
            // Cancelling the coroutine disposes the subscription.
            continuation.invokeOnCancellation {
                dispose()
            }
        }
}

package com.melrara.android.extensions

import com.melrara.android.auth.domain.Exception24GOServer
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Calls the specified function [block] with `this` value as its receiver and returns its encapsulated result if invocation was successful,
 * or a failure containing [Exception24GOServer] with the backend error message if the [block] thrown the exception.
 * Otherwise, catch the exception as failure.
 */
@OptIn(ExperimentalContracts::class)
inline fun <T, R> T.runCatchingWErrorMsgRecover(block: T.() -> R): Result<R> {
    // Lets callers assign vals inside block, since it runs exactly once.
    contract {
        callsInPlace(block, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
    }
    // Every caught Throwable, including cancellation, is rethrown as Exception24GOServer with its
    // error message.
    return runCatching(block).recoverCatching {
        val errorMsg = it.getErrorMessage()
        throw Exception24GOServer(errorMsg)
    }
}

/*
 * Throwable carrying a readable error message for failed repository results.
 */
package com.melrara.android.auth.domain

data class Exception24GOServer(val errorMessage: String) : Throwable(errorMessage)

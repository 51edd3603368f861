/*
 * Holds the process-wide JWT that CustomHeadersInterceptor reads.
 */
package com.melrara.android.service

object JwtManager {

    var jwt: String? = null
}

/*
 * Adds the client identification headers and, when one is set, the current JWT to every request
 * that passes through this OkHttp interceptor.
 */
package com.melrara.android.service

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CustomHeadersInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        // Customize the request
        val request = original.newBuilder()
                .addHeader("x-24go-client-os", "android")
                .addHeader("x-24go-client-version", "1.75.1")
                .apply {
                    // JwtManager.jwt is read again for each request, so a new or cleared token
                    // affects the next call. With no token the header is left out.
                    JwtManager.jwt?.let {
                        addHeader("x-24go-jwt", it)
                    }
                }
                .build()

        return chain.proceed(request)
    }
}

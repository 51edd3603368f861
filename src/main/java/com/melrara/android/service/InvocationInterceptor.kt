/*
 * Watches responses from Retrofit-built calls. When a response is unsuccessful, it logs the
 * status, the interface method and its arguments to Timber and records the message as a non-fatal
 * exception in Crashlytics. It always returns the response unchanged.
 */
package com.melrara.android.service

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import timber.log.Timber

class InvocationInterceptor(private val additionalLog: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Retrofit sets this tag on the requests it builds; other requests have none and are never
        // reported.
        val invocation = request.tag(Invocation::class.java)
        val response = chain.proceed(request)

        // isSuccessful covers status codes 200 to 299 only.
        if (!response.isSuccessful && invocation != null) {
            val fullClassName = invocation.method().declaringClass.name
            val message = "+++ Unsuccessful HTTP Call [${response.code}]: ${fullClassName}.${invocation.method().name} ${invocation.arguments()} ($additionalLog)"

            Timber.e(message)
            FirebaseCrashlytics.getInstance().recordException(RuntimeException(message))
        }

        return response
    }
}

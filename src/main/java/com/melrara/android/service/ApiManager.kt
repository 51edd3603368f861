/*
 * Builds and holds the app's shared HTTP stack: a lazily built OkHttp client using a persistent
 * cookie jar and a chain of interceptors, a Moshi instance with custom adapters, and Retrofit
 * service interfaces created from both. initServices must run first, because it creates the cookie
 * jar that the client reads when it is first built, and then assigns the service properties.
 * Interceptors run in the order they are added, so the JWT capture sees each response after the
 * later interceptors have handled it. clearCookies and setCookie work on that same jar.
 */
package com.melrara.android.service

import android.content.Context

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.squareup.moshi.Moshi
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.data.AuthService
import com.melrara.android.classes.coachsession.data.CCSService
import com.melrara.android.home.data.ActivityHistoryService
import com.melrara.android.home.data.HomeService
import com.melrara.android.logging.data.LogActivityService
import com.melrara.android.plans.data.PlansService
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.melrara.android.service.moshi.ActivityDashboardComponentElementAdapter
import com.melrara.android.service.moshi.ActivityElementAdapter
import com.melrara.android.service.moshi.AuthResultAdapter
import com.melrara.android.service.moshi.FavoritableRemoteElementAdapter
import com.melrara.android.service.moshi.NextActionAdapter
import com.melrara.android.service.moshi.PlanActivityTaskAdapter
import com.melrara.android.service.moshi.ResultAdapter
import com.melrara.android.service.moshi.SchedulableAdapter
import com.melrara.android.service.moshi.SegmentDataAdapter

import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiManager {

    private const val DEFAULT_TIMEOUT_IN_SECONDS = 60L

    /**
     * Level NONE makes this interceptor log nothing; changing the level here turns on logging for
     * every call made through okHttpClient.
     */
    private val loggingInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    /**
     * Built on first access; reading it before initServices has set cookieManager throws
     * UninitializedPropertyAccessException, because the builder reads that lateinit field.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieManager)
            // Keeps the JWT the server sends back in the response headers
            .addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Each response that carries this header overwrites JwtManager.jwt, and responses
                // without it leave the stored value as it was.
                response.header("x-24go-jwt")?.let {
                    JwtManager.jwt = it
                }
                response
            }
            .addInterceptor(CustomHeadersInterceptor())
            .addInterceptor(InvocationInterceptor(""))
            .addInterceptor(loggingInterceptor)
            .readTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Moshi tries the adapters in the order they were added, so the custom ones come first for
     * their types and the reflective Kotlin factory handles everything else.
     */
    val defaultMoshi: Moshi by lazy {
        Moshi.Builder()
            .add(SchedulableAdapter())
            .add(AuthResultAdapter())
            .add(ActivityDashboardComponentElementAdapter())
            .add(ActivityElementAdapter())
            .add(PlanActivityTaskAdapter())
            .add(FavoritableRemoteElementAdapter())
            .add(ResultAdapter())
            .add(NextActionAdapter())
            .add(SegmentDataAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Declared as PersistentCookieJar but always assigned a YTCookieJar in initServices; setCookie
     * depends on that type when it casts.
     */
    private lateinit var cookieManager: PersistentCookieJar

    /**
     * Everything here runs synchronously and resumes at once; none of the services below may be
     * used before this returns. Only the first call builds them: the OkHttp client keeps the
     * cookie jar made then, which clearCookies empties.
     */
    suspend fun initServices(context: Context) = if (isServiceInitialized()) Unit else suspendCancellableCoroutine<Unit> { cont ->
        cookieManager = YTCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
        // The base URL is read from the stored environment only here, and later calls to
        // initServices return early, so changing the environment afterwards does not change these
        // services.
        val retrofit = Retrofit.Builder()
            .baseUrl(PreferencesManager.getEnvironment().apiUrl)
            .addConverterFactory(MoshiConverterFactory.create(defaultMoshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(okHttpClient)
            // Callbacks on the main thread, as Retrofit does on a device (it sees no Android on a JVM).
            .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(context))
            .build()
        // isServiceInitialized checks only this property, and it is assigned before the other
        // services.
        service = retrofit.create(YTService::class.java)
        authService = retrofit.create(AuthService::class.java)
        classesService = retrofit.create(ClassesService::class.java)
        homeService = retrofit.create(HomeService::class.java)
        cCSService = retrofit.create(CCSService::class.java)
        plansService = retrofit.create(PlansService::class.java)
        logActivityService = retrofit.create(LogActivityService::class.java)
        workoutsService = retrofit.create(WorkoutsService::class.java)
        activityHistoryService = retrofit.create(ActivityHistoryService::class.java)
        clubsService = retrofit.create(ClubsService::class.java)
        userSchedulesService = retrofit.create(UserSchedulesService::class.java)
        // Resuming inside the block means the caller continues without ever suspending, and the
        // services are already assigned by then.
        cont.resume(Unit) { cont.cancel(it) }
    }

    /**
     * Unlike the other services, this property has a public setter.
     */
    lateinit var service: YTService
    lateinit var authService: AuthService
        private set
    lateinit var classesService: ClassesService
        private set
    lateinit var homeService: HomeService
        private set
    lateinit var cCSService: CCSService
        private set
    lateinit var plansService: PlansService
        private set
    lateinit var logActivityService: LogActivityService
        private set
    lateinit var workoutsService: WorkoutsService
        private set
    lateinit var activityHistoryService: ActivityHistoryService
        private set
    lateinit var clubsService: ClubsService
        private set
    lateinit var userSchedulesService: UserSchedulesService
        private set

    @JvmStatic
    fun clearCookies() {
        // Drops the session cookies first, then clear removes the remaining cookies from both the
        // cache and the shared preferences store; both calls throw if initServices has not run.
        cookieManager.clearSession()
        cookieManager.clear()
    }

    /**
     * The cast holds because initServices only assigns a YTCookieJar; calling this before
     * initServices throws.
     */
    @JvmStatic
    fun setCookie(urlString: String, cookie: String) {
        (cookieManager as YTCookieJar).setCookie(urlString, cookie)
    }

    /**
     * Returns true once service is assigned, and initServices uses this result to skip rebuilding.
     */
    fun isServiceInitialized(): Boolean {
        return ApiManager::service.isInitialized
    }

}

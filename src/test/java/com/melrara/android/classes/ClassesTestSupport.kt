package com.melrara.android.classes

import android.content.Context
import com.melrara.android.auth.SessionManager
import com.melrara.android.calendar.SchedulesManager
import com.melrara.android.dashboard.DashboardPresenter
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.User
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.model.schedule.ScheduleRequest
import com.melrara.android.model.schedule.WorkoutLogRequest
import com.melrara.android.model.stream.Stream
import com.melrara.android.service.ApiManager
import com.melrara.android.testing.StubServer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Analytics
import com.segment.analytics.ConnectionFactory
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's analytics client finds no write key in a test build: this one has a key, and its uploads go to the
 * stand-in server on this machine (which answers 404), so nothing leaves the machine.
 */
fun installLocalAnalytics(context: Context) {
    try {
        Analytics.setSingletonInstance(Analytics.Builder(context, "test").connectionFactory(object : ConnectionFactory() {
            override fun openConnection(url: String) = URL(StubServer.start() + "analytics").openConnection() as HttpURLConnection
        }).build())
    } catch (alreadySet: IllegalStateException) {
        // one per process
    }
}

/**
 * Crash reporting is a service this build can't reach (its Firebase components are not registered here): in
 * these tests its log and user calls, made by every Logger call, do nothing.
 */
@Implements(FirebaseCrashlytics::class)
class ShadowCrashlytics {
    @Implementation fun log(message: String) = Unit
    @Implementation fun setUserId(id: String) = Unit
    @Implementation fun recordException(t: Throwable) = Unit

    companion object {
        @JvmStatic @Implementation
        fun getInstance(): FirebaseCrashlytics = Shadow.newInstanceOf(FirebaseCrashlytics::class.java)
    }
}

/** The signed-in user, as the app caches it after sign-in (read straight from the server). */
fun cacheSignedInUser(): User = (ApiManager.service.getUser("UTC").blockingGet() as User).also { SessionManager.updateCachedUser(it) }

/** Records every call a presenter makes on its screen contract (an interface) and answers with defaults. */
class Recorder<T : Any>(type: Class<T>, context: Context) {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    val screen: T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "getApiContext" -> context
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "Recorder(${type.simpleName})"
            else -> {
                synchronized(calls) { calls.add(method.name to (args?.toList() ?: emptyList())) }
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        }
    })

    /** Arguments of the latest call to [name], or null when there was none. */
    fun last(name: String): List<Any?>? = synchronized(calls) { calls.lastOrNull { it.first == name }?.second }

    fun all(name: String): List<List<Any?>> = synchronized(calls) { calls.filter { it.first == name }.map { it.second } }
}

/** The host activity's scheduling, as DashboardActivity hands it on: straight to DashboardPresenter. */
class HostSchedules(private val dashboard: DashboardPresenter = DashboardPresenter()) : SchedulesManager {
    override fun setScheduleCount(schedulesCount: Int?) = Unit
    override fun scheduleWorkout(scheduleRequest: ScheduleRequest) = dashboard.scheduleWorkout(scheduleRequest)
    override fun schedule(stream: Stream, startTime: Long, endTime: Long) = dashboard.schedule(stream, startTime, endTime)
    override fun updateSchedule(scheduleId: String, stream: Stream, startTime: Long, endTime: Long) =
        dashboard.updateSchedule(scheduleId, stream, startTime, endTime)
    override fun schedule(groupClass: GroupClass, isWaitList: Boolean?) = dashboard.schedule(groupClass, isWaitList)
    override fun redirectToWaitList(groupClass: GroupClass) = Unit
    override fun removeFromWaitlist(gxWaitlistEntryId: Long) = dashboard.removeFromWaitlistById(gxWaitlistEntryId)
    override fun unscheduleWorkout(userScheduleId: Long) = dashboard.unscheduleWorkout(userScheduleId)
    override fun unscheduleClass(userScheduleId: Long) = dashboard.unscheduleClass(userScheduleId)
    override fun unscheduleCCS(userScheduleId: Long) = dashboard.unscheduleCCS(userScheduleId)
    override fun unscheduleTag(userScheduleId: Long) = dashboard.unscheduleById(userScheduleId)
    override fun logWorkout(workoutLogRequest: WorkoutLogRequest): io.reactivex.rxjava3.core.Single<WorkoutHistory> =
        dashboard.logWorkout(workoutLogRequest)
}

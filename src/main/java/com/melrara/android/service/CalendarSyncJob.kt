/*
 * Schedules and runs a periodic background calendar sync through WorkManager. scheduleJob needs
 * both the application instance and calendar permission before it builds anything, and it enqueues
 * one unique periodic request keyed by TAG. Because the policy is REPLACE, calling it again swaps
 * the existing schedule for a new one instead of adding a second one. When WorkManager fires the
 * request, createWork logs the power-save state and turns the sync stream into a Single of Result.
 */
package com.melrara.android.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.melrara.android.YTApplication
import com.melrara.android.calendar.CalendarSync
import com.melrara.android.extensions.hasCalendarPermission
import com.melrara.android.extensions.isPowerSaveMode
import com.melrara.android.utils.Logger
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class CalendarSyncJob(context: Context, workerParams: WorkerParameters) : RxWorker(context, workerParams) {

    companion object {
        val TAG = "CalendarSyncJob"

        fun scheduleJob() {
            val context = YTApplication.instance
            context?.let {
                // With no calendar permission nothing is enqueued, and any schedule that already
                // exists is left as it is.
                if (!it.hasCalendarPermission()) {
                    return
                }
                val constraint = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                // The interval is 15 minutes with a 300000 ms (5 minute) flex, so each run may
                // start anywhere in the last five minutes of its period.
                val request = PeriodicWorkRequestBuilder<CalendarSyncJob>(15, TimeUnit.MINUTES, 300000, TimeUnit.MILLISECONDS)
                        .setConstraints(constraint)
                        .build()
                WorkManager.getInstance(it)
                        .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, request)
            }
        }
    }

    override fun createWork(): Single<Result> {
        Logger.v(TAG, "CalendarSyncJob createWork executed, Power Save Mode ${if (applicationContext.isPowerSaveMode()) "enabled" else "disabled"}")

        // Only a value emitted by the sync becomes Result.success. An error from the sync ends the
        // Single with that error, so RxWorker treats the run as a failure.
        return CalendarSync.syncCalendarEventsOnBackground(applicationContext)
                .flatMapSingle { Single.just(Result.success()) }
                .toSingle()
    }
}

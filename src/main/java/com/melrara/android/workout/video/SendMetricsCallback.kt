/*
 * A Retrofit callback for a workout update whose result is only logged. Any response, including
 * one with an error status, logs the request as sent.
 */
package com.melrara.android.workout.video

import com.melrara.android.model.workout.Workout
import com.melrara.android.model.workout.WorkoutUpdateRequest
import com.melrara.android.utils.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "WorkoutVideoPresenter"

class SendMetricsCallback(
    private val request: WorkoutUpdateRequest
) : Callback<Workout> {

    override fun onResponse(call: Call<Workout>, response: Response<Workout>) {
        Logger.d(TAG, "Metrics sent: $request")
    }

    override fun onFailure(call: Call<Workout>, t: Throwable) {
        // Only a transport failure reaches this error log, and nothing is retried.
        Logger.e(TAG, "Error sending metrics: ${t.message}", t)
    }
}

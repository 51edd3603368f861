/*
 * Handles the Retrofit reply to a request that returns a Workout. It first dismisses the optional
 * progress dialog. A successful response hands its body to the presenter's workout provider. An
 * error response or a transport failure is reported through the presenter's onUpdateWorkoutFailed.
 */
package com.melrara.android.workout.video

import android.app.ProgressDialog

import com.melrara.android.model.workout.Workout
import com.melrara.android.service.ErrorHelper
import com.melrara.android.utils.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "WorkoutVideoPresenter"

class FinishPlaylistCallback(
    private val dialog: ProgressDialog?,
    private val presenter: WorkoutVideoPresenter
) : Callback<Workout> {

    override fun onResponse(
        call: Call<Workout>,
        response: Response<Workout>
    ) {
        dialog?.dismiss()

        if (response.isSuccessful) {
            // A successful response with a null body, or a null provider, ends here with no
            // further action.
            response.body()?.run { presenter.workoutProvider?.onWorkoutFinished(this) }
        } else {
            val errorMessage = ErrorHelper.getErrorMessage(response)
            presenter.onUpdateWorkoutFailed(errorMessage)

        }

    }

    override fun onFailure(call: Call<Workout>, t: Throwable) {
        // A throwable without a message is logged with an empty string.
        Logger.e(TAG, t.message ?: "", t)
        presenter.onUpdateWorkoutFailed(null)
    }
}

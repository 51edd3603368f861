/*
 * An RxJava error consumer that only logs the throwable and its message under the presenter's tag
 * and does not rethrow.
 */
package com.melrara.android.workout.video

import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.functions.Consumer

private const val TAG = "WorkoutVideoPresenter"

object GetIHeartRadiosErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.e(TAG, "Error requesting data: ${t.message}", t)
    }
}

/*
 * An RxJava error consumer that discards every throwable without logging it.
 */
package com.melrara.android.workout.video

import io.reactivex.rxjava3.functions.Consumer

object VideoLoadIgnoredErrorConsumer: Consumer<Throwable> {
    override fun accept(e: Throwable) {}
}

/*
 * Turns MotionLayout's four-callback TransitionListener into a single-method functional interface,
 * so a lambda can serve as the listener. Completion forwards to the no-argument
 * onTransitionCompleted, and start, change and trigger events do nothing.
 */
package com.melrara.android.app.ui.common

import androidx.constraintlayout.motion.widget.MotionLayout

/** A MotionLayout listener that only hears when a transition completes. */
fun interface OnTransitionCompletedListener : MotionLayout.TransitionListener {

    fun onTransitionCompleted()

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) = onTransitionCompleted()

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}

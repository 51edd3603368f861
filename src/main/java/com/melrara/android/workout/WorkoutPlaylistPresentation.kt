/*
 * Receives notice that an opening animation has finished.
 */
package com.melrara.android.workout

interface WorkoutPlaylistPresentation {
    fun onOpeningAnimationFinished()
}

/*
 * Bundles bounds, view-transform and image-matrix animations into one transition set whose three
 * parts all run at the same time.
 */
package com.melrara.android.workout.detail

import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

class DetailsTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds()).addTransition(ChangeTransform())
            .addTransition(ChangeImageTransform())
    }
}

/*
 * Base for workout screens that need two back presses to leave: the first press only shows a
 * warning toast.
 */
package com.melrara.android.workout

import com.melrara.android.R
import com.melrara.android.controller.BaseActivity

abstract class WorkoutActivity : BaseActivity() {

    /**
     * Never reset, so every press after the first exits.
     */
    private var backPressed = false

    override fun onBackPressed() {
        if (!backPressed) {
            backPressed = true
            showToast(R.string.workout_back_exit)
        } else {
            super.onBackPressed()
        }
    }
}

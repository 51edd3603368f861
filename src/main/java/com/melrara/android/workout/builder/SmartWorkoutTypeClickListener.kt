/*
 * Receives the chosen workout type from the type adapter whenever that row binds.
 */
package com.melrara.android.workout.builder

import com.melrara.android.model.workout.SmartWorkoutType

interface SmartWorkoutTypeClickListener {
    fun onTypeClicked(type: SmartWorkoutType)
}

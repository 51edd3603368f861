/*
 * Receives the coach that SmartWorkoutCoachesAdapter reports while binding.
 */
package com.melrara.android.workout.builder

import com.melrara.android.model.workout.SmartWorkoutCoach

interface SmartWorkoutCoachClickListener {
    fun onCoachClicked(smartWorkoutCoach: SmartWorkoutCoach)
}

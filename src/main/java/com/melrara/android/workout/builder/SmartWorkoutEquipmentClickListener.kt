/*
 * Receives each equipment row tap, after the row's checkbox has toggled.
 */
package com.melrara.android.workout.builder

import com.melrara.android.model.workout.SmartWorkoutEquipment

interface SmartWorkoutEquipmentClickListener {
    fun onEquipmentClicked(smartWorkoutEquipment: SmartWorkoutEquipment)
}

/*
 * Receives the equipment option that SmartWorkoutEquipmentListAdapter reports as chosen while
 * binding its rows.
 */
package com.melrara.android.workout.builder

import com.melrara.android.model.workout.SmartWorkoutEquipmentOption

interface SmartWorkoutEquipmentOptionClickListener {
    fun onEquipmentOptionClicked(smartWorkoutEquipment: SmartWorkoutEquipmentOption)
}

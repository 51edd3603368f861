/*
 * Receives the selected tile from the tile adapter whenever that row binds.
 */
package com.melrara.android.workout.builder

import com.melrara.android.model.workout.SmartWorkoutTile

interface SmartWorkoutTileClickListener {
    fun onTileClicked(smartWorkoutTile: SmartWorkoutTile)
}

/*
 * Declares what the smart workout builder screen must do for a presenter, on top of
 * BasePresentation. Through it the presenter sends the choices to offer (formats, tiles,
 * equipment, coaches, duration and intensity). It also switches the progress indicator, the
 * build-and-start button and the lock icon, and reports connection, stream or workout errors.
 */
package com.melrara.android.workout.builder

import androidx.annotation.StringRes
import com.melrara.android.controller.BasePresentation
import com.melrara.android.model.workout.SmartWorkoutCoach
import com.melrara.android.model.workout.SmartWorkoutEquipment
import com.melrara.android.model.workout.SmartWorkoutEquipmentOption
import com.melrara.android.model.workout.SmartWorkoutTile
import com.melrara.android.model.workout.SmartWorkoutType

/**
 * The smart workout builder screen: format, focus, equipment, coach, duration and intensity, then
 * build and start.
 */
interface WorkoutBuilderPresentation : BasePresentation {
    fun showProgress()
    fun hideProgress()
    fun showCloseButton()
    fun showTitle()
    fun showErrorConnection()
    fun showStreamError()
    fun showWorkoutError()
    fun showSmartWorkoutFormats(formats: List<SmartWorkoutType>)
    /**
     * tilesSectionTitle is a string resource id, not text. Implementations must accept a null
     * tiles list, as with equipmentOptions below.
     */
    fun showSmartWorkoutTiles(@StringRes tilesSectionTitle: Int, tiles: List<SmartWorkoutTile>?)
    fun showSmartWorkoutEquipmentOptions(equipmentOptions: List<SmartWorkoutEquipmentOption>?)
    fun showSmartWorkoutEquipment(equipments: List<SmartWorkoutEquipment>)
    fun showSmartWorkoutCoaches(coaches: List<SmartWorkoutCoach>, selectVarious: Boolean)
    fun showDuration(fixedDuration: Boolean, seconds: Int)
    fun showIntensity()
    fun showBuildAndStartButton()
    fun hideBuildAndStartButton()
    fun showLockIcon()
    fun hideLockIcon()
    /**
     * barrierUrl is passed through as given; nothing here checks it.
     */
    fun showPricingBarrier(barrierUrl: String)
    fun hideAnimation(): Boolean
    fun startWorkout()
}

/*
 * Turns smart workout builder interactions into analytics events sent through the inherited screen
 * and track calls. Each option tap is reported under one shared config event whose setting
 * property names the option that was tapped, with the selected value and, for format, focus and
 * coach, the choices that were available. Names are lowercased with the root locale, and private
 * helpers turn nullable collections into string lists that are empty when the input is null.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.model.workout.SmartWorkoutCoach
import com.melrara.android.model.workout.SmartWorkoutEquipment
import com.melrara.android.model.workout.SmartWorkoutTile
import com.melrara.android.model.workout.SmartWorkoutType
import com.melrara.android.workout.builder.view.SmartWorkoutIntensityView
import java.util.Locale

object SmartWorkoutAnalytics : Analytics() {

	private const val AVAILABLE_KEY: String = "available"
	/**
	 * Each KEY_AND_VALUE constant is used as the setting value in the config events and as a
	 * property key in the build event.
	 */
	private const val COACH_KEY_AND_VALUE: String = "coach"
	private const val DURATION_SECONDS_KEY_AND_VALUE: String = "duration_seconds"
	private const val EQUIPMENT_KEY_AND_VALUE: String = "equipment"
	private const val FOCUS_KEY_AND_VALUE: String = "focus"
	private const val FORMAT_KEY_AND_VALUE: String = "format"
	private const val INTENSITY_MOD_KEY_AND_VALUE: String = "intensity_mod"
	private const val REFERRER_KEY: String = "referrer"
	private const val REFERRER_VALUE: String = "go_screen"
	private const val SELECTED_KEY: String = "selected"
	private const val SETTING_KEY: String = "setting"
	private const val SMART_WORKOUT_CONFIG_KEY: String = "smart_workout_config"

	/**
	 * Reported as a screen view rather than a track event, with no properties.
	 */
	fun onSmartVideoWorkoutTileClicked() {
		screen("Smart Workout Splash Viewed", Properties())
	}

	fun onNextClicked() {
		Properties().let {
			it.put(REFERRER_KEY, REFERRER_VALUE)
			track("smart_workout_builder_viewed", it)
		}
	}

	/**
	 * Neither format nor formatsName is lowercased here, while onSmartWorkoutBuildClicked
	 * lowercases format.
	 */
	fun onSmartWorkoutFormatClicked(format: String, formatsName: List<String>) {
		Properties().let {
			it.put(SETTING_KEY, FORMAT_KEY_AND_VALUE)
			it.put(SELECTED_KEY, format)
			it.put(AVAILABLE_KEY, formatsName)
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutFocusClicked(smartWorkoutTile: SmartWorkoutTile, smartWorkoutType: SmartWorkoutType?) {
		Properties().let {
			it.put(SETTING_KEY, FOCUS_KEY_AND_VALUE)
			it.put(SELECTED_KEY, smartWorkoutTile.name.lowercase(Locale.ROOT))
			// A null type yields an empty available list rather than leaving the property out.
			it.put( AVAILABLE_KEY,getTilesArray(smartWorkoutType?.tiles))
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutIntensityClicked(intensity: SmartWorkoutIntensityView.INTENSITY) {
		Properties().let {
			it.put(SETTING_KEY, INTENSITY_MOD_KEY_AND_VALUE)
			// Sends the enum's intensity field, not its name.
			it.put(SELECTED_KEY, intensity.intensity)
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutDurationClicked(durationSeconds: Int) {
		Properties().let {
			it.put(SETTING_KEY, DURATION_SECONDS_KEY_AND_VALUE)
			it.put(SELECTED_KEY, durationSeconds)
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutEquipmentClicked(equipments: Set<SmartWorkoutEquipment>?) {
		Properties().let {
			it.put(SETTING_KEY, EQUIPMENT_KEY_AND_VALUE)
			it.put( SELECTED_KEY,getEquipmentArray(equipments))
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutCoachClicked(coaches: List<SmartWorkoutCoach>?,
	                               selected: SmartWorkoutCoach) {
		Properties().let {
			it.put(SETTING_KEY, COACH_KEY_AND_VALUE)
			// A coach with a null name is reported as an empty string.
			it.put(SELECTED_KEY, (selected.name  ?: "").lowercase(Locale.ROOT))
			it.put(AVAILABLE_KEY, getCoachesArray(coaches))
			track(SMART_WORKOUT_CONFIG_KEY, it)
		}
	}

	fun onSmartWorkoutBuildClicked(focus: SmartWorkoutTile?,
	                               format: String?,
	                               durationInSeconds: Int?,
	                               equipment: Set<SmartWorkoutEquipment>?,
	                               intensity: SmartWorkoutIntensityView.INTENSITY?,
	                               coach: SmartWorkoutCoach?) {
		// Every nullable choice is read with ?. so an unset one is put as null, except equipment,
		// which becomes an empty list.
		Properties().let {
			it.put(FOCUS_KEY_AND_VALUE, focus?.name?.lowercase(Locale.ROOT))
			it.put(FORMAT_KEY_AND_VALUE, format?.lowercase(Locale.ROOT))
			it.put(DURATION_SECONDS_KEY_AND_VALUE, durationInSeconds)
			it.put(EQUIPMENT_KEY_AND_VALUE, getEquipmentArray(equipment))
			it.put(INTENSITY_MOD_KEY_AND_VALUE, intensity?.intensity)
			it.put(COACH_KEY_AND_VALUE, coach?.name?.lowercase(Locale.ROOT))

			// Sent through MyScheduleAnalytics rather than this object's own track.
			MyScheduleAnalytics.track("Build My Workout", it)
		}
	}

	fun onCreateSmartWorkoutClicked(streamID: Long?) {
		Properties().let {
			it.put("stream_id", streamID)
			track("smart_workout_create", it)
		}
	}

	private fun getEquipmentArray(equipments: Set<SmartWorkoutEquipment>?): ArrayList<String> {
		return ArrayList<String>().apply {
			equipments?.forEach { add(it.name.lowercase(Locale.ROOT)) }
		}
	}

	private fun getTilesArray(tiles: List<SmartWorkoutTile>?): ArrayList<String> {
		return ArrayList<String>().apply {
			tiles?.forEach { add(it.name.lowercase(Locale.ROOT)) }
		}
	}

	private fun getCoachesArray(coaches: List<SmartWorkoutCoach>?): ArrayList<String> {
		return ArrayList<String>().apply {
			coaches?.forEach { add((it.name ?: "").lowercase(Locale.ROOT)) }
		}
	}

}

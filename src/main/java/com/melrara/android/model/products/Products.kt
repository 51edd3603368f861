/*
 * Groups the three product entries from the JSON products object, each nullable and all sharing
 * the AudioWorkoutProduct shape.
 */
package com.melrara.android.model.products

import com.squareup.moshi.Json
import java.io.Serializable

data class Products (
    @Json(name = "audio_workouts_monthly")
    val monthlyAudioWorkoutProduct: AudioWorkoutProduct?,

    @Json(name = "plus_monthly")
    val plusMonthly: AudioWorkoutProduct?,

    @Json(name = "audio_workouts_annual")
    val annualAudioWorkoutProduct: AudioWorkoutProduct?,
) : Serializable

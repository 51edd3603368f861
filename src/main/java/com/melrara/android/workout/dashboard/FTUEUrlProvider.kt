/*
 * Returns the workouts intro overlay page address that matches the app environment, which is read
 * once when the provider is built.
 */
package com.melrara.android.workout.dashboard

import com.melrara.android.environment.Environment
import com.melrara.android.environment.EnvironmentProvider

class FTUEUrlProvider(environmentProvider: EnvironmentProvider) {
    /**
     * Captured once at construction, so later changes seen through the provider are not picked up.
     */
    private val environment = environmentProvider.environment

    fun getWorkoutsFTUEUrl(): String {
        // This when is used as a value, so it must cover every Environment value; adding one
        // breaks compilation here until it is mapped.
        return when (environment) {
            Environment.PRODUCTION -> "https://trainer.example/player/overlay_intro_workouts.html"
            Environment.STAGING -> "https://staging.trainer.example/player/overlay_intro_workouts.html"
            Environment.DEVELOPMENT -> "https://dev.trainer.example/player/overlay_intro_workouts.html"
        }
    }
}

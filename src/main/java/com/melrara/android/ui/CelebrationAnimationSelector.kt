package com.melrara.android.ui

import kotlin.random.Random

/** Picks the celebration played after a finished workout or activity: one of the app's Lottie assets, at random. */
class CelebrationAnimationSelector {

    fun getResource(): String = ANIMATIONS[Random.nextInt(ANIMATIONS.size)]

    private companion object {
        val ANIMATIONS = listOf("workout_completion_celebration.json", "workout_completed_from_go_a.json")
    }
}

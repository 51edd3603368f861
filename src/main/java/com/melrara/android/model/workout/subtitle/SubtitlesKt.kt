@file:JvmName("SubtitlesKt")

package com.melrara.android.model.workout.subtitle

/**
 * MIME type that Subtitle.isVTT compares against fileType, character for character.
 */
const val VTT = "text/vtt"

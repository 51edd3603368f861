/*
 * Serializable so that a block can be put into a Bundle for the preview dialog.
 */
package com.melrara.android.app.ui.workouts

import java.io.Serializable

data class WorkoutDetailsBlockData(
    val posterUrl: String? = null,
    val title: String? = null,
    val videoUrl: String? = null,
    val isPlayButtonVisible: Boolean
) : Serializable

@file:JvmName("ResistanceViewKt")

package com.melrara.android.view

import com.melrara.android.utils.Logger

fun ResistanceView.Intensity.Companion.getIntensity(intensity: String): ResistanceView.Intensity {
    return try {
        // valueOf needs the exact constant name. For example, "low" fails, is reported and yields
        // MEDIUM.
        ResistanceView.Intensity.valueOf(intensity)
    } catch (exception: Exception) {
        Logger.report("Intensity", "Invalid intensity: $intensity", exception)
        ResistanceView.Intensity.MEDIUM
    }

}

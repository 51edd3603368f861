/*
 * Pairs two optional display texts, room and forValue, each null unless the caller supplies it.
 */
package com.melrara.android.classes.confirmation

import com.melrara.android.plans.ui.StringWithResource

data class ClassSpecificInfo(
    val room: StringWithResource? = null,
    val forValue: StringWithResource? = null
)

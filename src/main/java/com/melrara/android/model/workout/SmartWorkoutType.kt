/*
 * Moshi-mapped description of a smart workout type, with getters that turn its nullable new flag
 * into a plain Boolean and its icon key into a drawable resource id.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import com.melrara.android.R

data class SmartWorkoutType(
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "ident") val typeIdentifier: String?,
    @Json(name = "icon") val icon: String,
    @Json(name = "is_new") val _isNew: Boolean?,
    @Json(name = "equipment_options") val equipmentOptions: List<SmartWorkoutEquipmentOption>? = null,
    @Json(name = "tiles") val tiles: List<SmartWorkoutTile>? = null
) {
    /**
     * A missing or null is_new value reads as false.
     */
    val isNew: Boolean
        get() = _isNew == true

    /**
     * Any icon key other than "follow-along-video", including "list-video" and unknown keys,
     * resolves to the list-view drawable.
     */
    val resourceIcon: Int
        get() = when (icon) {
            "follow-along-video" -> R.drawable.streaming_icon
            "list-video" -> R.drawable.listview_icon
            else -> R.drawable.listview_icon
        }
}

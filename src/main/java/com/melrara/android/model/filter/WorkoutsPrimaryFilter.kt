package com.melrara.android.model.filter

import android.text.TextUtils
import com.melrara.android.R

/**
 * Holds all filter that are exposed to user in Primary Filter section of Filter
 * hashmap for advance filter and other property for Primary filter
 */
class WorkoutsPrimaryFilter : HashMap<String, Any>() {

    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun get(key: String): Any? {
        return super.get(key)
    }

    override fun getOrDefault(key: String, defaultValue: Any): Any {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): Any? {
        return super.remove(key)
    }

    override fun remove(key: String, value: Any): Boolean {
        return super.remove(key, value)
    }

    /**
     * Also resets the side lists and intensity, so the properties never describe keys that the map
     * no longer holds.
     */
    override fun clear() {
        super.clear()
        removeAllEquipmentFilters()
        durationFilters.clear()
        intensityFilter = null
    }

    private val TAG = "WorkoutsPrimaryFilter"
    var intensityFilter: String? = null
            set(value) {
                // Drops the previous intensity key first, so at most one intensity key is in the
                // map at a time.
                remove(field)
                field = value
                value?.run { put(value, "1") }
            }

    var equipmentFilter: String? = null
        /**
         * Returns the filter string needs to be applied for API call
         * according to user selection
         * @return String
         */
        get() = when (field) {
            // Any list of equipment ids reads back as "custom", never as the raw ids.
            EQUIPMENT_BODY_WEIGHT -> EQUIPMENT_BODY_WEIGHT
            EQUIPMENT_GYM -> EQUIPMENT_GYM
            null -> null
            else -> "custom"
        }
        set(value) {
            // Removed first so that a null value leaves no "equipment" key behind.
            remove("equipment")
            // For example, "is_no_equipment" becomes "none", and "custom" with ids [3, 7] becomes
            // "3|7".
            val correctedValue = when (value) {
                "is_no_equipment" -> EQUIPMENT_BODY_WEIGHT
                "is_equipment_required" -> EQUIPMENT_GYM
                "custom" -> if (equipmentFilters.size > 0) TextUtils.join("|", equipmentFilters) else null
                else -> value
            }

            field = correctedValue

            correctedValue?.run { this@WorkoutsPrimaryFilter.put("equipment", this) }
        }

    val durationFilters: MutableList<String> = mutableListOf()

    val equipmentFilters: MutableList<Int> = mutableListOf()

    companion object {
        const val INTENSITY_HIGH = "is_hard"
        const val INTENSITY_LOW = "is_easy"
        const val INTENSITY_MODERATE = "is_medium"
        const val EQUIPMENT_BODY_WEIGHT = "none"
        const val EQUIPMENT_GYM = "all"
    }

    fun addDurationFilter(value: String) {
        durationFilters.add(value)
        // Each selected duration is its own map key, flagged with 1.
        put(value, 1)
    }

    fun removeDurationFilter(value: String) {
        if (durationFilters.remove(value)) {
            remove(value)
        }
    }

    fun addEquipmentFilter(id: Int) {
        equipmentFilters.add(id)
        // After adding ids 3 and then 7, "equipment" maps to "3|7".
        equipmentFilter = TextUtils.join("|", equipmentFilters)
    }

    fun removeEquipmentFilter(id: Int) {
        equipmentFilters.remove(id)
        equipmentFilter = if (equipmentFilters.isEmpty()) null else TextUtils.join("|", equipmentFilters)
    }

    fun removeAllEquipmentFilters() {
        equipmentFilters.clear()
        equipmentFilter = null
    }

    fun isEquipmentFilterSelected(id: Int) = equipmentFilters.contains(id)

    /**
     * Returns the user readable intensity value to show on the view
     * @return Int
     */
    fun getUserReadableIntensityValue(): Int? {
        return when (intensityFilter) {
            INTENSITY_HIGH -> R.string.intensity_high
            INTENSITY_LOW -> R.string.intensity_low
            INTENSITY_MODERATE -> R.string.intensity_moderate
            else -> null
        }
    }

    /**
     * Returns the user readable duration value based on number of selection from the user
     * @return String
     */
    fun getUserReadableDurationValue(): String? {
        // For example, two selected durations give "Duration: 2".
        return when (durationFilters.size) {
            1 -> getUserReadableDurationValue(durationFilters.first())
            0 -> null
            else -> "Duration: ${durationFilters.size}"
        }
    }

    /**
     * Returns the user readable String on view according to user selected duration value
     *
     * @param value Duration value
     * @return String
     */
    private fun getUserReadableDurationValue(value: String) = when (value) {
        "is_duration_less_than_30" -> "Under 30 min"
        "is_duration_30_to_45" -> "30-45 min"
        "is_duration_45_to_60" -> "45-60 min"
        "is_duration_more_than_60" -> "60+ min"
        else -> null
    }


    /**
     * Returns the user readable equipment option to show on user view
     * <p> Equipment are displayed to user according to number of selction</p>
     *
     * @return String
     */
    fun getUserReadableEquipmentValue(): String? {
        return when (equipmentFilter) {
            EQUIPMENT_BODY_WEIGHT -> "Body Weight"
            EQUIPMENT_GYM -> "Club Equipment"
            null -> null
            else -> if (equipmentFilters.size > 0) "Custom" else null
        }
    }

    fun copy(primaryFilterToCopy: WorkoutsPrimaryFilter) {
        // Clears first so no keys from the old selection survive.
        this.clear()
        intensityFilter = primaryFilterToCopy.intensityFilter
        equipmentFilters.apply {
            clear()
            addAll(primaryFilterToCopy.equipmentFilters)
        }
        equipmentFilter = primaryFilterToCopy.equipmentFilter
        durationFilters.apply {
            clear()
            addAll(primaryFilterToCopy.durationFilters)
        }
        // Runs last so the map entries end up as copies of the source's entries.
        putAll(primaryFilterToCopy)
    }

    fun areDurationFiltersApplied(): Boolean =
        durationFilters.isNotEmpty()
}

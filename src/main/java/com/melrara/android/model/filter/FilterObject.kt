/*
 * Models the filter selections read from JSON. Every list or set field is nullable, so a missing
 * key maps to null. The getters below wrap those fields with orEmpty, while personalTrainer and
 * startDate stay nullable.
 */
package com.melrara.android.model.filter

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.melrara.android.model.Club

data class FilterObject(
    @SerializedName("group_class_names")
    @Json(name = "group_class_names") val _classNames: List<ClassNameFilter>? = null,
    @Json(name = "clubs") val _clubs: List<Club>? = null,
    @Json(name = "instructors") val _instructors: List<InstructorFilter>? = null,
    @Json(name = "personal_trainer") val personalTrainer: PTrainerFilter? = null,
    @Json(name = "group_class_type") val _groupClassTypes: List<ClassTypeFilter>? = null,
    @Json(name = "time_of_day") val _timesOfDay: Set<String>? = null,
    @Json(name = "class_type_names") val _classTypeIds: List<String>? = null,
    @Json(name = "start_date") val startDate: String? = null
) {

    /**
     * With no group_class_names key, _classNames is null and this returns an empty list. Only this
     * field carries a Gson name as well as the Moshi one.
     */
    val classNames
        get() = _classNames.orEmpty()

    val clubs
        get() = _clubs.orEmpty()

    val instructors
        get() = _instructors.orEmpty()

    val groupClassTypes
        get() = _groupClassTypes.orEmpty()

    val timesOfDay
        get() = _timesOfDay.orEmpty()

    val classTypeIds
        get() = _classTypeIds.orEmpty()
}

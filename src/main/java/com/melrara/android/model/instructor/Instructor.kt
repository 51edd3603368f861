/*
 * Models an instructor record parsed by Moshi, with each @Json name mapping a snake_case key to a
 * property. Raw nullable underscore fields are read through getters that fall back to an empty
 * string, empty list or false, so callers never see null there.
 */
package com.melrara.android.model.instructor

import com.squareup.moshi.Json
import com.melrara.android.model.Club
import com.melrara.android.model.Gender
import com.melrara.android.model.result.GroupClassNameResult
import java.io.Serializable
import org.json.JSONObject

data class Instructor(
    val id: Int,
    val picture: String?,
    @Json(name = "clubs") val _clubs: List<Club>?,
    @Json(name = "twitter_url") val twitterUrl: String?,
    @Json(name = "facebook_url") val facebookUrl: String?,
    @Json(name = "instagram_url") val instragramUrl: String?,
    @Json(name = "what_to_expect") var whatToExpect: String?,
    @Json(name = "group_class_names") val _groupClassNames: List<GroupClassNameResult>?,
    @Json(name = "profile_sections") val profileSections: List<InstructorProfileSection>?,
    @Json(name = "instructor_number") val instructorNumber: String?,
    @Json(name = "first_name") val _firstName: String?,
    @Json(name = "is_release_accepted") var _isReleaseAccepted: Boolean? = false,
    @Json(name = "name") val _name: String?,
    @Json(name = "start_year") var startYear: String?,
    @Json(name = "class_name") val className: String?,
    @Json(name = "gender") var gender: Gender? = Gender.UNDEFINED
) : Serializable {

    // Evaluated once at construction; later changes to _isReleaseAccepted are not reflected.
    val isReleaseAccepted = _isReleaseAccepted ?: false
    val firstName get() = _firstName ?: ""
    val name get() = _name ?: ""
    val classNames get() = _groupClassNames ?: emptyList()
    val clubs get() = _clubs ?: emptyList()
    /**
     * True only when className is non-null and contains "Draft", matched case-sensitively; for
     * example "InstructorDraft" gives true and null gives false.
     */
    val isDraft get() = className?.contains("Draft") ?: false

    /**
     * Always writes "Instructor" as class_name, whatever className holds, and uses the defaulted
     * getters, so a null _name is sent as an empty string.
     */
    fun getSimpleJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("class_name", "Instructor")
        .put("first_name", firstName)
}

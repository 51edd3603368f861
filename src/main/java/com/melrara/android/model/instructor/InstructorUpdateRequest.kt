/*
 * Holds the JSON body of an instructor profile update, mapped to snake_case keys by Moshi. The
 * private constructor means a request is only made through Builder. Each setter returns the same
 * builder, so calls chain, and build reads whatever has been set so far, passing null for any
 * field never set.
 */
package com.melrara.android.model.instructor

import com.squareup.moshi.Json
import com.melrara.android.model.Gender

class InstructorUpdateRequest private constructor(
    @Json(name = "is_release_accepted")
    val isReleaseAccepted: Boolean?,

    @Json(name = "start_year")
    val startYear: String?,

    @Json(name = "gender")
    val gender: Gender?,

    @Json(name = "what_to_expect")
    val whatToExpect: String?,

    @Json(name = "profile_sections")
    val profileSections: List<InstructorProfileSection>?
) {
    data class Builder(
        private var accepted: Boolean? = null,
        private var startYear: String? = null,
        private var gender: Gender? = null,
        private var whatToExpect: String? = null,
        private var sections: List<InstructorProfileSection>? = null
    ) {
        fun releaseAccepted(accepted: Boolean) = apply { this.accepted = accepted }
        fun startYear(y: String) = apply { startYear = y }
        fun gender(g: Gender) = apply { gender = g }
        fun whatToExpect(e: String) = apply { whatToExpect = e }
        fun sections(ss: List<InstructorProfileSection>) = apply { sections = ss }

        /**
         * Each call makes a new request from the builder's current values, so the builder can be
         * reused or changed later without altering requests already built.
         */
        fun build() = InstructorUpdateRequest(accepted, startYear, gender, whatToExpect, sections)
    }
}

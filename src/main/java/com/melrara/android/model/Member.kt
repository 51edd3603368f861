/*
 * Models the member record from an authentication response, parsed by Moshi: the AuthResult fields
 * carry error and message beside the member's profile and club identifiers.
 */
package com.melrara.android.model

import com.squareup.moshi.Json
import com.melrara.android.model.instructor.SimpleInstructor
import com.melrara.android.model.result.AuthResult
import java.io.Serializable

data class Member(
    @Json(name = "error") override val error: String?,
    @Json(name = "message") override val message: String?,
    @Json(name = "class_name") override val className: String? = null,

    @Json(name = "id") val id: String? = null,
    @Json(name = "customer_number") val customerNumber: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "is_active") val isActive: Boolean? = null,
    @Json(name = "home_club_id") val homeClubId: Long? = null,
    @Json(name = "club_of_access") val clubOfAccess: Long? = null
): Serializable, AuthResult {

    /**
     * A null part is rendered as the text null, and the joining space stays even when a part is
     * empty.
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * Builds an instructor from the name parts only, passing -1 as the third argument.
     */
    fun toSimpleInstructor() = SimpleInstructor(firstName, lastName, -1)

    companion object {
        const val serialVersionUID = 4331437461933698618L
    }
}

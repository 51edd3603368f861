/*
 * Holds the member number label from the validate_membership JSON section.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import java.io.Serializable

data class ValidateMembership(
    @Json(name = "member_number_label") val memberNumberLabel: String? = null
) : Serializable

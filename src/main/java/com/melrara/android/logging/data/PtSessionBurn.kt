/*
 * Moshi-mapped session record in which the JSON key trainer_member fills the instructor property.
 * Every field is nullable and defaults to null.
 */
package com.melrara.android.logging.data

import com.squareup.moshi.Json
import com.melrara.android.model.Club
import com.melrara.android.model.Member

data class PtSessionBurn(
    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "trainer_member")
    val instructor: Member? = null,

    @Json(name = "club")
    val club: Club? = null
)

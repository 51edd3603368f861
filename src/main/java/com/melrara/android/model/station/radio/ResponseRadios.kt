/*
 * Top-level radio response; cards is non-null, unlike the nested types' fields.
 */
package com.melrara.android.model.station.radio

import com.squareup.moshi.Json

data class ResponseRadios(
    @Json(name = "cards") val cards: List<Card>
)

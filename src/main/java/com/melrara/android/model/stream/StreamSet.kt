/*
 * Top of the stream hierarchy: a set holds optional buckets, which hold blocks.
 */
package com.melrara.android.model.stream

import com.squareup.moshi.Json
import java.io.Serializable

data class StreamSet(
    @Json(name = "buckets") val buckets: List<StreamBucket>? = null
) : Serializable

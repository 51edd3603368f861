/*
 * Moshi maps title and message, which both default to null, and Serializable permits Java
 * serialization of instances.
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import java.io.Serializable

data class PromptResponse(
    @property:Json(name = "title") val title: String? = null,
    @property:Json(name = "message") val message: String? = null
) : Serializable

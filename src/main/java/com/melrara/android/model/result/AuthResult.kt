/*
 * Moshi-annotated contract for authentication responses exposing nullable message, class name and
 * error.
 */
package com.melrara.android.model.result

import com.squareup.moshi.Json

interface AuthResult {

    @Json(name = "message")
    val message: String?

    @Json(name = "class_name")
    val className: String?

    @Json(name ="error")
    val error:String?
}

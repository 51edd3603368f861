/*
 * Describes a chunked resumable file upload in JSON, giving its total size, type, identifier,
 * filename and chunk count, and the uploadable type, id and slot it attaches to.
 */
package com.melrara.android.model

import com.squareup.moshi.Json

data class ResumableUpload(
    @Json(name = "resumableTotalSize") val resumableTotalSize: Long,
    @Json(name = "resumableType") val resumableType: String,
    @Json(name = "resumableIdentifier") val resumableIdentifier: String,
    @Json(name = "resumableFilename") val resumableFilename: String,
    @Json(name = "resumableTotalChunks") val totalChunks: Int,
    @Json(name = "uploadableType") val uploadableType: String,
    @Json(name = "uploadableId") val uploadableId: Long,
    @Json(name = "slot") val slot: String
) {
    /**
     * toString returns the wire value, so INSTRUCTOR_DRAFT prints as instructor_draft.
     */
    enum class Type(val value: String) {
        INSTRUCTOR_DRAFT("instructor_draft"),
        PERSONAL_TRAINER_DRAFT("personal_trainer_draft");

        override fun toString(): String = value
    }
}

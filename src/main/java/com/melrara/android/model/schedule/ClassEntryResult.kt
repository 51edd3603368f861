/*
 * Gson reads snake_case keys such as class_name into camelCase fields, and every field is left
 * null when its key is absent.
 */
package com.melrara.android.model.schedule

import com.google.gson.annotations.SerializedName

data class ClassEntryResult(
    @SerializedName("class_name") val className: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("group_class_id") val groupClassId: Int?,
    @SerializedName("user_id") val userId: Int?
)

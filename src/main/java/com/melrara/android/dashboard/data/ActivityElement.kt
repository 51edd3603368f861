/*
 * Marks activity items that can be favorited and carry the JSON class_name value.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.app.domain.models.FavoritableElement

interface ActivityElement : FavoritableRemoteElement, FavoritableElement {
    @Json(name = "class_name")
    val className: String?
}

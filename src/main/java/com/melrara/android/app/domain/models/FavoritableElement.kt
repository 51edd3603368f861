/*
 * Serializable contract giving an element's nullable favorite id and type.
 */
package com.melrara.android.app.domain.models

import java.io.Serializable

interface FavoritableElement : Serializable {
    val favoriteElementId: Long?
    val favoriteElementType: String?
}

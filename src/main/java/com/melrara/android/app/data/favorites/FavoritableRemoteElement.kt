/*
 * Contract for remote objects that can be favorited, exposing type and optional id.
 */
package com.melrara.android.app.data.favorites

interface FavoritableRemoteElement {
    val favoriteElementType : String
    val id: Long?
}

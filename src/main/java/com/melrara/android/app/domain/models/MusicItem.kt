/*
 * Immutable holder of a music entry's optional thumbnail, title and URL.
 */
package com.melrara.android.app.domain.models

data class MusicItem(
    val thumbnail: String?,
    val title: String?,
    val url: String?,
)

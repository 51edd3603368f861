/*
 * Holds three strings describing a share: content type, destination, content object.
 */
package com.melrara.android.analytics

data class SharedObject(
    val contentType: String,
    val shareDestination: String,
    val contentObject: String
)

/*
 * Supplies the Google Places API key: the object's init loads the native keys library, and each
 * read Base64-decodes the string it returns.
 */
package com.melrara.android.network

import android.util.Base64

object NetworkConstants {

    val apiKeyGooglePlaces: String
        get() = String(Base64.decode(getNativeKeyGooglePlaces(), Base64.DEFAULT))

    init {
        System.loadLibrary("keys")
    }

    private external fun getNativeKeyGooglePlaces(): String
}

/*
 * Callback told, without arguments, that a new location has arrived.
 */
package com.melrara.android.classes.filters

interface LocationUpdateHandler {
    fun onNewLocationReceived()
}

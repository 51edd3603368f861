/*
 * Pairs a message path sent to the watch with an optional text payload.
 */
package com.melrara.android.dashboard

data class WearableMessage(val key: String, val data: String? = null)
